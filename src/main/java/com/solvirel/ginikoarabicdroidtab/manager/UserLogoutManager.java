/*
 * Logs the current user out on a worker thread, then either starts the login screen or asks the
 * parent activity to clean up. The constructor already raises the global logging-out flag, so the
 * flag is set as soon as the task is built, before run executes. An empty session id is reported
 * through the handler as an "error_msg" bundle. Otherwise run stops keep-alive, calls the session
 * manager's logout and picks the next screen from a global setting.
 */
package com.solvirel.ginikoarabicdroidtab.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.solvirel.ginikoarabicdroidtab.IAsyncCommandHandler;
import com.solvirel.ginikoarabicdroidtab.UserLoginScreenActivity;
import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.util.GlobalSettings;

public class UserLogoutManager implements Runnable
{
	private Activity parentActivity;
	private Handler handler;
	private ProgressDialog initializingDialog;
	private String sessionId;

	/**
	 * The activity must implement IAsyncCommandHandler whenever the non-splash branch is reached,
	 * or the cast in run throws ClassCastException.
	 */
	public UserLogoutManager(Activity inParentActivity,Handler handler, String sessionId,ProgressDialog initializingDialog)
	{
		this.parentActivity = inParentActivity;
		this.handler = handler;
		this.sessionId = sessionId;
		this.initializingDialog = initializingDialog;
		GlobalSettings.setLoggingOut(true);
	}

	@Override
	public void run()
	{
		System.out.println("UserLogoutManager::run(): logging out... " + this.sessionId);
		// sessionId must not be null, since isEmpty is called on it; an empty id skips the server
		// call and only the handler is told.
		if ((this.sessionId.isEmpty()) || (this.sessionId.equals("")))
		{
			Bundle data = new Bundle();
			data.putString(
					"error_msg",
					"Error in logging user out!!!");
			Message msg = new Message();
			msg.setData(data);
			handler.sendMessage(msg);
			System.out.println("LaunchLoginActivity::run(): Exiting after Login Screen Activity Launched...");
		}
		else
		{
			Log.i("UserLogoutManager::run()", " Proceeding with logout/");
			// Keep-alive is asked to stop before the logout request is sent for this session.
			GlobalSettings.stopUserKeepAliveThread();
			boolean logoutServerResponse = false;
			// The server's answer is only logged; the screen choice below happens whether logout
			// succeeded or not.
			logoutServerResponse = UserSessionManager.getInstance().doUserLogout(GlobalSettings.getUser());
			Log.i("UserLogoutManager::run()", " logoutServerResponse " + logoutServerResponse);
			if (GlobalSettings.isChannelListingLoadedFromSplashScreen())
			{
				Intent launchActivityIntent = new Intent(parentActivity, UserLoginScreenActivity.class);
				// run executes on a worker thread, so the launch runnable is handed to
				// runOnUiThread to execute on the activity's UI thread.
				parentActivity.runOnUiThread(new LaunchNewActivityManager(launchActivityIntent,parentActivity,initializingDialog));
			}
			else
			{
				((IAsyncCommandHandler)parentActivity).activityCleanup();
			}
			System.out.println("LaunchLoginActivity::run(): Exiting after Auto Login...");
		}
	}
	
	
}
