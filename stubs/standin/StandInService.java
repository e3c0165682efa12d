/*
 * STAND-IN, not the real service: a small working replacement for the app's remote TV service,
 * for runs and tests on this machine. JDK only. It keeps its own users, channels, DVR entries,
 * sessions and favourites, and answers the requests that SolvirelClient sends in the layout that
 * XMLParserSolvirelService reads. Run alone: java stubs/standin/StandInService.java <port>
 * then point the app at it with -DserviceBaseURL=http://127.0.0.1:<port>/service.php
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInService implements HttpHandler
{
	// user name, password, first name
	private static final String[][] USERS = { { "sami", "nile2024", "Sami" }, { "lina", "gulf2024", "Lina" } };
	// id, name, category, country
	private static final String[][] CHANNELS = { { "101", "Nile News", "News", "Egypt" },
			{ "102", "Cairo Drama", "Drama", "Egypt" }, { "201", "Gulf News", "News", "UAE" } };
	// channel id, id, name, description
	private static final String[][] DVRS = { { "101", "1011", "Morning News", "The news at eight" },
			{ "101", "1012", "Evening News", "The news at nine" }, { "102", "1021", "Old Cairo", "Episode one" },
			{ "102", "1022", "Old Cairo", "Episode two" }, { "201", "2011", "Gulf Today", "Headlines" },
			{ "201", "2012", "Market Watch", "The markets at noon" } };

	private final SecureRandom random = new SecureRandom();
	// The service's own AES key and IV, handed to every user at login.
	private final String iv = String.format("%016x", random.nextLong());
	private final String seckey = String.format("%016x", random.nextLong());
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();

	public static void main(String[] args) throws Exception
	{
		start(Integer.parseInt(args[0]));
		System.out.println("Stand-in service on http://127.0.0.1:" + args[0] + "/service.php");
	}

	public static HttpServer start(int inPort) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), inPort), 0);
		server.createContext("/", new StandInService());
		server.start();
		return server;
	}

	@Override
	public synchronized void handle(HttpExchange inExchange) throws IOException
	{
		String base = "http://" + inExchange.getRequestHeaders().getFirst("Host");
		String path = inExchange.getRequestURI().getPath();
		String reply;
		try
		{
			if (path.startsWith("/dvr/"))
				reply = dvrList(path.substring(5), base);
			else
				reply = operation(readForm(inExchange), base);
		}
		catch (Exception e)
		{
			throw new IOException(e);
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		inExchange.sendResponseHeaders(200, body.length);
		inExchange.getResponseBody().write(body);
		inExchange.close();
	}

	private Map<String, String> readForm(HttpExchange inExchange) throws IOException
	{
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(inExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			String[] keyValue = pair.split("=", 2);
			form.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
		}
		return form;
	}

	private String operation(Map<String, String> inForm, String inBase) throws Exception
	{
		String operation = inForm.getOrDefault("operation", "");
		if (operation.equals("userLogin"))
		{
			String[] token = inForm.getOrDefault("loginToken", "").split(":", 2);
			for (String[] user : USERS)
			{
				if (token.length == 2 && user[0].equals(token[0]) && user[1].equals(token[1]))
				{
					String sessionId = UUID.randomUUID().toString();
					sessions.put(sessionId, user[0]);
					return dict("loginSessionID", sessionId, "userFirstName", user[2], "iv", iv, "seckey", seckey);
				}
			}
			return dict("Error", "Invalid user name or password");
		}
		if (operation.equals("startup"))
			return "<startup><logoURL value=\"" + inBase + "/img/logo.png\"/>\n<toplogoURL value=\"" + inBase
					+ "/img/toplogo.png\"/>\n<backgroundURL value=\"" + inBase + "/img/background.png\"/>\n<AdURL value=\""
					+ inBase + "/ad/banner.html\"/>\n</startup>";

		String user = sessions.get(inForm.get("sid"));
		if (user == null)
			return dict("Error", "Invalid or expired session");
		if (!favorites.containsKey(user))
			favorites.put(user, new HashSet<String>());
		Set<String> userFavorites = favorites.get(user);
		boolean knownChannel = isChannel(inForm.get("channelId"));

		if (operation.equals("logoutUser"))
		{
			sessions.remove(inForm.get("sid"));
			return dict("loggedOutUser", user);
		}
		if (operation.equals("keepAlive"))
			return dict("UserIsAlive", user);
		if (operation.equals("addChannelToUserFavorites") && knownChannel)
		{
			userFavorites.add(inForm.get("channelId"));
			return dict("favoritesStatus", "added");
		}
		if (operation.equals("removeChannelFromUserFavorites") && knownChannel)
		{
			userFavorites.remove(inForm.get("channelId"));
			return dict("favoritesStatus", "removed");
		}
		if (operation.equals("getSubscribedPlanChannels"))
		{
			StringBuilder json = new StringBuilder();
			for (String[] channel : CHANNELS)
			{
				String[] fields = { "id", channel[0], "name", channel[1], "isFavorite", userFavorites.contains(channel[0]) ? "1" : "0",
						"category", channel[2], "country", channel[3], "categoryIcon", inBase + "/img/" + channel[2] + ".png",
						"countryIcon", inBase + "/img/" + channel[3] + ".png", "logoUrlHD", inBase + "/img/" + channel[0] + "_hd.png",
						"logoUrlSD", inBase + "/img/" + channel[0] + "_sd.png", "HlsStreamURL", inBase + "/live/" + channel[0] + ".m3u8",
						"XMLURL", inBase + "/dvr/" + channel[0] };
				json.append(json.length() == 0 ? "[{" : ",{");
				for (int i = 0; i < fields.length; i = i + 2)
					json.append(i == 0 ? "" : ",").append('"').append(fields[i]).append("\":\"").append(fields[i + 1]).append('"');
				json.append('}');
			}
			return "<plist><array>" + encrypt(json.append(']').toString()) + "</array></plist>";
		}
		return dict("Error", "Unknown operation or channel");
	}

	/**
	 * A channel's recordings: an inner plist, encrypted with the service's own key, inside the
	 * outer array. The inner plist is an error dict for an unknown channel.
	 */
	private String dvrList(String inChannelId, String inBase) throws Exception
	{
		String inner = "";
		for (String[] dvr : DVRS)
		{
			if (dvr[0].equals(inChannelId))
				inner = inner + "<dict>" + entries("id", dvr[1], "name", dvr[2], "description", dvr[3], "logoUrlHD",
						inBase + "/img/" + dvr[1] + "_hd.png", "logoUrlSD", inBase + "/img/" + dvr[1] + "_sd.png",
						"HlsStreamURL", inBase + "/vod/" + dvr[2] + ".m3u8") + "</dict>\n";
		}
		inner = isChannel(inChannelId) ? "<plist><array>" + inner + "</array></plist>" : dict("Error", "Unknown channel");
		return "<plist><array>" + encrypt(inner) + "</array></plist>";
	}

	private boolean isChannel(String inChannelId)
	{
		for (String[] channel : CHANNELS)
		{
			if (channel[0].equals(inChannelId))
				return true;
		}
		return false;
	}

	/**
	 * A dict reply: its first child is the first key, and one whitespace node stands between elements.
	 */
	private static String dict(String... inKeysAndValues)
	{
		return "<plist><dict>" + entries(inKeysAndValues) + "</dict></plist>";
	}

	private static String entries(String... inKeysAndValues)
	{
		StringBuilder entries = new StringBuilder();
		for (int i = 0; i < inKeysAndValues.length; i = i + 2)
			entries.append("<key>").append(inKeysAndValues[i]).append("</key>\n<string>").append(inKeysAndValues[i + 1]).append("</string>\n");
		return entries.toString();
	}

	/**
	 * AES/CBC over the text zero-padded to whole blocks, as hex: what MCrypt on the app decrypts.
	 */
	private String encrypt(String inPlain) throws Exception
	{
		byte[] plain = inPlain.getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(seckey.getBytes(), "AES"), new IvParameterSpec(iv.getBytes()));
		StringBuilder hex = new StringBuilder();
		for (byte b : cipher.doFinal(Arrays.copyOf(plain, (plain.length + 15) / 16 * 16)))
			hex.append(String.format("%02x", b));
		return hex.toString();
	}
}
