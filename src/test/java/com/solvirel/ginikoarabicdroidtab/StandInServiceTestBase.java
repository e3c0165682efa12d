package com.solvirel.ginikoarabicdroidtab;

import org.junit.BeforeClass;

import standin.StandInService;

/**
 * Starts the stand-in service once per test JVM, on a free loopback port, and points
 * SolvirelClient at it before SolvirelClient is first loaded.
 */
public abstract class StandInServiceTestBase
{
	@BeforeClass
	public static void startStandInService() throws Exception
	{
		// A URL already set, by an earlier test class or by -DserviceBaseURL, is kept, so no
		// second server starts; port 0 lets the system pick the port.
		if (System.getProperty("serviceBaseURL") == null)
			System.setProperty("serviceBaseURL", "http://127.0.0.1:" + StandInService.start(0).getAddress().getPort() + "/service.php");
	}
}
