/*
 * Builds the full GET url and runs it on a new client with 30-second timeouts. Timeouts, I/O
 * errors and replies other than 200 each become a CustomException with their own code.
 */
package com.valrara.tana.handler;

import com.valrara.tana.common.Constants;
import com.valrara.tana.common.Logger;
import com.valrara.tana.custom.CustomException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Sends one GET request to the event server and returns the body of its reply. The parameters go
 * URL-encoded after the url. Every failure becomes a CustomException.
 */
public class HttpClient {

	/**
	 * Milliseconds, used both as the connect timeout and as the longest wait for reply data.
	 */
	private static final int TIME_OUT = 30000;

	public String httpExecute(String url, ArrayList<NameValuePair> params)
			throws CustomException {
		DefaultHttpClient httpclient = null;
		try {
			// Joins the query with the right separator. "a/b" becomes "a/b?x=1", "a/b?y=2" becomes
			// "a/b?y=2&x=1", and "a/b?" takes "x=1" directly.
			if (!url.contains("?")) {
				url = url + "?";
			} else if (!url.endsWith("?")) {
				url = url + "&";
			}
			// Each name and value is URL-encoded as UTF-8, and the pairs are joined with "&". An
			// empty list leaves the url ending in "?" or "&".
			url = url + URLEncodedUtils.format(params, "UTF-8");
			Logger.LogErrorMessage(url);

			httpclient = new DefaultHttpClient();
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, TIME_OUT);
			httpclient.getParams().setIntParameter(
					CoreConnectionPNames.SO_TIMEOUT, TIME_OUT);
			HttpResponse response = httpclient.execute(new HttpGet(url));

			// Any status other than 200 is reported as a server data error, and the body is not
			// read.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				throw new CustomException(Constants.ERR_CONNECTION_SERVERDATA,
						Constants.ERROR_RESPONSE);
			}
			return EntityUtils.toString(response.getEntity(), "UTF-8");

		} catch (ConnectTimeoutException | SocketTimeoutException ex) {
			Logger.LogErrorMessage(ex);
			throw new CustomException(Constants.ERR_TIME_OUT, Constants.ERROR);
		} catch (IOException ex) {
			Logger.LogErrorMessage(ex);
			throw new CustomException(Constants.ERR_CONNECTION, Constants.ERROR);
		} finally {
			if (httpclient != null) {
				// The client is shut down on every path, so each call releases its connections
				// before it returns or throws.
				httpclient.getConnectionManager().shutdown();
			}
		}
	}
}
