/*
 * Signs a user in on a worker thread, stores the session in GlobalSettings, starts the keep-alive
 * thread and fills the list with the user's channels. Each worker reports back through
 * runOnUiThread or, for a logout with no user, through logoutHandler on the main looper, because
 * views may only be touched on the UI thread. Tapping a row opens progressDialog and hands it to
 * UserManageFavoritesManager, whose dismissDialog callback closes it and reloads the list. Logout
 * works the same way with UserLogoutManager and activityCleanup. The channels field must stay in
 * the same order as the adapter's rows, since a tap looks a channel up by its row position.
 */
package com.solvirel.ginikoarabicdroidtab;

import java.util.ArrayList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;
import com.solvirel.ginikoarabicdroidtab.manager.UserLogoutManager;
import com.solvirel.ginikoarabicdroidtab.manager.UserManageFavoritesManager;
import com.solvirel.ginikoarabicdroidtab.util.GlobalSettings;

/**
 * The launcher: signs a user in, lists the user's channels, turns a tapped channel's favorite
 * state on or off and signs the user out. Service calls run on worker threads.
 */
public class UserLoginScreenActivity extends Activity implements IAsyncCommandHandler
{
	private EditText userNameEdit;
	private EditText passwordEdit;
	private TextView messageText;
	private ListView channelListView;
	/**
	 * Kept in step with the adapter rows by showChannels, and the row position indexes it
	 * directly; it starts as an empty list, not null.
	 */
	private ArrayList<ChannelDTO> channels = new ArrayList<ChannelDTO>();
	/**
	 * Shared by every background job: each new job replaces it, and the callbacks dismiss
	 * whichever dialog it holds when they run.
	 */
	private ProgressDialog progressDialog;
	private Handler logoutHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login_screen);
		userNameEdit = findViewById(R.id.userName);
		passwordEdit = findViewById(R.id.password);
		messageText = findViewById(R.id.messageText);
		channelListView = findViewById(R.id.channelList);

		// Gets UserLogoutManager's message when there was nobody to log out.
		logoutHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				progressDialog.dismiss();
				messageText.setText(msg.getData().getString("error_msg"));
			}
		};

		findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				loginUser();
			}
		});
		findViewById(R.id.logoutButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// With nobody signed in, the logout job gets an empty session ID.
				UserSession user = GlobalSettings.getUser();
				progressDialog = ProgressDialog.show(UserLoginScreenActivity.this, "", getString(R.string.please_wait));
				new Thread(new UserLogoutManager(UserLoginScreenActivity.this, logoutHandler, user == null ? "" : user.getSessionID(), progressDialog)).start();
			}
		});
		channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ChannelDTO channel = channels.get(position);
				progressDialog = ProgressDialog.show(UserLoginScreenActivity.this, "", getString(R.string.please_wait));
				// Passes true when the channel's flag is anything but "1" and false when it is
				// "1", so each tap asks for the opposite of the state the row shows.
				new Thread(new UserManageFavoritesManager(UserLoginScreenActivity.this, GlobalSettings.getUser().getSessionID(), progressDialog, !channel.getChannelIsFavorite().equals("1"), channel)).start();
			}
		});
	}

	private void loginUser()
	{
		final String userName = userNameEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		// The device's ANDROID_ID is sent as the login's udid.
		final String udid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The network login runs here on the worker thread, because Android forbids
				// network calls on the UI thread.
				UserSession session = UserSessionManager.getInstance().doUserLogin(userName, password, udid);
				// A failed login returns a session whose ID is empty or starts with "Error", and
				// that ID is shown as the message; for example "Error: Invalid user name or
				// password" appears word for word.
				if (session.getSessionID().isEmpty() || session.getSessionID().startsWith("Error"))
				{
					showMessage(session.getSessionID());
					return;
				}
				// The session must be stored before the keep-alive thread starts and before
				// loadChannels runs, because both read it from GlobalSettings.
				GlobalSettings.setUser(session);
				GlobalSettings.startUserKeepAliveThread();
				showMessage(session.getFirstName());
				loadChannels();
			}
		}).start();
	}

	/**
	 * Asks for the user's channels on the calling thread and shows them, or the service's error,
	 * on the UI thread.
	 */
	private void loadChannels()
	{
		// This is a blocking network call, so callers must be off the UI thread; loginUser and
		// dismissDialog call it from their worker threads.
		final ArrayList<ChannelDTO> userChannels = UserSessionManager.getInstance().getUserChannels(GlobalSettings.getUser());
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (userChannels == null)
					messageText.setText(GlobalSettings.getErrMessage());
				else
					showChannels(userChannels);
			}
		});
	}

	private void showChannels(ArrayList<ChannelDTO> inChannels)
	{
		// Replaces the list that the tap handler indexes, so rows and channels keep the same
		// order.
		channels = inChannels;
		ArrayList<String> rows = new ArrayList<String>();
		// A favorite row uses the favorite_channel string with the channel name as its argument;
		// any other row shows the bare name.
		for (ChannelDTO channel : channels)
			rows.add(channel.getChannelIsFavorite().equals("1") ? getString(R.string.favorite_channel, channel.getChannelName()) : channel.getChannelName());
		channelListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}

	private void showMessage(final String inMessage)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				messageText.setText(inMessage);
			}
		});
	}

	/**
	 * Called on UserLogoutManager's thread: clears the screen for the next sign-in.
	 */
	@Override
	public void activityCleanup()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.dismiss();
				// Dropping the user and emptying the list leaves no row that could be tapped with
				// the old session.
				GlobalSettings.setUser(null);
				showChannels(new ArrayList<ChannelDTO>());
				messageText.setText("");
			}
		});
	}

	/**
	 * Called on UserManageFavoritesManager's thread: closes the dialog and reloads the list, so
	 * each row shows the favorite state that the service now holds.
	 */
	@Override
	public void dismissDialog()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.dismiss();
			}
		});
		// Runs on the caller's thread, not the UI thread, so the channel request stays off the UI
		// thread; loadChannels posts its own result back.
		loadChannels();
	}
}
