/*
 * Adds a channel to, or removes it from, the current user's favorites on a worker thread, then
 * tells the command handler to dismiss its dialog. The isAdding flag fixed at construction picks
 * the server call. The user is taken from GlobalSettings at run time, not from the stored session
 * id.
 */
package com.solvirel.ginikoarabicdroidtab.manager;

import android.app.ProgressDialog;
import android.util.Log;

import com.solvirel.ginikoarabicdroidtab.IAsyncCommandHandler;
import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;
import com.solvirel.ginikoarabicdroidtab.util.GlobalSettings;

public class UserManageFavoritesManager implements Runnable
{
	private IAsyncCommandHandler commandHandler;

	private ProgressDialog initializingDialog;
	private ChannelDTO channel;
	private String sessionId;
	private boolean isAdding;

	public UserManageFavoritesManager(IAsyncCommandHandler inCommandHandler, String inSessionId, ProgressDialog inDialog, boolean inIsAdding, ChannelDTO inChannel)
	{
		this.commandHandler = inCommandHandler;
		this.sessionId = inSessionId;
		this.initializingDialog = inDialog;
		this.isAdding = inIsAdding;
		this.channel = inChannel;
	}

	@Override
	public void run()
	{
		System.out.println("UserManageFavoritesManager::run(): Called for isAdding " + this.isAdding);
		// true selects addChannelToFavorites and false selects removeChannelFromFavorites; there
		// is no third path.
		if (this.isAdding)
		{
			Log.i("UserManageFavoritesManager::run()", " Proceeding with Adding to Favorites");
			boolean addToFavServerResponse = false;
			// The boolean result is only logged and does not change what happens next.
			addToFavServerResponse = UserSessionManager.getInstance().addChannelToFavorites(this.channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()", " addToFavServerResponse " + addToFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Adding to Favorites...");
		}
		else
		{
			Log.i("UserManageFavoritesManager::run()", " Proceeding with Removal from Favorites");
			boolean removeFromFavServerResponse = false;
			removeFromFavServerResponse = UserSessionManager.getInstance().removeChannelFromFavorites(this.channel, GlobalSettings.getUser());
			Log.i("UserManageFavoritesManager::run()", " removeFromFavServerResponse " + removeFromFavServerResponse);
			System.out.println("UserManageFavoritesManager::run(): Exiting after Removal From Favorites...");
		}
		// Reached after either branch, so the dialog is dismissed whatever the server answered;
		// the call is made on the worker thread running this task.
		this.commandHandler.dismissDialog();
		System.out.println("UserManageFavoritesManager::run(): Exiting...");
	}	
}
