package com.solvirel.ginikoarabicdroidtab;

/**
 * Implemented by the activity that starts a background job; the job calls back on its own thread
 * when it is done.
 */
public interface IAsyncCommandHandler
{
	/**
	 * Called by UserLogoutManager once the user is logged out.
	 */
	public void activityCleanup();

	/**
	 * Called by UserManageFavoritesManager once the favorites request is answered.
	 */
	public void dismissDialog();
}
