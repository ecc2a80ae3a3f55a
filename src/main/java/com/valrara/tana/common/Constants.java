/*
 * Collects shared fixed values: integer ids for menu screens, error codes, request ids built as a
 * chain, user-facing error texts, JSON key names for profile, photo, album and activity data, and
 * service URLs. The ints and key strings are final compile-time constants, while Message, the URL
 * strings and registrationId are plain statics that can be reassigned at run time. Several ids
 * share a value, such as REGISTRATION and WEBLINKS at 48, so a switch over these ints cannot hold
 * both as separate cases.
 */
package com.valrara.tana.common;

public class Constants {
	
	/**
	 * Screen ids are independent literals, except that AGENDA_JULY_2015 also seeds the API_
	 * request ids below, so changing it moves all of them.
	 */
	public static final int ABOUT_US = 0;
	public static final int SPEAKERS = 99;
	public static final int SPONSORS = 100;
	public static final int ONETEAM_LOGO = 313;
	public static final int COMMITTEE = 106;
	/**
	 * HOTELS_AND_VENUES and NEARBY_ATTRACTIONS both equal 58, so a check by value cannot tell them
	 * apart.
	 */
	public static final int HOTELS_AND_VENUES = 58;
	public static final int HYATT_REGENCY_DFW = 108;
	public static final int REGISTRATION = 48;
	public static final int WEBLINKS =48;
	public static final int INFORMATION=117;
	public static final int TANA_COMMITTEES=114;
	public static final int NEARBY_ATTRACTIONS=58;
	public static final int MEMBER_ASSOCIATIONS=104;
	public static final int JUDICIAL_AVT_COUNCIL=302;
	public static final int GOVERNING_BODY=0;
	public static final int FLOORMAP=0;
	
	public static final int VIDEO = 259;
	public static final int SOCIAL_MEDIA_GALLERY = 105;
	public static final int FEEDBACK = 262;
	public static final int ADVERTISEMENT = 263;	
	
	public static final int MENBERSHIP = 0;
	public static final int MY_SCHEDULE = 102;
	public static final int AGENDA_DETAILS=232;
	public static final int AGENDA_JULY_2015 = 98;
	
	/**
	 * Error codes are offsets from ERROR: ERROR_NO_NETWORK is 1001 and ERROR_RESPONSE is 1003, so
	 * moving ERROR shifts both together.
	 */
	public static final int ERROR = 1000;
	public static final int ERROR_NO_NETWORK = ERROR + 1;
	public static final int ERROR_RESPONSE = ERROR + 3;
	/**
	 * Not final, so any class can replace this text at run time.
	 */
	public static String Message = "Message has been successfully sent";
	
	/**
	 * Human-readable error and progress texts, kept as separate values from the integer error
	 * codes above.
	 */
	public static final String ERR_CONNECTION = "Connection error";
	public static final String ERR_CONNECTION_UNAVAIL = "Connectin not found";
	public static final String ERR_CONNECTION_SERVERDATA = "Server not accept";
	public static final String ERR_JSON_FORM = "Populate error";
	public static final String ERR_NO_NETWORK = "No Internet Connection";
	public static final String ERR_TIME_OUT = "Connection timeout";	
	public static final String ERR_PARSER = "Parser error";
	public static final String DIALOG_LOADING = "Please Wait...";
	public static final String NO_DATA = "";
	
	/**
	 * JSON field names; key lookups match case exactly, so pairs such as OBJECT_FIRSTNAME and
	 * OBJECT_FIRSTNAME1 name different fields.
	 */
	public static final String OBJECT_MESSAGE="message";
	public static final String OBJECT_RESULT="result";
	public static final String OBJECT_DATA="data";
	public static final String OBJECT_PROFILEPIC="profilePic";
	public static final String OBJECT_FBID="fbID";
	public static final String OBJECT_BACKGROUNDPIC="backgroundPic";
	public static final String OBJECT_USERID="userid";
	public static final String OBJECT_FIRSTNAME="firstname";
	public static final String OBJECT_FIRSTNAME1="firstName";
	public static final String OBJECT_LASTNAME="lastname";
	public static final String OBJECT_LASTNAME1="lastName";
	public static final String OBJECT_USER_FRIEND_COUNT = "userFriendsCount";
	public static final String OBJECT_NICKNAME="nickname";
	public static final String OBJECT_NICKNAME1="nickName";
	public static final String OBJECT_GENDER_CLICK="gender";
	public static final String OBJECT_EMAIL_CLICK="email";
	public static final String OBJECT_LOGGED="logged in as";
	public static final String OBJECT_DOB="dob";
	public static final String OBJECT_WEBSITE="website";
	public static final String OBJECT_BIO="biotext";	
	public static final String OBJECT_URL="URL";	
	public static final String OBJECT_PHOTO_ID = "photoId";
	public static final String OBJECT_PHOTO_USER_NAME = "username";
	public static final String OBJECT_PHOTO_DESCRIPTION = "description";
	public static final String OBJECT_PHOTO_PROFPIC = "profpic";
	public static final String OBJECT_PHOTO_DATE = "date";
	public static final String OBJECT_PHOTO_COMMENT_USERID = "userID";
	public static final String OBJECT_PHOTO_USER_LOCATION = "userlocation";
	public static final String OBJECT_PHOTO_LOCATION = "location";
	public static final String OBJECT_PHOTO_ORIGN_IMAGE = "origimage";
	public static final String OBJECT_PHOTO_THUMP_IMAGE = "thumbimg";
	public static final String OBJECT_PHOTO_LIKED = "liked";
	public static final String OBJECT_PHOTO_LIKE_COUNT = "likes";
	public static final String OBJECT_PHOTO_COMMENT_COUNT = "commentcount";
	public static final String OBJECT_PHOTO_COMMENTS = "comments";
	public static final String OBJECT_PHOTO_COMMENT_TIME = "commentTime";
	public static final String OBJECT_PHOTO_COMMENT = "comment";
	/**
	 * OBJECT_PHOTO_ALBUM_ID and OBJECT_CREATE_ALBUMID hold the same key, so either one reads the
	 * same field.
	 */
	public static final String OBJECT_PHOTO_ALBUM_ID = "albumId";
	public static final String OBJECT_CREATE_ALBUMID = "albumId";
	public static final String OBJECT_PHOTO_ALBUM_NAME = "albumName";
	
	public static final String OBJECT_ALBUM_OWNER_NAME = "name";
	
	public static final String OBJECT_ALBUM_TITLE = "albumTitle";
	public static final String OBJECT_ALBUM_COVER_PIC = "coverPicUrl";
	
	public static final String OBJECT_ALBUM_PICTURE_COUNT = "picCount";
	
	public static final String OBJECT_ALBUM_FOLLOWER_COUNT = "followersCount";
	public static final String OBJECT_ALBUM_JOIN_COUNT = "albumJoinedCount";
	
	public static final String OBJECT_ALBUM_PRIVACY = "albumPrivacy";
	public static final String OBJECT_ALBUM_IS_FOLLOWER = "isFollower";
	public static final String OBJECT_ALBUM_IS_JOINED = "isJoined";
	public static final String OBJECT_ALBUM_IS_JOIN_REQUEST_SEND = "isJoinRequestSent";
	
	/**
	 * Snake case, unlike most keys near it; the spelling must stay exact because a key differing
	 * by one character names another field.
	 */
	public static final String OBJECT_ALBUM_USERID = "user_id";
	
	public static final String OBJECT_ALBUM_TOTAL_COUNT = "totalCount";
	public static final String OBJECT_ALBUM_COUNT = "albumsCount";
	
	public static final String OBJECT_FOLLOW_ALBUM_COUNT = "followAlbumsCount";
	public static final String OBJECT_USER_JOINED_ALBUM_COUNT = "userJoinedAlbumsCount";
	
	public static final String OBJECT_FRIENDS_PROFILE_PIC = "profilePictureUrl";
	
	
	public static final String OBJECT_USER_FRIEND_USER_SINCE = "userSince";
	public static final String OBJECT_USER_FRIEND_USERID = "userId";
	public static final String OBJECT_USER_FRIEND_PROFILEPIC = "profilePicture";
	
	public static final String OBJECT_IMAGE_DISPLAY_URL = "imageDisplayURL";
	
	public static final String OBJECT_IS_USER_FRIEND = "isUserFriend";
	public static final String OBJECT_FRIENDS_FOLLOW = "isFollow";
	
	public static final String OBJECT_PHOTO_HEIGHT = "photo_height";
	public static final String OBJECT_PHOTO_WIDTH = "photo_width";
	
	
	
	public static final String OBJECT_PHOTO_OWNER_ID = "photo_owner_id";
	public static final String OBJECT_ACTIVITY_OWNER_NNAME = "albumOwnerNName";
	public static final String OBJECT_ACTIVITY_OWNER_FNAME = "albumOwnerFName";
	public static final String OBJECT_ACTIVITY_OWNER_LNAME = "albumOwnerLName";
	public static final String OBJECT_ACTIVITY_ALBUM_OWNER_PIC = "albumOwnerProfileImg";
	/**
	 * OBJECT_ALBUMID is the bare key id, distinct from the albumId key used by the photo and album
	 * constants above.
	 */
	public static final String OBJECT_ALBUMID = "id";
	
	/**
	 * String flags in upper case; comparing with equals matches only this exact case.
	 */
	public static final String TRUE = "TRUE";
	public static final String FALSE = "FALSE";

	public static final String OBJECT_ACTIVITY_ID = "activityId";
	
	public static final String OBJECT_ACTIVITY_USER_ID = "activity_user_id";
	
	public static final String OBJECT_ACTIVITIES = "activities";
	
	public static final String OBJECT_ACTIVITY_ALBUM_ID = "album_id";
	public static final String OBJECT_ACTIVITY_PHOTO_ID = "photo_id";
	
	
	public static final String OBJECT_ACTIVITY_PROFILE_USER_ID = "profile_user_id";
	
	public static final String OBJECT_ACTIVITY_ = "";
	
	
	public static final String OBJECT_ACTIVITY_TYPE = "activityType";
	public static final String OBJECT_ACTIVITY_ACTIVITY = "activity";
	public static final String OBJECT_ACTIVITY_OWNER = "isOwner";
	public static final String OBJECT_ACTIVITY_UNLINK = "isUnlink";
	public static final String OBJECT_ACTIVITY_ALBUM_NAME = "album_name";
	
	public static final String OBJECT_ACTIVITY_TIME = "time";
	public static final String OBJECT_ACTIVITY_JOIN_ACTION = "isJoinAction";
	public static final String OBJECT_ACTIVITY_FOLLOW_ALBUM = "isFollowingAlbum";
	public static final String OBJECT_ACTIVITY_PROFILE_PIC = "profilePicUrl";
	public static final String OBJECT_ACTIVITY_ALBUM_OWNER_ID = "albumOwnerId";
	
	
	/**
	 * Base address for requests; Menu, AgendaDates and Location are built from it by concatenation
	 * when the class initialises, so reassigning BaseURL later leaves them unchanged.
	 */
	public static String BaseURL = "http://events.example/app/mobile/?";
	public static String MediaBaseURL = "http://events.example/app/";
	/**
	 * Menu and AgendaDates append the same suffix to BaseURL, so they hold equal strings.
	 */
	public static String Menu = BaseURL + "mobile/?";
	public static String AgendaDates = BaseURL+"mobile/?";
	
	/**
	 * Request ids form a chain of +1 steps from AGENDA_JULY_2015 (98): API_USERS 99, API_MENU 100,
	 * API_AGENDA_DATES 101, API_AGENDA_ITEMS 102, API_SPEAKERS 103, API_ADS 104, API_PICTURES 105,
	 * API_VIDEOS 106. These overlap screen ids such as SPEAKERS (99) and COMMITTEE (106), so a
	 * value alone does not say which set it came from.
	 */
	public static final int API_USERS = AGENDA_JULY_2015 + 1;
	
	public static final int API_MENU = API_USERS + 1;
	
	public static final int API_AGENDA_DATES = API_MENU + 1;
	
	public static final int API_AGENDA_ITEMS = API_AGENDA_DATES + 1;
	public static final int API_SPEAKERS = API_AGENDA_ITEMS + 1;
	public static final int API_ADS = API_SPEAKERS + 1;	
	public static final int API_PICTURES = API_ADS + 1;	
	public static final int API_VIDEOS = API_PICTURES + 1;	
	
	
	
	/**
	 * Holds a MIME type string, not a character encoding name.
	 */
	public static final String URL_ENCODEING = "text/html";
	
	/**
	 * A separate host written out in full, not built from BaseURL, so changing BaseURL does not
	 * move it.
	 */
	public static String Ads = "http://banners.example/XMLs/Banner.xml";
	
	public static String Location = BaseURL + "GetByLocation";
	/**
	 * A separate static from CommonObjects.registrationId; writing one leaves the other untouched.
	 */
	public static String registrationId = null;
	
}
