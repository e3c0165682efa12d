package com.solvirel.ginikoarabicdroidtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;
import com.solvirel.ginikoarabicdroidtab.util.GlobalSettings;

@RunWith(RobolectricTestRunner.class)
public class UserLoginScreenActivityTest extends StandInServiceTestBase
{
	private UserLoginScreenActivity activity;
	private ListView channelList;
	private TextView message;

	@Before
	public void openScreen()
	{
		// setup() takes the activity through create, start and resume, so its views can be looked
		// up right away.
		activity = Robolectric.buildActivity(UserLoginScreenActivity.class).setup().get();
		channelList = activity.findViewById(R.id.channelList);
		message = activity.findViewById(R.id.messageText);
	}

	@Test
	public void signInShowsGreetingAndChannelsOrTheServiceError() throws Exception
	{
		signIn("lina", "wrong");
		waitUntil(() -> message.getText().toString().startsWith("Error"));
		assertEquals("Error: Invalid user name or password", message.getText().toString());
		assertEquals(0, rows());

		signIn("sami", "nile2024");
		waitUntil(() -> rows() == 3);
		assertEquals("Hi Sami", message.getText().toString());
		assertEquals("Gulf News", channelList.getAdapter().getItem(2));
	}

	@Test
	public void tapTurnsAFavoriteOnAndOff() throws Exception
	{
		signIn("lina", "gulf2024");
		waitUntil(() -> rows() == 3);
		// Row 1 is Cairo Drama: the first tap adds it to favourites and the second removes it, so
		// later tests find the favourites unchanged.
		channelList.performItemClick(null, 1, 1);
		waitUntil(() -> "Cairo Drama (favourite)".equals(channelList.getAdapter().getItem(1)));
		assertEquals("1", UserSessionManager.getInstance().getUserChannels(GlobalSettings.getUser()).get(1).getChannelIsFavorite());

		channelList.performItemClick(null, 1, 1);
		waitUntil(() -> "Cairo Drama".equals(channelList.getAdapter().getItem(1)));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void logoutEndsTheSessionAndThenHasNobodyToLogOut() throws Exception
	{
		signIn("sami", "nile2024");
		waitUntil(() -> rows() == 3);
		// This is read before logout because logout clears the global user; the session's dead id
		// then makes keep-alive fail.
		UserSession session = GlobalSettings.getUser();

		activity.findViewById(R.id.logoutButton).performClick();
		waitUntil(() -> rows() == 0);
		assertEquals(null, GlobalSettings.getUser());
		assertFalse(UserSessionManager.getInstance().doUserKeepAlive(session));

		activity.findViewById(R.id.logoutButton).performClick();
		waitUntil(() -> message.getText().toString().length() > 0);
		assertEquals("Error in logging user out!!!", message.getText().toString());
	}

	private void signIn(String inUserName, String inPassword)
	{
		((EditText) activity.findViewById(R.id.userName)).setText(inUserName);
		((EditText) activity.findViewById(R.id.password)).setText(inPassword);
		activity.findViewById(R.id.loginButton).performClick();
	}

	private int rows()
	{
		// No adapter, as before any sign-in, counts as zero rows.
		return channelList.getAdapter() == null ? 0 : channelList.getAdapter().getCount();
	}

	/**
	 * Lets the worker threads answer, running what they post to the UI thread.
	 */
	private static void waitUntil(Callable<Boolean> inCondition) throws Exception
	{
		// The condition is checked first, then the loop sleeps 25 ms and runs posted UI tasks, for
		// at most 400 rounds (about ten seconds); the final assert fails the test if the condition
		// never held.
		for (int i = 0; i < 400 && !inCondition.call(); i++)
		{
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(inCondition.call());
	}
}
