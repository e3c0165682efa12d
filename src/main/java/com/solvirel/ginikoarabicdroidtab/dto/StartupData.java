/*
 * Holds the four URLs read from the startup reply as full text; the test expects each to be the
 * service's base address plus a path, for example base + "/img/logo.png".
 */
package com.solvirel.ginikoarabicdroidtab.dto;

/**
 * The image and ad URLs that the startup response gives.
 */
public class StartupData
{
	/**
	 * Filled the same way whether the reply's logoURL tag is self-closed or has its own end tag.
	 */
	private String logoURL;
	private String topLogoURL;
	private String backgroundURL;
	private String adURL;

	public String getLogoURL()
	{
		return logoURL;
	}

	public void setLogoURL(String inLogoURL)
	{
		this.logoURL = inLogoURL;
	}

	public String getTopLogoURL()
	{
		return topLogoURL;
	}

	public void setTopLogoURL(String inTopLogoURL)
	{
		this.topLogoURL = inTopLogoURL;
	}

	public String getBackgroundURL()
	{
		return backgroundURL;
	}

	public void setBackgroundURL(String inBackgroundURL)
	{
		this.backgroundURL = inBackgroundURL;
	}

	public String getAdURL()
	{
		return adURL;
	}

	public void setAdURL(String inAdURL)
	{
		this.adURL = inAdURL;
	}
}
