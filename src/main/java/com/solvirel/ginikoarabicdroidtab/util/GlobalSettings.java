/*
 * Keeps static fields that every thread shares, with no locking except around the keep-alive
 * thread, whose start and stop hold the class lock. startUserKeepAliveThread is called after
 * setUser, and each round reads the current user when it runs.
 */
package com.solvirel.ginikoarabicdroidtab.util;

import android.util.Log;

import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;

/**
 * The app's static state: the signed-in user, the keys from the login response, the last service
 * error and the keep-alive thread.
 */
public class GlobalSettings
{
	/**
	 * Time between two keep-alive requests, in milliseconds.
	 */
	private static final long USER_KEEP_ALIVE_INTERVAL = 60 * 1000; // 60 sec

	private static UserSession user = null;
	private static String iv = "";
	private static String seckey = "";
	/**
	 * Set on an error reply, for example to "Invalid or expired session", and read by the login
	 * screen when the channel list comes back null; reading does not clear it.
	 */
	private static String errMessage = "";
	private static boolean loggingOut = false;
	private static Thread userKeepAliveThread = null;

	public static UserSession getUser()
	{
		return user;
	}

	public static void setUser(UserSession inUser)
	{
		user = inUser;
	}

	public static String getIV()
	{
		return iv;
	}

	public static void setIV(String inIV)
	{
		iv = inIV;
	}

	public static String getSeckey()
	{
		return seckey;
	}

	public static void setSeckey(String inSeckey)
	{
		seckey = inSeckey;
	}

	public static String getErrMessage()
	{
		return errMessage;
	}

	public static void setErrMessage(String inErrMessage)
	{
		errMessage = inErrMessage;
	}

	public static void setLoggingOut(boolean inLoggingOut)
	{
		loggingOut = inLoggingOut;
	}

	/**
	 * The app has no splash screen, so the channel listing is always loaded by the login screen.
	 */
	public static boolean isChannelListingLoadedFromSplashScreen()
	{
		return false;
	}

	/**
	 * Starts the thread that keeps the signed-in user's session alive, replacing a running one.
	 */
	public static synchronized void startUserKeepAliveThread()
	{
		// Stopping first means at most one keep-alive thread runs, even if login happens twice.
		stopUserKeepAliveThread();
		userKeepAliveThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					while (true)
					{
						// Sleeps before the first request, so the first keep-alive goes out 60,000
						// ms after the start and then one every 60,000 ms.
						Thread.sleep(USER_KEEP_ALIVE_INTERVAL);
						// The user is read again each round, so a later setUser takes effect
						// without restarting the thread.
						boolean keepAliveServerResponse = UserSessionManager.getInstance().doUserKeepAlive(getUser());
						Log.i("GlobalSettings::keepAlive", " keepAliveServerResponse " + keepAliveServerResponse);
					}
				}
				catch (InterruptedException e)
				{
					// An interrupt from stopUserKeepAliveThread during the sleep lands here and
					// ends the thread.
					System.out.println("GlobalSettings::keepAlive: stopped");
				}
			}
		});
		userKeepAliveThread.start();
	}

	/**
	 * Interrupts and drops the keep-alive thread; does nothing when none runs.
	 */
	public static synchronized void stopUserKeepAliveThread()
	{
		if (userKeepAliveThread != null)
		{
			userKeepAliveThread.interrupt();
			// Clearing the reference lets a later start make a new thread; the interrupted one
			// ends by itself.
			userKeepAliveThread = null;
		}
	}
}
