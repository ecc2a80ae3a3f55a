/*
 * Turns server responses into DTOs for the app's screens: most methods pull-parse an XML string,
 * while the rest read a JSON array. In the XML methods, a result list is created on the
 * START_DOCUMENT event. A new DTO is filled from the attributes of one repeated element at its
 * start tag, and that DTO is appended at the matching end tag. The JSON methods start from an
 * empty list and map each array object's string fields onto a new DTO. Every method catches its
 * own parsing errors and prints them, so callers get the entries completed before a failure rather
 * than an exception. getMenuData is the only method that calls another: it parses text found
 * inside a screen element with getFeaturedData.
 */
package com.valrara.tana.handler;

import android.util.Log;

import com.valrara.tana.custom.CustomException;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.AgendaDateDto;
import com.valrara.tana.dto.AgendaPgmDetailsDto;
import com.valrara.tana.dto.AgendaPgmDto;
import com.valrara.tana.dto.CommitteeDto;
import com.valrara.tana.dto.FeaturedDto;
import com.valrara.tana.dto.GalleryDto;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.Inviteesdto;
import com.valrara.tana.dto.LocationDto;
import com.valrara.tana.dto.MapDto;
import com.valrara.tana.dto.MenuDto;
import com.valrara.tana.dto.NearByDto;
import com.valrara.tana.dto.SocialDto;
import com.valrara.tana.dto.SpeakersDto;
import com.valrara.tana.dto.SponsorsDto;

import java.io.StringReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Declares no fields, so each method's result depends only on its argument and calls do not affect
 * one another.
 */
public class ResponseHandler {

	/**
	 * This method is used to parse the Response (Xml) & maintain all the datas
	 * of type MenuDto.
	 * 
	 * @param responseString
	 *            (Response String, that have to parse)
	 * @return
	 * @throws CustomException
	 */

	public ArrayList<MenuDto> getMenuData(String responseString)
			throws CustomException {
		// tag holds the name of the last start tag and is cleared by each end tag, so TEXT events
		// are matched only against an element that is still open.
		String tag = "";
		// dto is the screen currently being built; each screen start tag replaces it, and its end
		// tag appends it.
		MenuDto dto = null;
		// Stays null only when an exception occurs before the first event is handled, for example
		// a null responseString failing in replaceAll; otherwise the START_DOCUMENT branch creates
		// it on the first loop pass.
		ArrayList<MenuDto> menuDto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			// Every & is rewritten as &amp; before parsing, so a bare ampersand in an attribute
			// value does not abort the document. Each XML method below repeats this step.
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					menuDto = new ArrayList<MenuDto>();
					break;
				case XmlPullParser.START_TAG:
					tag = parser.getName();
					// Prints every element name to standard output; the result does not depend on
					// it.
					System.out.println("tag :" + tag);
					// All of a screen's own values come from its attributes tabid, screentype,
					// icon and title; attributes that are absent are passed on as whatever
					// getAttributeValue returns for them.
					if (tag.equals("screen")) {
						dto = new MenuDto();
						dto.setScreenId(parser.getAttributeValue(null, "tabid"));
						dto.setScreenType(parser.getAttributeValue(null,
								"screentype"));
						dto.setMenuImage(parser.getAttributeValue(null, "icon"));
						dto.setMenuTitle(parser
								.getAttributeValue(null, "title"));
					}
					break;
				case XmlPullParser.END_TAG:
					tag = "";
					// Appending on the end tag rather than the start tag lets the TEXT branch
					// attach featured details to the same dto first. For example, with <screen
					// ...>text</screen>, the start tag creates dto, the text fills its featured
					// list, and the end tag adds it.
					if (parser.getName().equalsIgnoreCase("screen")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							menuDto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:
					// Only text that directly follows the screen start tag reaches this branch. A
					// child start tag changes tag, and any end tag clears it.
					if (tag.equals("screen")) {
						String text = parser.getText();
						if (text!= null) {
							// The text is parsed as a separate XML document, and each data element
							// in it becomes one FeaturedDto. Text that is not XML still yields the
							// list getFeaturedData created on its first event, left empty or
							// partly filled.
							ArrayList<FeaturedDto> fdto =getFeaturedData(text);
							dto.setfeaturedDetails(fdto);
						}
					}
					break;
				}
				parserEvent = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return menuDto;
	}

	/**
	 * Returns one FeaturedDto per data element, filled from its name, description and image
	 * attributes. getMenuData calls it on a screen's text, and callers may also pass a whole
	 * response.
	 */
	public ArrayList<FeaturedDto> getFeaturedData(String responseString)
			throws CustomException {
		FeaturedDto dto = null;
		ArrayList<FeaturedDto> featureDto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					featureDto = new ArrayList<FeaturedDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new FeaturedDto();
						dto.setFirstName(parser.getAttributeValue(null, "name"));
						dto.setDescription(parser.getAttributeValue(null,
								"description"));
						dto.setImage(parser.getAttributeValue(null, "image"));
					}
					break;
				case XmlPullParser.END_TAG:

					// The end tag is matched ignoring case, while the start tag is matched
					// exactly; the DTO added is whichever one the last data start tag created.
					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							featureDto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return featureDto;
	}

	/**
	 * Builds one AgendaDateDto per data element from its appid, moduleid and date attributes, in
	 * document order.
	 */
	public ArrayList<AgendaDateDto> getAgendaDates(String responseString)
			throws CustomException {
		AgendaDateDto dto = null;
		ArrayList<AgendaDateDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<AgendaDateDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new AgendaDateDto();
						dto.setAppId(parser.getAttributeValue(null, "appid"));
						dto.setModuleId(parser.getAttributeValue(null,
								"moduleid"));
						dto.setDate(parser.getAttributeValue(null, "date"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Builds one AgendaPgmDto per data element, copying the id, pgname, starting_time, ending_time
	 * and location attributes into the program fields.
	 */
	public ArrayList<AgendaPgmDto> getAgendaPgmList(String responseString)
			throws CustomException {
		AgendaPgmDto dto = null;
		ArrayList<AgendaPgmDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<AgendaPgmDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new AgendaPgmDto();
						dto.setpgmId(parser.getAttributeValue(null, "id"));
						dto.setpgmName(parser.getAttributeValue(null, "pgname"));
						dto.setpgmStartTime(parser.getAttributeValue(null,"starting_time"));
						dto.setpgmEndTime(parser.getAttributeValue(null,"ending_time"));
						dto.setpgmLocation(parser.getAttributeValue(null,"location"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Returns a single details object rather than a list: the data element supplies the program
	 * fields, and each speakersifo element supplies one speaker.
	 */
	public AgendaPgmDetailsDto getAgendaPgmDetails(String responseString)
			throws CustomException {
		AgendaPgmDetailsDto Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			// These locals are declared outside the switch so the speaker being built and the
			// collected list survive from one event to the next.
			SpeakersDto dto = null;
			ArrayList<SpeakersDto> speakerDto = null;
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					// The details object and the speaker list are both created before any element
					// is read, so a document with no data element still returns a non-null object
					// with empty program fields.
					Dto = new AgendaPgmDetailsDto();
					speakerDto = new ArrayList<SpeakersDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					// If several data elements appear, each overwrites the same fields, so the
					// last one's values remain.
					if (tag.equals("data")) {
						Dto.setpgmName(parser.getAttributeValue(null, "pgname"));
						Dto.setpgmStartTime(parser.getAttributeValue(null,
								"starting_time"));
						Dto.setpgmEndTime(parser.getAttributeValue(null,
								"endingtime"));
						Dto.setpgmLocation(parser.getAttributeValue(null,
								"location"));
						Dto.setpgmDate(parser.getAttributeValue(null, "date"));
						Dto.setDescription(parser.getAttributeValue(null,
								"description"));

					} else if (tag.equals("speakersifo")) {
						dto = new SpeakersDto();
						dto.setFirstName(parser.getAttributeValue(null,
								"speakernmae"));
						dto.setDesignation(parser.getAttributeValue(null,
								"designation"));
						dto.setDescription(parser.getAttributeValue(null,
								"description"));
						dto.setImageUrl(parser.getAttributeValue(null, "image"));
					}
					break;
				case XmlPullParser.END_TAG:
					String tag1 = parser.getName();

					// A speaker is added when its closing tag arrives. Because dto is only
					// replaced at the next speakersifo start, the values read from attributes are
					// complete by then.
					if (tag1.equalsIgnoreCase("speakersifo")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							speakerDto.add(dto);
						}
					} else if (tag1.equalsIgnoreCase("Alldata")) {
						Dto.setSpeakerDetails(speakerDto);

					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Builds one CommitteeDto per data element from the id, category, name, image, designation and
	 * phone attributes.
	 */
	public ArrayList<CommitteeDto> getCommitteeDetails(String responseString)
			throws CustomException {
		CommitteeDto dto = null;
		ArrayList<CommitteeDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<CommitteeDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new CommitteeDto();
						dto.setItemId(parser.getAttributeValue(null, "id"));
						dto.setCategory(parser.getAttributeValue(null,
								"category"));
						dto.setName(parser.getAttributeValue(null, "name"));
						dto.setImageUrl(parser.getAttributeValue(null, "image"));
						dto.setDesignation(parser.getAttributeValue(null,
								"designation"));
						dto.setPhone(parser.getAttributeValue(null, "phone"));

					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Ads are read from advt elements, not data elements. The id, title, image, type, targetlink
	 * and displaytime attributes are copied as strings.
	 */
	public ArrayList<AdDto> getAds(String responseString)
			throws CustomException {
		AdDto dto = null;
		ArrayList<AdDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<AdDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("advt")) {
						dto = new AdDto();
						dto.setadId(parser.getAttributeValue(null, "id"));
						dto.setTitle(parser.getAttributeValue(null, "title"));
						dto.setimageUrl(parser.getAttributeValue(null, "image"));
						dto.settype(parser.getAttributeValue(null, "type"));
						dto.settargetLink(parser.getAttributeValue(null,"targetlink"));
						dto.setdisplayTime(parser.getAttributeValue(null,"displaytime"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("advt")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Builds one SocialDto per data element from its id, title, image and link attributes.
	 */
	public ArrayList<SocialDto> getSocialList(String responseString)
			throws CustomException {
		SocialDto dto = null;
		ArrayList<SocialDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<SocialDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new SocialDto();
						dto.setItemId(parser.getAttributeValue(null, "id"));
						dto.setTitle(parser.getAttributeValue(null, "title"));
						dto.setImageUrl(parser.getAttributeValue(null, "image"));
						dto.setLink(parser.getAttributeValue(null, "link"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Each data element creates a fresh InformationDto, so only the last one's title, image and
	 * description are returned. The result is null when no data element appears.
	 */
	public InformationDto getInformation(String responseString)
			throws CustomException {
		InformationDto Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						Dto = new InformationDto();
						Dto.setTitle(parser.getAttributeValue(null, "title"));
						Dto.setImageUrl(parser.getAttributeValue(null, "image"));
						Dto.setDescription(parser.getAttributeValue(null,
								"description"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						if (Dto != null) {
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Here the link attribute is stored as the image URL, and no target link is set.
	 */
	public ArrayList<GalleryDto> getPictures(String responseString)
			throws CustomException {
		GalleryDto dto = null;
		ArrayList<GalleryDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<GalleryDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new GalleryDto();
						dto.setdescription(parser.getAttributeValue(null,"description"));
						dto.setTitle(parser.getAttributeValue(null, "title"));
						dto.setimageUrl(parser.getAttributeValue(null, "link"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Reads video elements. The image attribute becomes the image URL and the link attribute the
	 * target link, so one GalleryDto carries both a thumbnail and a destination.
	 */
	public ArrayList<GalleryDto> getVideos(String responseString)
			throws CustomException {
		GalleryDto dto = null;
		ArrayList<GalleryDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<GalleryDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("video")) {
						dto = new GalleryDto();
						dto.setdescription(parser.getAttributeValue(null,"description"));
						dto.setTitle(parser.getAttributeValue(null, "title"));
						dto.setimageUrl(parser.getAttributeValue(null, "image"));
						dto.settargetLink(parser.getAttributeValue(null, "link"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("video")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Builds one SpeakersDto per data element, copying the speaker fields together with the
	 * program, date, starting_time, endingtime and location attributes.
	 */
	public ArrayList<SpeakersDto> getSpeakersList(String responseString)
			throws CustomException {
		SpeakersDto dto = null;
		ArrayList<SpeakersDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<SpeakersDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new SpeakersDto();
						dto.setFirstName(parser.getAttributeValue(null, "name"));
						dto.setDesignation(parser.getAttributeValue(null,"designation"));
						dto.setImageUrl(parser.getAttributeValue(null, "image"));
						dto.setProgram(parser.getAttributeValue(null, "program"));
						dto.setDate(parser.getAttributeValue(null, "date"));
						dto.setpgmStartTime(parser.getAttributeValue(null,"starting_time"));
						dto.setpgmEndTime(parser.getAttributeValue(null,"endingtime"));
						dto.setpgmLocation(parser.getAttributeValue(null,"location"));
						dto.setDescription(parser.getAttributeValue(null,"description"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Coordinates are copied as attribute strings without conversion, and the program attribute is
	 * stored as the description.
	 */
	public ArrayList<MapDto> getLocations(String responseString)
			throws CustomException {
		MapDto dto = null;
		ArrayList<MapDto> Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					Dto = new ArrayList<MapDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						dto = new MapDto();
						dto.setMapId(parser.getAttributeValue(null, "id"));
						dto.setFirstName(parser.getAttributeValue(null, "name"));
						dto.setAddress(parser.getAttributeValue(null, "address"));
						dto.setZip(parser.getAttributeValue(null, "zip"));
						dto.setCountry(parser.getAttributeValue(null, "country"));
						dto.setLatitude(parser.getAttributeValue(null, "lat"));
						dto.setLongitude(parser.getAttributeValue(null, "long"));
						dto.setPhoneOne(parser.getAttributeValue(null, "phn1"));
						dto.setPhoneTwo(parser.getAttributeValue(null, "phn2"));
						dto.setFax(parser.getAttributeValue(null, "fax"));
						dto.setContactEmail(parser.getAttributeValue(null, "email"));
						dto.setWebsite(parser.getAttributeValue(null, "website"));
						dto.setDescription(parser.getAttributeValue(null, "program"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						// was the slot complete.
						if (dto != null) {
							// if safe insert row.
							Dto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Returns an object holding only the message attribute of the last data element as its
	 * description, or null when no data element is present.
	 */
	public InformationDto sendQuery(String responseString)
			throws CustomException {
		InformationDto Dto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);

					if (tag.equals("data")) {
						Dto = new InformationDto();
						Dto.setDescription(parser.getAttributeValue(null,"message"));
					}
					break;
				case XmlPullParser.END_TAG:

					if (parser.getName().equalsIgnoreCase("data")) {
						if (Dto != null) {
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Unlike the other XML methods, this one reads element text rather than attributes: the text
	 * of devicetoken becomes the title, and the text of status the description.
	 */
	public InformationDto callPushApi(String responseString)
			throws CustomException {
		InformationDto Dto = null;
		String tag = "" ;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					// Because the object is created on the first event, the result is non-null
					// even when neither element is present, unless input setup fails first.
					Dto = new InformationDto();
					break;
				case XmlPullParser.START_TAG:
					 tag = parser.getName();
					System.out.println("tag :" + tag);
					if (tag.equals("devicetoken")) {
					}
					break;
				case XmlPullParser.END_TAG:
					tag = "";
					break;

				case XmlPullParser.TEXT:
					// Text is routed by the last start tag seen. The END_TAG branch clears it, so
					// text after a closing element is not taken as its value.
					if (tag.equals("devicetoken")) {
						String text = parser.getText();
						if (text != null) {
							Dto.setTitle(text);
						}
					} else if (tag.equals("status")) {
						String text = parser.getText();
						if (text != null) {
							Dto.setDescription(text);
						}
					}
					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return Dto;
	}

	/**
	 * Each array object must contain every key read below. getString throws JSONException for a
	 * missing key, and the catch then returns the invitees added before that object. The program
	 * value fills both the program and the program description.
	 */
	public ArrayList<Inviteesdto> getInvitees(String result) {
		ArrayList<Inviteesdto> Dto = new ArrayList<Inviteesdto>();
		try {
			// Input that is not a JSON array throws here, before any entry is added, so the method
			// returns an empty list.
			final JSONArray invitesarray = new JSONArray(result);
			for (int i = 0; i < invitesarray.length(); i++) {
				final JSONObject inobject = invitesarray.getJSONObject(i);
				final Inviteesdto obj = new Inviteesdto();
				obj.setName(inobject.getString("name"));
				obj.setDesignation(inobject.getString("designation"));
				obj.setDescription(inobject.getString("description"));
				obj.setImageUrl(inobject.getString("image"));
				obj.setProgram(inobject.getString("program"));
				obj.setCategory(inobject.getString("category"));
				obj.setProgramDescription(inobject.getString("program"));
				obj.setPgmStartTime(inobject.getString("stime"));
				obj.setPgmEndTime(inobject.getString("etime"));
				obj.setDate(inobject.getString("date"));
				Dto.add(obj);
			}
			// The return inside try and the one after the catch hand back the same list; on
			// failure it simply holds fewer entries.
			return Dto;

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}

	/**
	 * Maps name to title, id to target link and count to count. The displaytime value is stored
	 * twice, as description and as display time.
	 */
	public ArrayList<GalleryDto> getGalleryItems(String result) {
		ArrayList<GalleryDto> Dto = new ArrayList<GalleryDto>();
		try {
			final JSONArray invitesarray = new JSONArray(result);
			for (int i = 0; i < invitesarray.length(); i++) {
				final JSONObject inobject = invitesarray.getJSONObject(i);
				final GalleryDto obj = new GalleryDto();
				obj.setTitle(inobject.getString("name"));
				obj.setdescription(inobject.getString("displaytime"));
				obj.setimageUrl(inobject.getString("image"));
				obj.settargetLink(inobject.getString("id"));
				obj.setDisplayTime(inobject.getString("displaytime"));
				obj.setCount(inobject.getString("count"));
				Dto.add(obj);
			}
			return Dto;

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}

	public ArrayList<GalleryDto> getGalleryImages(String result) {
		// Writes the raw response to the error log before parsing, whatever its outcome.
		Log.e("Inside Respomse Handler", result);
		ArrayList<GalleryDto> Dto = new ArrayList<GalleryDto>();
		try {
			final JSONArray invitesarray = new JSONArray(result);
			for (int i = 0; i < invitesarray.length(); i++) {
				final JSONObject inobject = invitesarray.getJSONObject(i);
				final GalleryDto obj = new GalleryDto();
				obj.setTitle(inobject.getString("name"));
				obj.setdescription(inobject.getString("description"));
				obj.setimageUrl(inobject.getString("image"));
				// The category value is stored as the target link.
				obj.settargetLink(inobject.getString("category"));
				Dto.add(obj);
			}
			return Dto;

		} catch (final JSONException e1) {
			e1.printStackTrace();
		}
		return Dto;

	}

	/**
	 * Maps title to title, name to description, image to image URL and urllink to target link.
	 */
	public ArrayList<GalleryDto> getGalleryvideos(String result) {
		ArrayList<GalleryDto> Dto = new ArrayList<GalleryDto>();
		try {
			final JSONArray invitesarray = new JSONArray(result);
			for (int i = 0; i < invitesarray.length(); i++) {
				final JSONObject inobject = invitesarray.getJSONObject(i);
				final GalleryDto obj = new GalleryDto();
				obj.setTitle(inobject.getString("title"));
				obj.setdescription(inobject.getString("name"));
				obj.setimageUrl(inobject.getString("image"));
				obj.settargetLink(inobject.getString("urllink"));
				Dto.add(obj);
			}
			return Dto;

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}


	/**
	 * The only XML method that converts values: each data element's lat and long attributes become
	 * doubles on a LocationDto.
	 */
	public ArrayList<LocationDto> getDirections(String responseString)
			throws CustomException {
		LocationDto dto = null;
		ArrayList<LocationDto> locationDto = null;
		try {
			XmlPullParserFactory parserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = parserFactory.newPullParser();
			parser.setInput(new StringReader(responseString.replaceAll("&",
					"&amp;")));

			int parserEvent = parser.getEventType();
			while (parserEvent != XmlPullParser.END_DOCUMENT) {
				switch (parserEvent) {
				case XmlPullParser.START_DOCUMENT:
					locationDto = new ArrayList<LocationDto>();
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					System.out.println("tag :" + tag);
					if (tag.equals("data")) {
						dto = new LocationDto();
						// parseDouble turns "12.5" into 12.5. A non-numeric value throws
						// NumberFormatException, and a missing attribute makes it throw as well;
						// the catch below absorbs either, so the list keeps only the locations
						// closed before that element.
						dto.setHotelLat(Double.parseDouble(parser.getAttributeValue(null, "lat")));
						dto.setHotelLng(Double.parseDouble(parser.getAttributeValue(null,"long")));
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("data")) {
						if (dto != null) {
							locationDto.add(dto);
						}
					}
					break;

				case XmlPullParser.TEXT:

					break;
				}
				parserEvent = parser.next();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return locationDto;
	}

	/**
	 * Copies title, type, category, link, displaytime and image from each object. A missing key
	 * stops the loop, keeping the sponsors already added.
	 */
	public ArrayList<SponsorsDto> getSponsors(String result) {
		ArrayList<SponsorsDto> Dto = new ArrayList<SponsorsDto>();
		try {
			final JSONArray sponsorsarray = new JSONArray(result);
			for (int i = 0; i < sponsorsarray.length(); i++) {
				final JSONObject sponsorsobject = sponsorsarray.getJSONObject(i);
				final SponsorsDto obj = new SponsorsDto();
				obj.setTitle(sponsorsobject.getString("title"));
				obj.setType(sponsorsobject.getString("type"));
				obj.setCategory(sponsorsobject.getString("category"));
				obj.setLink(sponsorsobject.getString("link"));
				obj.setDisplayTime(sponsorsobject.getString("displaytime"));
				obj.setImageUrl(sponsorsobject.getString("image"));
				Dto.add(obj);
			}
			return Dto;

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}

	/**
	 * A null result skips parsing and returns the empty list. Otherwise each object's category
	 * value is stored as the ad id and its link as the target link.
	 */
	public ArrayList<AdDto> getAdsUsingJson(String result) {
		ArrayList<AdDto> Dto = new ArrayList<AdDto>();
		try {
			if(result!=null){
				final JSONArray sponsorsarray = new JSONArray(result);
				for (int i = 0; i < sponsorsarray.length(); i++) {
					final JSONObject sponsorsobject = sponsorsarray.getJSONObject(i);
					final AdDto obj = new AdDto();
					obj.setTitle(sponsorsobject.getString("title"));
					obj.settype(sponsorsobject.getString("type"));
					obj.setadId(sponsorsobject.getString("category"));
					obj.settargetLink(sponsorsobject.getString("link"));
					obj.setdisplayTime(sponsorsobject.getString("displaytime"));
					obj.setimageUrl(sponsorsobject.getString("image"));
					Dto.add(obj);
				}
				return Dto;
			}

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}

	/**
	 * Latitude and longitude are kept as the strings read from JSON; a missing key ends parsing
	 * with the attractions added so far.
	 */
	public ArrayList<NearByDto> getNearByAttractionsList(String result) {
		ArrayList<NearByDto> Dto = new ArrayList<NearByDto>();
		try {
			final JSONArray sponsorsarray = new JSONArray(result);
			for (int i = 0; i < sponsorsarray.length(); i++) {
				final JSONObject sponsorsobject = sponsorsarray.getJSONObject(i);
				final NearByDto obj = new NearByDto();

				obj.setTitle(sponsorsobject.getString("name"));
				obj.setDescription(sponsorsobject.getString("description"));
				obj.setImageUrl(sponsorsobject.getString("image"));
				obj.setLatitude(sponsorsobject.getString("latitude"));
				obj.setLongitude(sponsorsobject.getString("longitude"));

				Dto.add(obj);
			}
			return Dto;

		} catch (final JSONException e) {
			e.printStackTrace();
		}
		return Dto;

	}

}
