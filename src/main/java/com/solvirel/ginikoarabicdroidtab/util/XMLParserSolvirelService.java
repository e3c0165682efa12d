/*
 * Turns server responses into app objects and global state. Most methods parse a dict-based XML
 * body with the shared DOM factory, scan the first dict element for a known key and read its value
 * two child nodes later. On failure they fall back to an "Error:" string, an empty object or null.
 * The login parse stores the IV and secret key in GlobalSettings, and the channel and DVR parses
 * read them back to build an MCrypt that decrypts the payload in the first array element, so login
 * must be parsed first. Error text from list responses goes to GlobalSettings.setErrMessage, and
 * startup data is read with a pull parser instead.
 */
package com.solvirel.ginikoarabicdroidtab.util;

import com.solvirel.ginikoarabicdroidtab.dto.ChannelDTO;
import com.solvirel.ginikoarabicdroidtab.dto.DVRDTO;
import com.solvirel.ginikoarabicdroidtab.dto.StartupData;
import com.solvirel.ginikoarabicdroidtab.dto.UserSession;
import com.solvirel.ginikoarabicdroidtab.manager.ChannelFilterationAndSearchManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static members; the state these parses change lives in GlobalSettings and
 * ChannelFilterationAndSearchManager.
 */
public class XMLParserSolvirelService {

	// Parses XML created by Server in response to user Sigin in action.
	// Returns a UserSession object, left empty if the server response
	// can't be parsed.
	private static final String keyLoginUserFirstName = "userFirstName";
	private static final String keySessionLoginID = "loginSessionID";
	/**
	 * Shared by every dict scan: its value is returned with an "Error: " prefix by the string
	 * parses, or stored unprefixed with setErrMessage by the list parses.
	 */
	private static final String keyResponseError = "Error";
	/**
	 * Values read under this key and seckey become the IV and key that the channel and DVR parses
	 * hand to MCrypt.
	 */
	private static final String keyLoginUserIV = "iv";
	private static final String keyLoginUserKey = "seckey";
	
	/**
	 * The first element with this tag, at any depth, holds the encrypted channel list as its text.
	 */
	private static final String CHANNELS_ARRAY = "array";
	
	/**
	 * One factory serves every DOM parse here, and each method asks it for a fresh
	 * DocumentBuilder, so the entity settings below reach all of them.
	 */
	private static final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

	static {
		// Keep external entities out of parsed server responses
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features
		}
	}
	

	/**
	 * Reads session ID, first name, IV and key from the first dict. Every exception is printed and
	 * swallowed, so the caller always gets a UserSession object. Example: a dict holding
	 * userFirstName then Sam yields the first name "Hi Sam"; an Error key with value Expired sets
	 * the session ID to "Error: Expired". When a key repeats, or both loginSessionID and Error
	 * appear, the later entry wins.
	 */
	public static UserSession parseUserSessionServerResponse(InputStream iStream) {
		final String DICT="dict";
		Document doc=null;
		
		String strFirstName="";
		String strSessionID="";
		String iv="";
		String key="";
		
		DocumentBuilder db;
		UserSession objUserSessionDTO;
		objUserSessionDTO=new UserSession();
		try {
			db = dbf.newDocumentBuilder();
			doc = db.parse(iStream);
			NodeList dictList =doc.getElementsByTagName(DICT);
			if(dictList!=null && dictList.getLength()>0)
			{
				Element dictNode =(Element)dictList.item(0);
				NodeList dicitonaryNodes=dictNode.getChildNodes();
				if(dicitonaryNodes!=null)
				{
					int len,index;
					String strTemp="";
					len=dicitonaryNodes.getLength();
					// Assumes the dict's children run key, separator, value, separator, starting
					// with a key at 0, so each value sits two places after its key. Stepping by 2
					// also visits each value node and compares its text to the key names. Example:
					// children key(loginSessionID), text, string(abc) put abc in strSessionID at
					// index 0, and index 2 then checks abc itself.
					for(index=0;index<len;index=index+2)
					{
						strTemp=dicitonaryNodes.item(index).getTextContent();
						if(strTemp!=null)
						{
							if(strTemp.equals(keySessionLoginID)){
								// Asking for index+2 past the end gives a null node, so a trailing
								// key with no value throws and lands in the catch blocks below.
								strSessionID=dicitonaryNodes.item(index+2).getTextContent();
							}
							else if(strTemp.equals(keyLoginUserFirstName)){
								strFirstName=dicitonaryNodes.item(index+2).getTextContent();
								strFirstName="Hi "+strFirstName;
							}
							else if(strTemp.equals(keyLoginUserIV)){
								iv=dicitonaryNodes.item(index+2).getTextContent();
							}
							else if(strTemp.equals(keyLoginUserKey)){
								key=dicitonaryNodes.item(index+2).getTextContent();
							}
							else if(strTemp.equals(keyResponseError))
								strSessionID="Error: "+dicitonaryNodes.item(index+2).getTextContent();
						}
					}
					// Reached only if the loop finishes; an exception inside it jumps to the catch
					// blocks, leaving the session fields and the global IV and key as they were.
					objUserSessionDTO.setSessionID(strSessionID);
					objUserSessionDTO.setFirstName(strFirstName);
					// Overwritten on every parse that reaches a dict, even when neither key is
					// present; the later channel and DVR decryption depend on these values.
					GlobalSettings.setIV(iv);
					GlobalSettings.setSeckey(key);
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return objUserSessionDTO;
	}
	
	// Parses XML created by Server in response to user Sigout action.
	// Returns the logged out user value, or a string starting with "Error:" on failure.
	private static final String keyLogoutUser = "loggedOutUser";
	/**
	 * Same dict scan as the login parse, keyed on loggedOutUser. The value stays "Error:" when
	 * parsing fails or the key is missing, and if both loggedOutUser and Error appear, the later
	 * one in the dict wins.
	 */
	public static String parseUserLogoutServerResponse(InputStream iStream) {
		final String DICT="dict";
		String strLogedOutUser;
		Document doc=null;
		DocumentBuilder db;
		strLogedOutUser="Error:";
		try {
			db = dbf.newDocumentBuilder();
			doc = db.parse(iStream);
			NodeList dictList =doc.getElementsByTagName(DICT);
			if(dictList!=null && dictList.getLength()>0)
			{
				Element dictNode =(Element)dictList.item(0);
				NodeList dicitonaryNodes=dictNode.getChildNodes();
				if(dicitonaryNodes!=null)
				{
					int len,index;
					String strTemp;
					len=dicitonaryNodes.getLength();
					for(index=0;index<len;index=index+2)
					{
						strTemp=dicitonaryNodes.item(index).getTextContent();
						if(strTemp!=null)
						{
							if(strTemp.equals(keyLogoutUser)){
								strLogedOutUser=dicitonaryNodes.item(index+2).getTextContent();
							}
							else if(strTemp.equals(keyResponseError))
								strLogedOutUser="Error: "+dicitonaryNodes.item(index+2).getTextContent();
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return strLogedOutUser;
	}

	private static final String keyIsUserAlive="UserIsAlive";
	/**
	 * Returns the text stored under UserIsAlive as it is, so callers compare strings; a parse
	 * failure or a missing key leaves "Error:".
	 */
	public static String parseUserKeepAliveServerResponse(InputStream iStream) {
		final String DICT="dict";
		String strKeepAliveStatus;
		Document doc=null;
		DocumentBuilder db;
		strKeepAliveStatus="Error:";
		try {
			db = dbf.newDocumentBuilder();
			doc = db.parse(iStream);
			NodeList dictList =doc.getElementsByTagName(DICT);
			if(dictList!=null && dictList.getLength()>0)
			{
				Element dictNode =(Element)dictList.item(0);
				NodeList dicitonaryNodes=dictNode.getChildNodes();
				if(dicitonaryNodes!=null)
				{
					int len,index;
					String strTemp;
					len=dicitonaryNodes.getLength();
					for(index=0;index<len;index=index+2)
					{
						strTemp=dicitonaryNodes.item(index).getTextContent();
						if(strTemp!=null)
						{
							if(strTemp.equals(keyIsUserAlive)){
								strKeepAliveStatus=dicitonaryNodes.item(index+2).getTextContent();
							}
							else if(strTemp.equals(keyResponseError))
								strKeepAliveStatus="Error: "+dicitonaryNodes.item(index+2).getTextContent();
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return strKeepAliveStatus;
	}
	private static final String keyFavoritesStatus="favoritesStatus";
	/**
	 * Returns the favoritesStatus text, "Error: " plus the Error value, or plain "Error:" when
	 * neither key is read.
	 */
	public static String parseUserAddRemoveFavoritesServerResponse(InputStream iStream) {
		final String DICT="dict";
		String strFavoritesStatus;
		Document doc=null;
		DocumentBuilder db;
		strFavoritesStatus="Error:";
		try {
			db = dbf.newDocumentBuilder();
			doc = db.parse(iStream);
			NodeList dictList =doc.getElementsByTagName(DICT);
			if(dictList!=null && dictList.getLength()>0)
			{
				Element dictNode =(Element)dictList.item(0);
				NodeList dicitonaryNodes=dictNode.getChildNodes();
				if(dicitonaryNodes!=null)
				{
					int len,index;
					String strTemp;
					len=dicitonaryNodes.getLength();
					for(index=0;index<len;index=index+2)
					{
						strTemp=dicitonaryNodes.item(index).getTextContent();
						if(strTemp!=null)
						{
							if(strTemp.equals(keyFavoritesStatus)){
								strFavoritesStatus=dicitonaryNodes.item(index+2).getTextContent();
							} 
							else if(strTemp.equals(keyResponseError))
								strFavoritesStatus="Error: "+dicitonaryNodes.item(index+2).getTextContent();
						}
					}
				}
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch(Exception e)
		{
			e.printStackTrace();
		}
		return strFavoritesStatus;
	}

	/**
	 * Returns the channels decoded from the encrypted array payload. The result is null when the
	 * response carries only a dict, or when parsing, decryption or anything outside the JSON loop
	 * throws. A failure inside the JSON loop instead keeps the channels already built.
	 */
	public static ArrayList<ChannelDTO> parseUserSubscribedChanelsServerResponse(InputStream iStream) {
		final String DICT="dict";
		Document doc=null;
		
		try{
		DocumentBuilder db;
		String jsonStr;
		ChannelDTO objChannelDTO=null;
		JSONObject jObjectChannel;
		ArrayList<ChannelDTO> objArrChannelDTO=null;
		Node channelArrayNode;
		NodeList dictNodeArray;
		jsonStr="";

		channelArrayNode=null;dictNodeArray=null;
		
		try {
			db = dbf.newDocumentBuilder();
			doc = db.parse(iStream);
			NodeList arrayList =doc.getElementsByTagName(CHANNELS_ARRAY);
			// The reset runs before the array check, so an error response or a failing decryption
			// still leaves the manager empty rather than holding the previous list.
			ChannelFilterationAndSearchManager.reInitializeChannelFilterationAndSearchManager();
			if(arrayList!=null && arrayList.getLength()>0)
			{	
				channelArrayNode= arrayList.item(0);

				String encryptedStr=channelArrayNode.getTextContent();
				// Needs the IV and key stored by parseUserSessionServerResponse; the decrypted
				// bytes become a string in the platform default charset.
				MCrypt mcrypt = new MCrypt(GlobalSettings.getIV( ), GlobalSettings.getSeckey( )); 
				jsonStr=new String(mcrypt.decrypt( encryptedStr ));
				
				// Created before the JSON is parsed, so a malformed JSON payload returns an empty
				// list, not null.
				objArrChannelDTO = new ArrayList<ChannelDTO>();
				try {
				JSONArray jArray= new JSONArray(jsonStr);
				for(int i=0;i<jArray.length();i++){
					jObjectChannel=jArray.getJSONObject(i);
					objChannelDTO=new ChannelDTO();
					// These nine fields use getString with no has() check, so a channel missing
					// any of them throws and ends the loop with only the earlier channels in the
					// list.
					objChannelDTO.setChannelId(jObjectChannel.getString("id"));
					objChannelDTO.setChannelName(jObjectChannel.getString("name"));
					objChannelDTO.setChannelIsFavorite(jObjectChannel.getString("isFavorite"));
					objChannelDTO.setChannelCategory(jObjectChannel.getString("category"));
					objChannelDTO.setChannelCountry(jObjectChannel.getString("country"));
					objChannelDTO.setChannelCategoryLogoURL(jObjectChannel.getString("categoryIcon"));
					objChannelDTO.setChannelCountryLogoURL(jObjectChannel.getString("countryIcon"));
					objChannelDTO.setChannelHDLogoURL(jObjectChannel.getString("logoUrlHD"));
					objChannelDTO.setChannelSDLogoURL(jObjectChannel.getString("logoUrlSD"));
					// Optional fields from here on default to "" when their key is absent.
					objChannelDTO.setChannelHLSStreamURL(jObjectChannel.has("HlsStreamURL")? jObjectChannel.getString("HlsStreamURL"):"");
					objChannelDTO.setChannelDVRListURL(jObjectChannel.has("XMLURL")? jObjectChannel.getString("XMLURL"):"");
					objChannelDTO.setIsPreroll(jObjectChannel.has("isPreroll")?jObjectChannel.getString("isPreroll"):"");
					objChannelDTO.setPrerollPath1(jObjectChannel.has("PrerollPath1")?jObjectChannel.getString("PrerollPath1"):"");
					objChannelDTO.setPrerollPath2(jObjectChannel.has("PrerollPath2")?jObjectChannel.getString("PrerollPath2"):"");
					objChannelDTO.setPrerollPath3(jObjectChannel.has("PrerollPath3")?jObjectChannel.getString("PrerollPath3"):"");
					objChannelDTO.setPrerollPath1Url(jObjectChannel.has("PrerollPath1Url")?jObjectChannel.getString("PrerollPath1Url"):"");
					objChannelDTO.setPrerollPath2Url(jObjectChannel.has("PrerollPath2Url")?jObjectChannel.getString("PrerollPath2Url"):"");
					objChannelDTO.setPrerollPath3Url(jObjectChannel.has("PrerollPath3Url")?jObjectChannel.getString("PrerollPath3Url"):"");
					objChannelDTO.setIsAdPreRollSkipable(jObjectChannel.has("isAdPreRollSkipable")?jObjectChannel.getString("isAdPreRollSkipable"):"");
					objChannelDTO.setSkipPreRollAfterSecs(jObjectChannel.has("SkipPreRollAfterSecs")?jObjectChannel.getString("SkipPreRollAfterSecs"):"");
					objChannelDTO.setPreRollFrequencyPerDay(jObjectChannel.has("PreRollFrequencyPerDay")?jObjectChannel.getString("PreRollFrequencyPerDay"):"");
					objChannelDTO.setIsMidroll(jObjectChannel.has("isMidroll")?jObjectChannel.getString("isMidroll"):"");
					objChannelDTO.setMidrollPath1(jObjectChannel.has("MidrollPath1")?jObjectChannel.getString("MidrollPath1"):"");
					objChannelDTO.setMidrollPath2(jObjectChannel.has("MidrollPath2")?jObjectChannel.getString("MidrollPath2"):"");
					objChannelDTO.setMidrollPath3(jObjectChannel.has("MidrollPath3")?jObjectChannel.getString("MidrollPath3"):"");
					objChannelDTO.setMidrollPath1Url(jObjectChannel.has("MidrollPath1Url")?jObjectChannel.getString("MidrollPath1Url"):"");
					objChannelDTO.setMidrollPath2Url(jObjectChannel.has("MidrollPath2Url")?jObjectChannel.getString("MidrollPath2Url"):"");
					objChannelDTO.setMidrollPath3Url(jObjectChannel.has("MidrollPath3Url")?jObjectChannel.getString("MidrollPath3Url"):"");
					objChannelDTO.setIsAdMidRollSkipable(jObjectChannel.has("isAdMidRollSkipable")?jObjectChannel.getString("isAdMidRollSkipable"):"");
					objChannelDTO.setShowMidRollAfterSecs(jObjectChannel.has("ShowMidRollAfterSecs")?jObjectChannel.getString("ShowMidRollAfterSecs"):"");
					objChannelDTO.setSkipMidRollAfterSecs(jObjectChannel.has("SkipMidRollAfterSecs")?jObjectChannel.getString("SkipMidRollAfterSecs"):"");
					objChannelDTO.setMidRollFrequencyMinute(jObjectChannel.has("MidRollFrequencyMinute")?jObjectChannel.getString("MidRollFrequencyMinute"):"");
					

					// The manager is fed before the list add, so if one of these calls throws, the
					// manager can hold a channel that the returned list lacks.
					ChannelFilterationAndSearchManager.addChannelForCountryBasedOnCategory(objChannelDTO.getChannelCountry(), objChannelDTO);
					ChannelFilterationAndSearchManager.addCountryLogoURLForCountry(objChannelDTO.getChannelCountry(), objChannelDTO.getChannelCountryLogoURL());
					ChannelFilterationAndSearchManager.addCategoryLogoURLForCategory(objChannelDTO.getChannelCategory(), objChannelDTO.getChannelCategoryLogoURL());
					objArrChannelDTO.add(objChannelDTO);
				}
				} catch(Exception e) {
					// keep the channels parsed before the failure
				}
			}
			else
			{
				// No array means an error response: the dict is scanned only for the Error key,
				// whose value becomes the global error message.
				arrayList =doc.getElementsByTagName(DICT);
				if(arrayList!=null && arrayList.getLength()>0)
				{
					Element dictNode =(Element)arrayList.item(0);
					dictNodeArray=dictNode.getChildNodes();
					if(arrayList!=null)
					{
						int len,index;
						String strTemp;
						len=dictNodeArray.getLength();
						for(index=0;index<len;index=index+2)
						{
							strTemp=dictNodeArray.item(index).getTextContent();
							if(strTemp!=null)
							{
								if(strTemp.equals(keyResponseError)){
									strTemp=dictNodeArray.item(index+2).getTextContent();
									if(strTemp!=null)
										GlobalSettings.setErrMessage(strTemp);
								}
							}
						}
					}
				}	
				else
					GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
				// Error responses always give null, never an empty list.
				objArrChannelDTO=null;				
			}
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			// Parser and IO failures also null the result; any other exception reaches the outer
			// catch, which returns null as well.
			objArrChannelDTO=null;
		} catch (SAXException e) {
			e.printStackTrace();
			objArrChannelDTO=null;
		} catch (IOException e) {
			e.printStackTrace();
			objArrChannelDTO=null;
		}
		return objArrChannelDTO;
		}
		catch(Exception e)
		{
			return null;
		}
	}

	

	private static final String DVRS_ARRAY = "array";
	/**
	 * Parses in two stages: the first array's text is decrypted into a second XML document, whose
	 * first array holds one dict per DVR entry. Any failure before the entry loop returns null,
	 * while a failure inside the loop keeps the entries already built.
	 */
	public static ArrayList<DVRDTO> parseChannelsDvrListServerResponse(InputStream iStream) {
		final String DICT="dict";
		
		Document doc=null;
		DocumentBuilder db;
		String xmlStr="";
		DVRDTO objDVRDTO;
		int i,j,k;
		ArrayList<DVRDTO> objArrDVRDTO=null;
		Node dvrCompleteListArrayNode,dvrProfileArrayNode;
		NodeList childNodesLst,childLst,dictNodeArray;

		try {
			try {
				db = dbf.newDocumentBuilder();
				doc = db.parse(iStream);
				NodeList arrayList =doc.getElementsByTagName(DVRS_ARRAY);
				if(arrayList!=null && arrayList.getLength()>0)
				{
					dvrCompleteListArrayNode = arrayList.item(0);
					MCrypt mcrypt = new MCrypt(GlobalSettings.getIV(), GlobalSettings.getSeckey()); 
					// Without an outer array element xmlStr stays "". Parsing that empty input
					// fails, and the method returns null.
					xmlStr=new String(mcrypt.decrypt(dvrCompleteListArrayNode.getTextContent()));
				}
				// The decrypted payload is itself an XML document
				InputStream xmlInputStream= new ByteArrayInputStream(xmlStr.getBytes());
				// A fresh builder parses the decrypted text, which getBytes encodes in the
				// platform default charset.
				db = dbf.newDocumentBuilder();
				doc = db.parse(xmlInputStream);
				arrayList =doc.getElementsByTagName(DVRS_ARRAY);
				// An inner document with no array is handled as an error response, in the same way
				// as the channel parse, and returns null.
				if(arrayList==null || arrayList.getLength()<=0)
				{
					arrayList =doc.getElementsByTagName(DICT);
					if(arrayList!=null && arrayList.getLength()>0)
					{
						Element dictNode =(Element)arrayList.item(0);
						dictNodeArray=dictNode.getChildNodes();
						int len,index;
						String strTemp;
						len=dictNodeArray.getLength();
						for(index=0;index<len;index=index+2)
						{
							strTemp=dictNodeArray.item(index).getTextContent();
							if(strTemp!=null && strTemp.equals(keyResponseError))
							{
								strTemp=dictNodeArray.item(index+2).getTextContent();
								if(strTemp!=null)
									GlobalSettings.setErrMessage(strTemp);
							}
						}
					}
					else
						GlobalSettings.setErrMessage("Error: In conecting to Server!!!");
					return null;
				}
				// Only the first inner array is used; its children are walked below, outside the
				// parser try blocks.
				dvrProfileArrayNode= arrayList.item(0);
				childNodesLst=dvrProfileArrayNode.getChildNodes();
				objArrDVRDTO = new ArrayList<DVRDTO>();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return null;
			} catch (SAXException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		try {
			int m=childNodesLst.getLength();
			String textContent,value;
			// Entries are read at even child positions, one separator node apart; each visited
			// child becomes a DVRDTO that is added even if none of its keys match.
			for(i=0;i<m;i=i+2)
			{
				childLst=childNodesLst.item(i).getChildNodes();
				j=childLst.getLength();
				objDVRDTO=new DVRDTO();
				// Each entry is key, whitespace, value, whitespace
				for(k=0;k<j;k=k+4)
				{
					textContent=childLst.item(k).getTextContent();
					// Keys match case-insensitively, unknown keys are skipped, and a repeated key
					// overwrites the earlier value.
					if(textContent.equalsIgnoreCase("id")){
						objDVRDTO.setDvrId(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("name")){
						objDVRDTO.setDvrName(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("description")){
						objDVRDTO.setDvrDescription(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("logoUrlHD")){
						value=childLst.item(k+2).getTextContent();
						// Each whitespace character becomes its own %20, for example "my logo.png"
						// gives "my%20logo.png" and a tab followed by a space gives "%20%20";
						// newlines inside the value are replaced too.
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setDvrHDLogoURL(value);
					}
					else if(textContent.equalsIgnoreCase("logoUrlSD")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setDvrSDLogoURL(value);
					}
					else if(textContent.equalsIgnoreCase("HlsStreamURL")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setDvrHLSStreamURL(value);
					}
					else if(textContent.equalsIgnoreCase("isPreroll")){
						objDVRDTO.setIsPreroll(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("PrerollPath1")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath1(value);
					}
					else if(textContent.equalsIgnoreCase("PrerollPath1Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath1Url(value);
					}
					else if(textContent.equalsIgnoreCase("PrerollPath2")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath2(value);
					}
					else if(textContent.equalsIgnoreCase("PrerollPath2Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath2Url(value);
					}
					else if(textContent.equalsIgnoreCase("PrerollPath3")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath3(value);
					}
					else if(textContent.equalsIgnoreCase("PrerollPath3Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setPrerollPath3Url(value);
					}
					else if(textContent.equalsIgnoreCase("isAdPreRollSkipable")){
						objDVRDTO.setIsAdPreRollSkipable(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("SkipPreRollAfterSecs")){
						objDVRDTO.setSkipPreRollAfterSecs(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("PreRollFrequencyPerDay")){
						objDVRDTO.setPreRollFrequencyPerDay(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("isMidroll")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						// This flag gets the same whitespace replacement as the URL fields.
						objDVRDTO.setIsMidroll(value);
					}
					else if(textContent.equalsIgnoreCase("isAdMidRollSkipable")){
						objDVRDTO.setIsAdMidRollSkipable(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("MidrollPath1")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath1(value);
					}
					else if(textContent.equalsIgnoreCase("MidrollPath1Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath1Url(value);
					}
					else if(textContent.equalsIgnoreCase("MidrollPath2")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath2(value);
					}
					else if(textContent.equalsIgnoreCase("MidrollPath2Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath2Url(value);
					}
					else if(textContent.equalsIgnoreCase("MidrollPath3")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath3(value);
					}
					else if(textContent.equalsIgnoreCase("MidrollPath3Url")){
						value=childLst.item(k+2).getTextContent();
						value=value.replaceAll("\\s", "%20");
						objDVRDTO.setMidrollPath3Url(value);
					}
					else if(textContent.equalsIgnoreCase("ShowMidRollAfterSecs")){
						objDVRDTO.setShowMidRollAfterSecs(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("SkipMidRollAfterSecs")){
						objDVRDTO.setSkipMidRollAfterSecs(childLst.item(k+2).getTextContent());
					}
					else if(textContent.equalsIgnoreCase("MidRollFrequencyMinute")){
						objDVRDTO.setMidRollFrequencyMinute(childLst.item(k+2).getTextContent());
					}
				}
				// Added only after its keys are read, so an exception in the inner loop drops the
				// current entry but keeps the earlier ones.
				objArrDVRDTO.add(objDVRDTO);
			}
		} catch (Exception e) {
			// keep the DVR entries parsed before the failure
		}
		return objArrDVRDTO;
	}
	/**
	 * Tag names whose value attribute fills the matching StartupData field; the match ignores
	 * case.
	 */
	private static final String logoURL="logoURL";
	private static final String toplogoURL="toplogoURL";
	private static final String backgroundURL="backgroundURL";
	private static final String adURL="AdURL";
	/**
	 * Walks the stream with a pull parser, so the DOM factory's entity settings play no part here.
	 * Any exception is printed, and the StartupData is returned with the fields set before it.
	 */
	public static StartupData parseStartupDataServerResponse(InputStream iStream)
	{
		String tagName;
		StartupData objStartupData;
		objStartupData = new StartupData();
		int eventType;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			// A null encoding lets the parser detect the encoding from the stream.
			xmlPullParser.setInput(iStream,null);
			eventType=xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// getName() is null for text and document events, so it is only compared inside
				// the START_TAG case, where the attributes are read.
				tagName=xmlPullParser.getName();
				switch (eventType) {
					case XmlPullParser.START_TAG:
						if (tagName.equalsIgnoreCase(logoURL)) {
							// getAttributeValue gives null when the element has no value
							// attribute, and a later element with the same name overwrites an
							// earlier one.
							objStartupData.setLogoURL(xmlPullParser.getAttributeValue(null, "value"));
						} else if (tagName.equalsIgnoreCase(toplogoURL)) {
							objStartupData.setTopLogoURL(xmlPullParser.getAttributeValue(null, "value"));
						} else if (tagName.equalsIgnoreCase(backgroundURL)) {
							objStartupData.setBackgroundURL(xmlPullParser.getAttributeValue(null, "value"));
						} else if (tagName.equalsIgnoreCase(adURL)) {
							objStartupData.setAdURL(xmlPullParser.getAttributeValue(null, "value"));
						}
							break;
					default:
						break;
					}
					// Moves to the next event; the loop ends once END_DOCUMENT is reached.
					eventType = xmlPullParser.next();
					}// end of while loop
			} catch (Exception e) {
				e.printStackTrace();
			}
		return objStartupData;
	}
}
