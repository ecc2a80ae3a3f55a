/*
 * Calls HttpClient.httpExecute against the event server. A good request returns the reply body as
 * a string. A failing one throws CustomException, whose code and message tell a server's error
 * reply apart from a host that cannot be reached.
 */
package com.valrara.tana.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valrara.tana.Host;
import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.CustomException;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Requests to the event server: the parameters after the url, and failures as CustomException. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	/**
	 * Reads the strings as name, value, name, value; an odd count throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static ArrayList<NameValuePair> params(String... pairs) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < pairs.length; i += 2)
			list.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
		return list;
	}

	private static CustomException failure(String url) {
		try {
			new HttpClient().httpExecute(url, params("action", "nosuchaction"));
		} catch (CustomException e) {
			return e;
		}
		// fail throws AssertionError, so the null below is never returned.
		fail("no failure for " + url);
		return null;
	}

	@Test
	public void parametersGoEncodedAfterTheUrl() throws Exception {
		Host.services();
		String reply = new HttpClient().httpExecute("http://events.example/newapi/moduleapi/photogallery",
				params("category", "11"));
		// The reply is passed as the message, so a failure shows what came back.
		assertTrue(reply, reply.startsWith("[{"));
		reply = new HttpClient().httpExecute(Constants.BaseURL, params("action", "eventdetails", "id", "502"));
		assertTrue(reply, reply.contains("Opening Ceremony"));
	}

	@Test
	public void aFailedRequestThrowsWithTheMessageAndCode() {
		Host.services();
		// nosuchaction is not among the actions the event server's dispatch answers.
		CustomException refused = failure(Constants.BaseURL);
		assertEquals(Constants.ERROR_RESPONSE, refused.getErrorCode());
		assertEquals(Constants.ERR_CONNECTION_SERVERDATA, refused.getMessage());
		CustomException unreachable = failure("http://unknown.example/app/?");
		assertEquals(Constants.ERROR, unreachable.getErrorCode());
		assertEquals(Constants.ERR_CONNECTION, unreachable.getMessage());
	}
}
