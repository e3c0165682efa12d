/*
 * Fills three static maps under one class lock: channels by country and then by category, and one
 * logo URL for each country and each category. Adding never replaces a channel, so filling the
 * store twice without calling reInitializeChannelFilterationAndSearchManager lists each channel
 * twice. The logo maps keep one URL per key, so a later URL for the same key wins.
 */
package com.solvirel.ginikoarabicdroidtab.manager;

import java.util.ArrayList;
import java.util.HashMap;

import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;

/**
 * Static store of the parsed channels, grouped by country and then by category, with the logo URL
 * of each country and of each category.
 */
public class ChannelFilterationAndSearchManager
{
	private static HashMap<String, HashMap<String, ArrayList<ChannelDTO>>> countryChannels = new HashMap<String, HashMap<String, ArrayList<ChannelDTO>>>();
	private static HashMap<String, String> countryLogoURLs = new HashMap<String, String>();
	private static HashMap<String, String> categoryLogoURLs = new HashMap<String, String>();

	public static synchronized void reInitializeChannelFilterationAndSearchManager()
	{
		countryChannels.clear();
		countryLogoURLs.clear();
		categoryLogoURLs.clear();
	}

	/**
	 * Files the channel under its country and, within it, under its category.
	 */
	public static synchronized void addChannelForCountryBasedOnCategory(String inCountry, ChannelDTO inChannel)
	{
		// The inner map and the list are created on first use, so the first channel for a new
		// country and category creates both and becomes the only entry in that list.
		HashMap<String, ArrayList<ChannelDTO>> categoryChannels = countryChannels.get(inCountry);
		if (categoryChannels == null)
		{
			categoryChannels = new HashMap<String, ArrayList<ChannelDTO>>();
			countryChannels.put(inCountry, categoryChannels);
		}
		// A channel's category decides its list, and a null category is kept as its own key.
		ArrayList<ChannelDTO> channels = categoryChannels.get(inChannel.getChannelCategory());
		if (channels == null)
		{
			channels = new ArrayList<ChannelDTO>();
			categoryChannels.put(inChannel.getChannelCategory(), channels);
		}
		channels.add(inChannel);
	}

	public static synchronized void addCountryLogoURLForCountry(String inCountry, String inLogoURL)
	{
		// A later URL for the same country replaces the earlier one.
		countryLogoURLs.put(inCountry, inLogoURL);
	}

	public static synchronized void addCategoryLogoURLForCategory(String inCategory, String inLogoURL)
	{
		categoryLogoURLs.put(inCategory, inLogoURL);
	}
}
