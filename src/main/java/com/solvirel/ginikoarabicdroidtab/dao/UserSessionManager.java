/*
 * Each call sends one request and parses its reply synchronously on the calling thread, so callers
 * must run it off the UI thread. Calls that need a user take only the session ID from the
 * UserSession they are given.
 */
package com.solvirel.ginikoarabicdroidtab.dao;

import java.util.ArrayList;

import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;
import com.solvirel.ginikoarabicdroidtab.service_access_layer.SolvirelClient;
import com.solvirel.ginikoarabicdroidtab.util.XMLParserSolvirelService;

/**
 * Singleton that sends each user request through SolvirelClient and reads the reply with the
 * matching XMLParserSolvirelService method. The boolean calls are true when the parsed value
 * does not start with "Error", the parsers' failure mark.
 */
public class UserSessionManager
{
	private static UserSessionManager instance = null;

	private UserSessionManager()
	{
	}

	/**
	 * Synchronized, so two threads asking at the same moment still get one shared instance.
	 */
	public static synchronized UserSessionManager getInstance()
	{
		if (instance == null)
			instance = new UserSessionManager();
		return instance;
	}

	public UserSession doUserLogin(String inUsername, String inPassword, String inUdid)
	{
		// The reply is not checked here: a failed login comes back as a UserSession whose ID
		// carries the error text, for example "Error: Invalid user name or password".
		return XMLParserSolvirelService.parseUserSessionServerResponse(SolvirelClient.loginUser(inUsername, inPassword, inUdid));
	}

	/**
	 * Returns null on an error reply; the error text is then in GlobalSettings.getErrMessage().
	 */
	public ArrayList<ChannelDTO> getUserChannels(UserSession inUser)
	{
		return XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(SolvirelClient.getUserChannels(inUser.getSessionID()));
	}

	public boolean doUserKeepAlive(UserSession inUser)
	{
		// False once the session has been logged out; the test checks this after a logout.
		return !XMLParserSolvirelService.parseUserKeepAliveServerResponse(SolvirelClient.keepAliveUser(inUser.getSessionID())).startsWith("Error");
	}

	public boolean doUserLogout(UserSession inUser)
	{
		// A second logout of the same session also returns false.
		return !XMLParserSolvirelService.parseUserLogoutServerResponse(SolvirelClient.logoutUser(inUser.getSessionID())).startsWith("Error");
	}

	public boolean addChannelToFavorites(ChannelDTO inChannel, UserSession inUser)
	{
		// Only the session ID and channel ID are sent; an empty ChannelDTO still makes a request,
		// and an unknown session gives false.
		return !XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(SolvirelClient.addChannelToFavorites(inUser.getSessionID(), inChannel.getChannelId())).startsWith("Error");
	}

	public boolean removeChannelFromFavorites(ChannelDTO inChannel, UserSession inUser)
	{
		return !XMLParserSolvirelService.parseUserAddRemoveFavoritesServerResponse(SolvirelClient.removeChannelFromFavorites(inUser.getSessionID(), inChannel.getChannelId())).startsWith("Error");
	}
}
