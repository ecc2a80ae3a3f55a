/*
 * Feeds ResponseHandler reply strings shaped like the event server's and checks what its parsers
 * keep. The cases are XML with bare ampersands, CDATA holding nested XML, line breaks between
 * elements and JSON lists, along with where each parser stops or returns null.
 */
package com.valrara.tana.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrara.tana.dto.AgendaPgmDetailsDto;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.Inviteesdto;
import com.valrara.tana.dto.LocationDto;
import com.valrara.tana.dto.MenuDto;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The parsing rules of the server's replies, in the forms the request methods read. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

	private final ResponseHandler handler = new ResponseHandler();

	@Test
	public void menuScreensCarryTheirFeaturedItemsAndSurviveBareAmpersands() throws Exception {
		// The title has a raw '&', which the parser must accept, and the first screen's CDATA is
		// itself XML of featured items.
		ArrayList<MenuDto> menu = handler.getMenuData("<r><screen tabid=\"7\" screentype=\"98\" icon=\"a.png\" title=\"Tea & Talk\">"
				+ "<![CDATA[<f><data name=\"Opening\" description=\"d\" image=\"i.png\"/></f>]]></screen>"
				+ "<screen tabid=\"8\" screentype=\"0\" icon=\"b.png\" title=\"Board\"></screen></r>");
		assertEquals(2, menu.size());
		assertEquals("Tea & Talk", menu.get(0).getMenuTitle());
		assertEquals("98", menu.get(0).getScreenType());
		assertEquals("Opening", menu.get(0).getfeaturedDetails().get(0).getFirstName());
		// A screen without CDATA gives null featured details, not an empty list.
		assertNull(menu.get(1).getfeaturedDetails());
		assertNull(handler.getMenuData(null));
	}

	@Test
	public void lineBreaksAfterAClosingElementLeaveItsValue() throws Exception {
		ArrayList<MenuDto> menu = handler.getMenuData("<r>\n<screen tabid=\"7\" screentype=\"98\">"
				+ "<![CDATA[<f><data name=\"Opening\"/></f>]]></screen>\n</r>");
		assertEquals("Opening", menu.get(0).getfeaturedDetails().get(0).getFirstName());
		InformationDto reply = handler.callPushApi("<r>\n<status>registered</status>\n<devicetoken>t1</devicetoken>\n</r>");
		assertEquals("registered", reply.getDescription());
	}

	@Test
	public void programmeSpeakersAreAttachedWhenAlldataCloses() throws Exception {
		// The element and attribute names are spelled as EventServer writes them for eventdetails,
		// with ending_time written as endingtime.
		String data = "<data pgname=\"Opening\" starting_time=\"09:00 AM\" endingtime=\"10:00 AM\" location=\"Hall\" date=\"2026-07-02\" description=\"d\"/>"
				+ "<speakersifo speakernmae=\"Anita\" designation=\"Chair\" description=\"x\" image=\"p.png\"/>";
		AgendaPgmDetailsDto details = handler.getAgendaPgmDetails("<Alldata>" + data + "</Alldata>");
		assertEquals("10:00 AM", details.getpgmEndTime());
		assertEquals("Hall", details.getpgmLocation());
		assertEquals("Anita", details.getSpeakerDetails().get(0).getFirstName());
		// The same rows under a root other than Alldata give no speakers at all.
		assertNull(handler.getAgendaPgmDetails("<r>" + data + "</r>").getSpeakerDetails());
	}

	@Test
	public void jsonListsKeepTheEntriesBeforeAnIncompleteOne() {
		String full = "{\"name\":\"A\",\"designation\":\"d\",\"description\":\"x\",\"image\":\"i\",\"program\":\"p\","
				+ "\"category\":\"c\",\"stime\":\"s\",\"etime\":\"e\",\"date\":\"2026-07-02\"}";
		ArrayList<Inviteesdto> invitees = handler.getInvitees("[" + full + ",{\"name\":\"B\"}," + full + "]");
		// The second entry lacks fields, so parsing stops there: only the first of the three is
		// kept, even though the third is complete.
		assertEquals(1, invitees.size());
		assertEquals("p", invitees.get(0).getProgram());
		// Text that is not JSON, or null, gives an empty list instead of an exception.
		assertTrue(handler.getInvitees("not json").isEmpty());
		assertTrue(handler.getAdsUsingJson(null).isEmpty());
	}

	@Test
	public void directionsStopAtACoordinateThatIsNoNumber() throws Exception {
		ArrayList<LocationDto> places = handler.getDirections("<r><data lat=\"41.5\" long=\"-87.25\"/><data lat=\"x\" long=\"1\"/></r>");
		// lat="x" is not a number, so the list ends before that row and only the first stays.
		assertEquals(1, places.size());
		// A delta of 0 demands exactly the value of the long attribute.
		assertEquals(-87.25, places.get(0).getHotelLng(), 0);
	}
}
