/*
 * Sends the app's service requests over HTTP(S) and hands back the response body as an
 * InputStream. Each public method except getDVRListForChannel builds form parameters headed by an
 * "operation" name. It POSTs them to serviceBaseURL through a lazily built shared client whose
 * connection manager is thread-safe. getDVRListForChannel instead GETs a caller-given URL with a
 * second shared client. Both request helpers return null for a non-200 status, and every public
 * method catches any exception, so callers get either the open body stream or null, which they
 * then own.
 */
package com.solvirel.ginikoarabicdroidtab.service_access_layer;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class SolvirelClient
{
	private static final int HTTP_CONNECT_TIMEOUT = 12 * 1000; // 12 sec
	private static final int HTTP_RECEIVE_TIMEOUT = 21 * 1000; // 21 sec
	private static final int HTTP_CONNECTION_MANAGER_TIMEOUT = 12 * 1000; // 12 sec

	/**
	 * Built on first use by getHttpClient and reused by every later GET; nothing here resets it.
	 */
	private static HttpClient singularHttpClientInst = null;
	
	/**
	 * Built on first use by getHttpsClient and reused by every POST.
	 */
	private static HttpClient singularHttpsClientInst = null;
	
	private static HttpClient getHttpClient()
	{
		// The timeouts are written into the new client's own params, so they apply to every
		// request it later executes.
		if(singularHttpClientInst == null)	
		{
			singularHttpClientInst = new DefaultHttpClient();
			final HttpParams params = singularHttpClientInst.getParams();
			HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HTTP_RECEIVE_TIMEOUT);
			ConnManagerParams.setTimeout(params, HTTP_CONNECTION_MANAGER_TIMEOUT);
		}
		
		return singularHttpClientInst;
	}
	
	/**
	 * synchronized makes the null check and creation one step, so concurrent first callers share a
	 * single client; it takes the SolvirelClient.class lock, the same lock the synchronized public
	 * methods hold.
	 */
	private static synchronized HttpClient getHttpsClient()
	{
		if(singularHttpsClientInst == null)
		{	
			SchemeRegistry schemeRegistry = new SchemeRegistry();
			// Registering both schemes lets this client serve https URLs on port 443 with the
			// default SSL socket factory and plain http on port 80.
			schemeRegistry.register(new Scheme("https", //$NON-NLS-1$
					SSLSocketFactory.getSocketFactory(), 443)); 
			schemeRegistry.register(new Scheme("http", //$NON-NLS-1$
					PlainSocketFactory.getSocketFactory(), 80));
			
			final HttpParams params = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(params, HTTP_CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(params, HTTP_RECEIVE_TIMEOUT);
			ConnManagerParams.setTimeout(params, HTTP_CONNECTION_MANAGER_TIMEOUT);
		
			// ThreadSafeClientConnManager lets the calls of several threads share this client.
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(
					params, schemeRegistry);
			singularHttpsClientInst = new DefaultHttpClient(ccm, params);
		}
		
		return singularHttpsClientInst;
	}
	
	/**
	 * POSTs queryParams as a form-encoded body, e.g. operation=keepAlive and sid=abc become
	 * operation=keepAlive&sid=abc. Returns the response for status 200, null for any other status,
	 * and null if execute throws.
	 */
	private static HttpResponse getHttpResponseForURL(final String url,List<NameValuePair> queryParams)
	{		
		HttpResponse resp = null;
		
		try
		{
			HttpClient client = getHttpsClient();
			HttpPost post = new HttpPost(url);
			// Without a charset argument the entity uses HttpClient's default encoding; this
			// constructor declares UnsupportedEncodingException, caught below.
			UrlEncodedFormEntity urlParams = new UrlEncodedFormEntity(queryParams);
			post.setEntity(urlParams);
			resp = client.execute(post);
			
			if(resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				Log.e("getHttpResponseForURL()", "HTTP error, invalid server status code: " +
					resp.getStatusLine());
				// Draining the body of a rejected response lets the connection manager reuse or
				// release the connection before null is returned.
				resp.getEntity().consumeContent();
				return null;
			}	
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}			
		
		return resp;
	}
	
	/**
	 * GET variant used only for the DVR list; it goes through the plain client and follows the
	 * same 200-or-null rule.
	 */
	private static HttpResponse getHttpResponseForURL(final String url)
	{
		HttpGet get;
		get = new HttpGet(url);
		HttpResponse resp = null;
		
		try
		{
			HttpClient  client = getHttpClient();
			resp = client.execute(get);

			if(resp.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
			{
				Log.e("getHttpResponseForURL()", "HTTP error, invalid server status code: " +
					resp.getStatusLine());
				resp.getEntity().consumeContent();
				return null;
			}	
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}			
		
		return resp;
	}
	
	/**
	 * Read from the serviceBaseURL system property once, when the class is initialized, falling
	 * back to the built-in address; every POST method sends to it.
	 */
	private static final String serviceBaseURL = System.getProperty("serviceBaseURL", "https://api.example/api/v2secure/android/service.php");
	
	public static InputStream loginUser(final String username,final String password,final String udid)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(3);
		queryParams.add(new BasicNameValuePair("operation","userLogin"));
		// Credentials travel as one token joined by a colon, so user "ann" with password "pw"
		// sends loginToken=ann:pw.
		queryParams.add(new BasicNameValuePair("loginToken",username+":"+password));
		queryParams.add(new BasicNameValuePair("udid",udid));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			// If the helper returned null, resp.getEntity() throws NullPointerException, and the
			// catch below turns that into a null result; each public method here works the same
			// way.
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;
	}

	
	/**
	 * Synchronized on the class lock like the two favorites calls and keepAliveUser, so only one
	 * of these four runs at a time, each holding the lock for its whole request up to the
	 * timeouts. The other public methods take that lock only briefly inside getHttpsClient.
	 */
	public static synchronized InputStream logoutUser(final String sessionID)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(2);
		queryParams.add(new BasicNameValuePair("operation","logoutUser"));
		queryParams.add(new BasicNameValuePair("sid", sessionID));

		HttpResponse resp = null;

		try
		{
			resp = getHttpResponseForURL(serviceBaseURL, queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return resultStream;
	}

	public static synchronized InputStream addChannelToFavorites(final String sessionID,final String channelID)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(3);
		queryParams.add(new BasicNameValuePair("operation","addChannelToUserFavorites"));
		queryParams.add(new BasicNameValuePair("channelId", channelID));
		queryParams.add(new BasicNameValuePair("sid",sessionID));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;	
	}
	
	public static synchronized InputStream removeChannelFromFavorites(final String sessionID,final String channelID)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(3);
		queryParams.add(new BasicNameValuePair("operation","removeChannelFromUserFavorites"));
		queryParams.add(new BasicNameValuePair("channelId", channelID));
		queryParams.add(new BasicNameValuePair("sid",sessionID));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;	
	}
	
	public static InputStream getUserChannels(final String sessionID)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(2);
		queryParams.add(new BasicNameValuePair("operation","getSubscribedPlanChannels"));
		queryParams.add(new BasicNameValuePair("sid",sessionID));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;
	}
	
	/**
	 * Adds no parameters of its own: the request goes to dvrListServiceURL exactly as given.
	 */
	public static InputStream getDVRListForChannel(String channelName,String dvrListServiceURL)
	{
		InputStream resultStream = null;
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(dvrListServiceURL);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;
	}
	
	public static InputStream getStartupData()
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(1);
		// The only POST sent without a session id; it carries just the operation name.
		queryParams.add(new BasicNameValuePair("operation","startup"));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;
	}
	
	/**
	 * Same request shape as logoutUser with operation keepAlive; being synchronized, a keep-alive
	 * waits while another thread's logout or favorites request is in progress.
	 */
	public static synchronized InputStream keepAliveUser(final String sessionID)
	{
		InputStream resultStream = null;
		List<NameValuePair> queryParams = new ArrayList<NameValuePair>(2);
		queryParams.add(new BasicNameValuePair("operation","keepAlive"));
		queryParams.add(new BasicNameValuePair("sid",sessionID));
		
		HttpResponse resp = null;
		
		try
		{
			resp = getHttpResponseForURL(serviceBaseURL,queryParams);
			resultStream = resp.getEntity().getContent();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return resultStream;	
	}	
}
