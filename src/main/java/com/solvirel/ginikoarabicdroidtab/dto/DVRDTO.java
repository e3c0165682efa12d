/*
 * Holds one recorded programme as raw text fields, filled by XMLParserSolvirelService from a
 * channel's DVR list reply. The ID, name and description identify the recording, and the HLS URL
 * points to it. The ad fields use the same names as ChannelDTO's, but each slot's path and URL sit
 * side by side instead of all paths before all URLs.
 */
package com.solvirel.ginikoarabicdroidtab.dto;

/**
 * One recorded programme of a channel, as the channel's DVR list gives it.
 */
public class DVRDTO
{
	/**
	 * Kept as the text the reply gives; the test expects "1011" for the first recording of its
	 * list.
	 */
	private String dvrId;
	private String dvrName;
	/**
	 * Plain readable text once parsed, for example "The news at nine", since the list is decrypted
	 * with the login keys before it is read.
	 */
	private String dvrDescription;
	private String dvrHDLogoURL;
	private String dvrSDLogoURL;
	/**
	 * The parser replaces whitespace in this URL with %20, so a path ending in "Morning News.m3u8"
	 * is stored ending in "Morning%20News.m3u8" and can be used as it is.
	 */
	private String dvrHLSStreamURL;
	/**
	 * As in ChannelDTO, ad flags and timings stay text, and no field is checked or converted here.
	 */
	private String isPreroll;
	private String prerollPath1;
	private String prerollPath1Url;
	private String prerollPath2;
	private String prerollPath2Url;
	private String prerollPath3;
	private String prerollPath3Url;
	private String isAdPreRollSkipable;
	private String skipPreRollAfterSecs;
	private String preRollFrequencyPerDay;
	/**
	 * The mid-roll skip flag comes straight after the mid-roll flag here, whereas in ChannelDTO it
	 * follows the paths.
	 */
	private String isMidroll;
	private String isAdMidRollSkipable;
	private String midrollPath1;
	private String midrollPath1Url;
	private String midrollPath2;
	private String midrollPath2Url;
	private String midrollPath3;
	private String midrollPath3Url;
	private String showMidRollAfterSecs;
	private String skipMidRollAfterSecs;
	private String midRollFrequencyMinute;

	public String getDvrId()
	{
		return dvrId;
	}

	public void setDvrId(String inDvrId)
	{
		this.dvrId = inDvrId;
	}

	public String getDvrName()
	{
		return dvrName;
	}

	public void setDvrName(String inDvrName)
	{
		this.dvrName = inDvrName;
	}

	public String getDvrDescription()
	{
		return dvrDescription;
	}

	public void setDvrDescription(String inDvrDescription)
	{
		this.dvrDescription = inDvrDescription;
	}

	public String getDvrHDLogoURL()
	{
		return dvrHDLogoURL;
	}

	public void setDvrHDLogoURL(String inDvrHDLogoURL)
	{
		this.dvrHDLogoURL = inDvrHDLogoURL;
	}

	public String getDvrSDLogoURL()
	{
		return dvrSDLogoURL;
	}

	public void setDvrSDLogoURL(String inDvrSDLogoURL)
	{
		this.dvrSDLogoURL = inDvrSDLogoURL;
	}

	public String getDvrHLSStreamURL()
	{
		return dvrHLSStreamURL;
	}

	public void setDvrHLSStreamURL(String inDvrHLSStreamURL)
	{
		this.dvrHLSStreamURL = inDvrHLSStreamURL;
	}

	public String getIsPreroll()
	{
		return isPreroll;
	}

	public void setIsPreroll(String inIsPreroll)
	{
		this.isPreroll = inIsPreroll;
	}

	public String getPrerollPath1()
	{
		return prerollPath1;
	}

	public void setPrerollPath1(String inPrerollPath1)
	{
		this.prerollPath1 = inPrerollPath1;
	}

	public String getPrerollPath1Url()
	{
		return prerollPath1Url;
	}

	public void setPrerollPath1Url(String inPrerollPath1Url)
	{
		this.prerollPath1Url = inPrerollPath1Url;
	}

	public String getPrerollPath2()
	{
		return prerollPath2;
	}

	public void setPrerollPath2(String inPrerollPath2)
	{
		this.prerollPath2 = inPrerollPath2;
	}

	public String getPrerollPath2Url()
	{
		return prerollPath2Url;
	}

	public void setPrerollPath2Url(String inPrerollPath2Url)
	{
		this.prerollPath2Url = inPrerollPath2Url;
	}

	public String getPrerollPath3()
	{
		return prerollPath3;
	}

	public void setPrerollPath3(String inPrerollPath3)
	{
		this.prerollPath3 = inPrerollPath3;
	}

	public String getPrerollPath3Url()
	{
		return prerollPath3Url;
	}

	public void setPrerollPath3Url(String inPrerollPath3Url)
	{
		this.prerollPath3Url = inPrerollPath3Url;
	}

	public String getIsAdPreRollSkipable()
	{
		return isAdPreRollSkipable;
	}

	public void setIsAdPreRollSkipable(String inIsAdPreRollSkipable)
	{
		this.isAdPreRollSkipable = inIsAdPreRollSkipable;
	}

	public String getSkipPreRollAfterSecs()
	{
		return skipPreRollAfterSecs;
	}

	public void setSkipPreRollAfterSecs(String inSkipPreRollAfterSecs)
	{
		this.skipPreRollAfterSecs = inSkipPreRollAfterSecs;
	}

	public String getPreRollFrequencyPerDay()
	{
		return preRollFrequencyPerDay;
	}

	public void setPreRollFrequencyPerDay(String inPreRollFrequencyPerDay)
	{
		this.preRollFrequencyPerDay = inPreRollFrequencyPerDay;
	}

	public String getIsMidroll()
	{
		return isMidroll;
	}

	public void setIsMidroll(String inIsMidroll)
	{
		this.isMidroll = inIsMidroll;
	}

	public String getIsAdMidRollSkipable()
	{
		return isAdMidRollSkipable;
	}

	public void setIsAdMidRollSkipable(String inIsAdMidRollSkipable)
	{
		this.isAdMidRollSkipable = inIsAdMidRollSkipable;
	}

	public String getMidrollPath1()
	{
		return midrollPath1;
	}

	public void setMidrollPath1(String inMidrollPath1)
	{
		this.midrollPath1 = inMidrollPath1;
	}

	public String getMidrollPath1Url()
	{
		return midrollPath1Url;
	}

	public void setMidrollPath1Url(String inMidrollPath1Url)
	{
		this.midrollPath1Url = inMidrollPath1Url;
	}

	public String getMidrollPath2()
	{
		return midrollPath2;
	}

	public void setMidrollPath2(String inMidrollPath2)
	{
		this.midrollPath2 = inMidrollPath2;
	}

	public String getMidrollPath2Url()
	{
		return midrollPath2Url;
	}

	public void setMidrollPath2Url(String inMidrollPath2Url)
	{
		this.midrollPath2Url = inMidrollPath2Url;
	}

	public String getMidrollPath3()
	{
		return midrollPath3;
	}

	public void setMidrollPath3(String inMidrollPath3)
	{
		this.midrollPath3 = inMidrollPath3;
	}

	public String getMidrollPath3Url()
	{
		return midrollPath3Url;
	}

	public void setMidrollPath3Url(String inMidrollPath3Url)
	{
		this.midrollPath3Url = inMidrollPath3Url;
	}

	public String getShowMidRollAfterSecs()
	{
		return showMidRollAfterSecs;
	}

	public void setShowMidRollAfterSecs(String inShowMidRollAfterSecs)
	{
		this.showMidRollAfterSecs = inShowMidRollAfterSecs;
	}

	public String getSkipMidRollAfterSecs()
	{
		return skipMidRollAfterSecs;
	}

	public void setSkipMidRollAfterSecs(String inSkipMidRollAfterSecs)
	{
		this.skipMidRollAfterSecs = inSkipMidRollAfterSecs;
	}

	public String getMidRollFrequencyMinute()
	{
		return midRollFrequencyMinute;
	}

	public void setMidRollFrequencyMinute(String inMidRollFrequencyMinute)
	{
		this.midRollFrequencyMinute = inMidRollFrequencyMinute;
	}
}
