/*
 * Holds the session ID and first name from the login reply; after a failed login the ID holds the
 * error text.
 */
package com.solvirel.ginikoarabicdroidtab.dto;

/**
 * The signed-in user as the login response gives it. Both fields start empty.
 */
public class UserSession
{
	/**
	 * Starts as empty text, so the login screen's isEmpty check works when the reply sets no ID.
	 */
	private String sessionID = "";
	private String firstName = "";

	public String getSessionID()
	{
		return sessionID;
	}

	public void setSessionID(String inSessionID)
	{
		this.sessionID = inSessionID;
	}

	public String getFirstName()
	{
		return firstName;
	}

	public void setFirstName(String inFirstName)
	{
		this.firstName = inFirstName;
	}
}
