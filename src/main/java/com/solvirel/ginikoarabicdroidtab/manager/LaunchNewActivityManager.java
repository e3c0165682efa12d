/*
 * Carries an intent, the launching activity and its progress dialog from a worker thread to the UI
 * thread, where run() does all the screen work in one step.
 */
package com.solvirel.ginikoarabicdroidtab.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

/**
 * Runnable for the UI thread: closes the progress dialog, starts the intent's activity and
 * finishes the one that launched it.
 */
public class LaunchNewActivityManager implements Runnable
{
	private Intent launchActivityIntent;
	private Activity parentActivity;
	private ProgressDialog initializingDialog;

	public LaunchNewActivityManager(Intent inLaunchActivityIntent, Activity inParentActivity, ProgressDialog inDialog)
	{
		this.launchActivityIntent = inLaunchActivityIntent;
		this.parentActivity = inParentActivity;
		this.initializingDialog = inDialog;
	}

	@Override
	public void run()
	{
		// The isShowing check skips the dismiss when the dialog is already closed.
		if (this.initializingDialog.isShowing())
			this.initializingDialog.dismiss();
		// The new activity is started before the launching one is finished, so finish() only
		// closes the old screen.
		this.parentActivity.startActivity(this.launchActivityIntent);
		this.parentActivity.finish();
	}
}
