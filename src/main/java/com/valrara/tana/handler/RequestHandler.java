/*
 * Builds form-style requests for the event backend and hands each raw response to a parser. Every
 * public method follows the same path. It assembles a list of name/value pairs: an action name,
 * the app id from CommonObjects, usually a module and tab id, and any caller arguments. It then
 * sends them through a new HttpClient, either to Constants.BaseURL or to a dedicated module
 * endpoint, prints the raw text, and returns whatever a new ResponseHandler parses from it. The
 * instance keeps no per-request state, so the methods can be called in any order. Each call waits
 * for httpExecute to return a string, and any CustomException from the client or the parser passes
 * straight to the caller.
 */
package com.valrara.tana.handler;

import android.content.Context;
import android.util.Log;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.AgendaDateDto;
import com.valrara.tana.dto.AgendaPgmDetailsDto;
import com.valrara.tana.dto.AgendaPgmDto;
import com.valrara.tana.dto.CommitteeDto;
import com.valrara.tana.dto.GalleryDto;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.Inviteesdto;
import com.valrara.tana.dto.LocationDto;
import com.valrara.tana.dto.MapDto;
import com.valrara.tana.dto.MenuDto;
import com.valrara.tana.dto.NearByDto;
import com.valrara.tana.dto.SocialDto;
import com.valrara.tana.dto.SortByDate;
import com.valrara.tana.dto.SpeakersDto;
import com.valrara.tana.dto.SponsorsDto;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Entry point for all backend reads and writes. Callers create one with a Context and call the
 * fetch method for the screen they need.
 */
public class RequestHandler {

	/**
	 * Stored from the constructor. In the shown code it is only used to build the NetworkHelper.
	 */
	Context context;
	NetworkHelper networkHelper = null;

	/**
	 * The constructor does no network work. It only keeps the context and creates a NetworkHelper
	 * bound to it, so constructing this class is cheap.
	 */
	public RequestHandler(Context context) {
		this.context = context;
		networkHelper = new NetworkHelper(context);
	}

	/* This method returns the menu response */
	public ArrayList<MenuDto> getMenuData() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The action value tells the shared BaseURL endpoint which operation to run. Requests sent
		// to a dedicated module endpoint (pictures, invitees, sponsors, nearby) omit it and rely
		// on the endpoint path instead.
		nameValuePairs.add(new BasicNameValuePair("action", "appdetails"));
		// Every request carries CommonObjects.ApiAppId. If that static value has not been set
		// before this call, the request goes out with whatever value it currently holds.
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		// Make server request

		HttpClient httpClient = new HttpClient();
		// A fresh HttpClient is created per call, so no connection or session state is shared
		// between requests. httpExecute returns the whole body as one string before parsing
		// starts.
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL MENU:: " + response);
		// The full response is written to the Android log at error level as well as to stdout.
		// This happens for every call, not just for failures.
		Log.e("RESULT OF ALL MENU:: ", "" + response);
		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// Parsing is delegated to ResponseHandler.getMenuData. Whatever list or exception it
		// produces is returned or thrown to the caller unchanged.
		return responseHandler.getMenuData(response);
	}

	/**
	 * Uses the same drivingdirection action and module as getLocations but a different tab, and it
	 * is parsed into LocationDto objects instead of MapDto.
	 */
	public ArrayList<LocationDto> getDirections() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Action shared with getLocations. The tab id further down is what separates the two
		// requests.
		nameValuePairs.add(new BasicNameValuePair("action", "drivingdirection"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "72"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "359"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL MENU:: " + response);
		Log.e("RESULT OF ALL MENU:: ", "" + response);
		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getDirections(response);
	}

	/**
	 * Registers the device's push token with the backend. CommonObjects.registrationId must
	 * already hold the token, because it is read at call time and sent as the token parameter
	 * together with type android.
	 */
	public InformationDto registerWithServer() throws CustomException {
		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("action", "pushtokendetails"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));
		nameValuePairs.add(new BasicNameValuePair("token",
				CommonObjects.registrationId));
		nameValuePairs.add(new BasicNameValuePair("type", "android"));

		// Make server request
		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out
				.println("Response of GCM RegId Registration  with Server :: "
						+ response);
		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		// The reply is parsed by the same callPushApi parser that the other push-token method
		// uses, so both return an InformationDto of the same shape.
		return responseHandler.callPushApi(response);

	}

	/**
	 * Fetches the list of agenda days, then orders it before returning so that callers never have
	 * to sort it themselves.
	 */
	public ArrayList<AgendaDateDto> getAgendaDates() throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "eventdate"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "98"));
		// Prepending an empty string turns CommonObjects.AGENDA into text whatever its type. For
		// example, a stored value of 12 is sent as "12". The same pattern is used for the other
		// tab ids read from CommonObjects.
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.AGENDA));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL MENU:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		ArrayList<AgendaDateDto> dto = responseHandler
				.getAgendaDates(response);

		// Sorts the parsed list in place with SortByDate. Collections.sort throws
		// NullPointerException if the parser returned null instead of a list.
		Collections.sort(dto, new SortByDate());
		return dto;

	}

	/**
	 * Lists the programmes for one agenda day. It shares the action context, module and tab with
	 * getAgendaDates and adds the caller's date.
	 */
	public ArrayList<AgendaPgmDto> getAgendaPgmList(String pgmDate)
			throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "programlist"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "98"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.AGENDA));

		// pgmDate is sent verbatim, with no formatting or validation here. It must already be in
		// whatever form the server expects.
		nameValuePairs.add(new BasicNameValuePair("date", pgmDate));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL MENU:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getAgendaPgmList(response);
	}

	/* Agenda pgm details */
	public AgendaPgmDetailsDto getAgendaPgmDetails(String id)
			throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "eventdetails"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "98"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.AGENDA));

		// The id is forwarded unchanged. A null or empty id is not rejected here and goes to the
		// server as is.
		nameValuePairs.add(new BasicNameValuePair("id", id));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF AGENDA DETAILS :: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getAgendaPgmDetails(response);
	}

	/**
	 * Fetches the speaker list for the speaker tab stored in CommonObjects.SPEAKER and returns the
	 * parser's list.
	 */
	public ArrayList<SpeakersDto> getSpeakers() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "speakerslist"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "99"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.SPEAKER));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL SPEAKERS:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getSpeakersList(response);

	}

	/**
	 * Fetches advertisements from the sponsor endpoint. It uses the same module and tab as
	 * getSponsors but adds an advertisement action and a caller-chosen type.
	 */
	public ArrayList<AdDto> getAds(String type) throws CustomException {

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "advertisement"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "100"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "361"));
		// The type argument decides which kind of entries the server returns. getSponsors fixes
		// this value to sponsor instead.
		nameValuePairs.add(new BasicNameValuePair("type", type));

		HttpClient httpClient = new HttpClient();

		// This request bypasses Constants.BaseURL and goes to the sponsor module endpoint.
		// Changing BaseURL therefore does not affect it.
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/sponsor?",
				nameValuePairs);

		System.out.println("RESULT OF ALL Ads:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// Parsed with the JSON-based ad parser rather than getSponsors, so the two calls to this
		// endpoint produce different DTO types.
		return responseHandler.getAdsUsingJson(response);

	}

	/**
	 * Fetches the social media links. This method, getRegistrationSitesList and
	 * getAreaAttractionsList all end in getSocialList, so each returns SocialDto objects.
	 */
	public ArrayList<SocialDto> getSocialList() throws CustomException {
		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "socialmediaweb"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "48"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "352"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL Social Sites:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getSocialList(response);

	}

	/**
	 * Same action and module as getSocialList. Only the tab differs, read from
	 * CommonObjects.REGISTRATION, so the server returns registration sites in the social-link
	 * format.
	 */
	public ArrayList<SocialDto> getRegistrationSitesList()
			throws CustomException {
		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "socialmediaweb"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "48"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.REGISTRATION));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL Social Sites:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getSocialList(response);

	}

	/**
	 * Uses its own action, module and tab from CommonObjects.AREA_ATRACTIONS. The reply is still
	 * parsed by getSocialList, so it must share that list's structure.
	 */
	public ArrayList<SocialDto> getAreaAttractionsList()
			throws CustomException {
		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("action", "area_attractions"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "108"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.AREA_ATRACTIONS));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT *************************************:: "
				+ response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getSocialList(response);

	}

	/**
	 * Fetches the about-us content as a single InformationDto rather than a list.
	 */
	public InformationDto getInformation() throws CustomException {
		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "aboutus"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "58"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "260"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL Social Sites:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getInformation(response);

	}
	
	/**
	 * The no-argument version fetches photo categories from the photocategory endpoint. The
	 * overload taking an id fetches the images of one category from a different endpoint.
	 */
	public ArrayList<GalleryDto> getPictures() throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// No action pair is added here. The endpoint path alone selects the operation.
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "116"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "367"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/photocategory?",
				nameValuePairs);

		System.out.println("RESULT OF ALL picturegallary:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getGalleryItems(response);

	}

	/**
	 * Fetches the video list. It sends an action even though it also targets a dedicated video
	 * endpoint, and its tab comes from CommonObjects.VIDEO.
	 */
	public ArrayList<GalleryDto> getVideos() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "videos"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));
	

		nameValuePairs.add(new BasicNameValuePair("moduleid", "60"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.VIDEO));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/video?",
				nameValuePairs);

		System.out.println("RESULT OF ALL videos :: " + response);
		
		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// Parsed by getGalleryvideos, not getGalleryItems, even though both return GalleryDto
		// lists.
		return responseHandler.getGalleryvideos(response);

	}

	/**
	 * Fetches committee members filtered by the caller's type, under the tab stored in
	 * CommonObjects.TANA_COMMITTEES.
	 */
	public ArrayList<CommitteeDto> getCommitteeDetails(String type)
			throws CustomException {
		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action",
				"committiee_details"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "114"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.TANA_COMMITTEES));
		nameValuePairs.add(new BasicNameValuePair("type", type));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL Committee List:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getCommitteeDetails(response);
	}

	/**
	 * Differs from getCommitteeDetails only in action, module and tab. It shares the same parser,
	 * so both return CommitteeDto lists.
	 */
	public ArrayList<CommitteeDto> getGoverningBodyDetails(String type)
			throws CustomException {
		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action",
				"governing_details"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "115"));
		nameValuePairs.add(new BasicNameValuePair("tabid", ""
				+ CommonObjects.GOVERNING_BODY));
		nameValuePairs.add(new BasicNameValuePair("type", type));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL Committee List:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getCommitteeDetails(response);
	}

	/**
	 * Sends the same drivingdirection request as getDirections but with another tab, and it parses
	 * the result into MapDto objects for location display.
	 */
	public ArrayList<MapDto> getLocations() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "drivingdirection"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "72"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "346"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL locations :: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getLocations(response);

	}

	/**
	 * Submits a user comment. The name, email, phone and comment text are sent under their own
	 * keys exactly as given, with no trimming or validation here.
	 */
	public InformationDto sendQuery(String name, String emailId, String phone,
			String Comments) throws CustomException {
		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("action", "usercomments"));
		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("commentname", name));
		nameValuePairs.add(new BasicNameValuePair("commentemail", emailId));
		nameValuePairs.add(new BasicNameValuePair("commentphone", phone));
		nameValuePairs.add(new BasicNameValuePair("comments", Comments));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT Of send result:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// The server's acknowledgement is parsed into an InformationDto by sendQuery. Any failure
		// surfaces as a CustomException.
		return responseHandler.sendQuery(response);
	}

	/**
	 * Sends the pushtokendetails action with a fixed token value and no app id pair. The reply is
	 * parsed by the same callPushApi parser as registerWithServer.
	 */
	public InformationDto callPushApi(String name, String emailId, String phone,
			String Comments) throws CustomException {
		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs
				.add(new BasicNameValuePair("action", "pushtokendetails"));
		nameValuePairs.add(new BasicNameValuePair("token", "16"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(Constants.BaseURL, nameValuePairs);

		System.out.println("RESULT OF ALL MENU:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.callPushApi(response);
	}

	/**
	 * Fetches invitees from the speaker endpoint for the given category. It uses the same module
	 * as getSpeakers but a fixed tab and no action.
	 */
	public ArrayList<Inviteesdto> getInvites(String category) throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "99"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "350"));
		// The category is forwarded unchanged and acts as the server-side filter for the returned
		// invitees.
		nameValuePairs.add(new BasicNameValuePair("category", category));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/speaker?",
				nameValuePairs);

		System.out.println("RESULT OF ALL picturegallary:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// Parsed by getInvitees into Inviteesdto objects.
		return responseHandler.getInvitees(response);

	}

	/**
	 * Fetches the images of one photo category. The id is sent under the category key, not an id
	 * key.
	 */
	public ArrayList<GalleryDto> getPictures(String id) throws CustomException {

		// Create data
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "101"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "354"));
		nameValuePairs.add(new BasicNameValuePair("category", id));

		// Make server request

		HttpClient httpClient = new HttpClient();
		// Images come from the photogallery endpoint, while the category list in the no-argument
		// getPictures comes from photocategory.
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/photogallery?",
				nameValuePairs);

		System.out.println("RESULT OF ALL picturegallary:: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		return responseHandler.getGalleryImages(response);

	}

	
	/**
	 * Fetches sponsors from the same endpoint, module and tab as getAds. It always sends type
	 * sponsor and no action pair.
	 */
	public ArrayList<SponsorsDto> getSponsors() throws CustomException {

		// Create data

		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "100"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "361"));
		nameValuePairs.add(new BasicNameValuePair("type", "sponsor"));
		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient.httpExecute(
				"http://events.example/newapi/moduleapi/sponsor?",
				nameValuePairs);

		System.out.println("Result of all ADDS: " + response);

		// Parse server response

		ResponseHandler responseHandler = new ResponseHandler();
		// Parsed by getSponsors into SponsorsDto objects, separate from the ad parser used for the
		// same endpoint.
		return responseHandler.getSponsors(response);

	}
	
	
	/**
	 * Fetches nearby attractions from the nearby module endpoint. It uses the same module as
	 * getInformation but a different tab.
	 */
	public ArrayList<NearByDto> getNearByAttractionsList()
			throws CustomException {
		// Create data
		
		String url = "http://events.example/newapi/moduleapi"
				+ "/nearby";
		// The endpoint string is built in a local variable, unlike the other dedicated endpoints,
		// which are passed inline to httpExecute.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs
				.add(new BasicNameValuePair("appid", CommonObjects.ApiAppId));

		nameValuePairs.add(new BasicNameValuePair("moduleid", "58"));
		nameValuePairs.add(new BasicNameValuePair("tabid", "381"));

		// Make server request

		HttpClient httpClient = new HttpClient();
		String response = httpClient
				.httpExecute(url, nameValuePairs);

		System.out.println("RESULT OF ALL NearBy Attractions:: " + response);

		// Parse server response
		ResponseHandler responseHandler = new ResponseHandler();
		// The reply is parsed by getNearByAttractionsList into NearByDto objects, not the
		// SocialDto format used by getAreaAttractionsList.
		return responseHandler.getNearByAttractionsList(response);

	}

}
