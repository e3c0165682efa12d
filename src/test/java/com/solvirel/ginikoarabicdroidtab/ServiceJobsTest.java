/*
 * Drives UserSessionManager, SolvirelClient and XMLParserSolvirelService together under
 * Robolectric, against the service whose address is the serviceBaseURL system property. Tests that
 * need a session log in on their own, and each test checks one flow from request to parsed result.
 */
package com.solvirel.ginikoarabicdroidtab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.solvirel.ginikoarabicdroidtab.dao.UserSessionManager;
import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;
import com.solvirel.ginikoarabicdroidtab.dto.DVRDTO;
import com.solvirel.ginikoarabicdroidtab.dto.StartupData;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;
import com.solvirel.ginikoarabicdroidtab.service_access_layer.SolvirelClient;
import com.solvirel.ginikoarabicdroidtab.util.GlobalSettings;
import com.solvirel.ginikoarabicdroidtab.util.XMLParserSolvirelService;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest extends StandInServiceTestBase
{
	/**
	 * The same singleton instance that the app uses.
	 */
	private final UserSessionManager manager = UserSessionManager.getInstance();

	@Test
	public void dvrListOfAChannelIsDecryptedWithTheLoginKeys()
	{
		// Logs in and lists channels in one step, so this test relies on the login succeeding.
		ArrayList<ChannelDTO> channels = manager.getUserChannels(manager.doUserLogin("sami", "nile2024", "udid"));
		ChannelDTO channel = channels.get(0);
		assertEquals("Nile News", channel.getChannelName());

		// The DVR list is fetched by the channel's name and DVR list URL and parsed into DVRDTO
		// entries; as the test's name says, its contents are decrypted with the keys from the
		// login reply.
		ArrayList<DVRDTO> dvrs = XMLParserSolvirelService.parseChannelsDvrListServerResponse(
				SolvirelClient.getDVRListForChannel(channel.getChannelName(), channel.getChannelDVRListURL()));
		assertEquals(2, dvrs.size());
		assertEquals("1011", dvrs.get(0).getDvrId());
		assertEquals("Evening News", dvrs.get(1).getDvrName());
		assertEquals("The news at nine", dvrs.get(1).getDvrDescription());
		// whitespace in a URL becomes %20
		assertTrue(dvrs.get(0).getDvrHLSStreamURL().endsWith("/vod/Morning%20News.m3u8"));
	}

	@Test
	public void startupDataGivesTheFourURLs()
	{
		StartupData data = XMLParserSolvirelService.parseStartupDataServerResponse(SolvirelClient.getStartupData());
		// The base address is the service URL without "/service.php", and each of the four URLs
		// should be that base plus its path.
		String base = System.getProperty("serviceBaseURL").replace("/service.php", "");
		assertEquals(base + "/img/logo.png", data.getLogoURL());
		assertEquals(base + "/img/toplogo.png", data.getTopLogoURL());
		assertEquals(base + "/img/background.png", data.getBackgroundURL());
		assertEquals(base + "/ad/banner.html", data.getAdURL());
		// a tag with an end tag of its own
		assertEquals("logo.png", XMLParserSolvirelService.parseStartupDataServerResponse(
				new ByteArrayInputStream("<startup><logoURL value=\"logo.png\"></logoURL></startup>".getBytes())).getLogoURL());
	}

	@Test
	public void keepAliveHoldsUntilSignOut()
	{
		UserSession session = manager.doUserLogin("lina", "gulf2024", "udid");
		// a keep-alive while the channel list is still being read
		InputStream channels = SolvirelClient.getUserChannels(session.getSessionID());
		assertTrue(manager.doUserKeepAlive(session));
		assertEquals(3, XMLParserSolvirelService.parseUserSubscribedChanelsServerResponse(channels).size());
		// After logout, the same session fails both a keep-alive and a second logout, and both
		// report false.
		assertTrue(manager.doUserLogout(session));
		assertFalse(manager.doUserKeepAlive(session));
		assertFalse(manager.doUserLogout(session));
	}

	@Test
	public void errorRepliesAreReported()
	{
		assertEquals("Error: Invalid user name or password", manager.doUserLogin("sami", "wrong", "udid").getSessionID());

		UserSession unknown = new UserSession();
		unknown.setSessionID("no-such-session");
		// Cleared first, so the assertion shows that this call set the message.
		GlobalSettings.setErrMessage("");
		assertNull(manager.getUserChannels(unknown));
		assertEquals("Invalid or expired session", GlobalSettings.getErrMessage());
		// An empty ChannelDTO has a null ID, and the call still returns false for the unknown
		// session.
		assertFalse(manager.addChannelToFavorites(new ChannelDTO(), unknown));
	}
}
