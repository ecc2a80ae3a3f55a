/*
 * Fetches images over HTTP with Apache HttpClient, stores the body in a given file and decodes a
 * downsampled Bitmap from it, and checks network connectivity. getBitmapFromURL downloads and then
 * calls decodeFile, which can also decode an in-memory byte array. The Context given to the
 * constructor is used only by isOnline, while isNetworkOnline takes its own. In getBitmapFromURL,
 * decodeFile and the connectivity checks, failures are logged or printed and come back as null or
 * false.
 */
package com.valrara.tana.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;


import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkHelper {

	Context context = null;

	public NetworkHelper(Context instance) {
		this.context = instance;
	}

	public Bitmap getBitmapFromURL(String strURL, File file, boolean isSizeLarge) {

		Bitmap myBitmap = null;
		HttpClient httpclient = null;

		try {

			// A null or empty URL skips the network entirely and returns null.
			if (strURL != null) {

				if (strURL.length() > 0) {
					System.out.println("No Image!!!!!!!!!!!!!!!!!");

					Logger.LogErrorMessage(strURL);
					HttpGet httpRequest = null;
					httpRequest = new HttpGet(strURL);

					httpclient = new DefaultHttpClient();
					HttpResponse response = httpclient
							.execute(httpRequest);

					HttpEntity entity = response.getEntity();
					// The whole body is buffered in memory before being copied into file, which is
					// overwritten.
					BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(
							entity);
					InputStream is = bufHttpEntity.getContent();

					OutputStream output = new FileOutputStream(file);

					try {
						Utility.CopyStream(is, output);
					} finally {
						output.close();
					}

					// Decoding from the saved file leaves a copy on disk; any failure before this
					// point leaves myBitmap null.
					myBitmap = decodeFile(file, isSizeLarge, null);

				}
			}
		} catch (Exception ex) {
			Logger.LogErrorMessage(ex);
		} finally {
			// Shutting down the connection manager releases the client's connections whether or
			// not the download succeeded.
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}
		return myBitmap;
	}

	public Bitmap decodeFile(File file, boolean isSizeLarge, byte[] binaryImage) {
		Bitmap bitmap = null;
		// decode image size
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// First pass reads only the dimensions into options and allocates no pixels; when
			// binaryImage is non-null it is used and file is ignored.
			options.inJustDecodeBounds = true;
			if (binaryImage != null) {
				BitmapFactory.decodeByteArray(binaryImage, 0,
						binaryImage.length, options);
			} else {
				FileInputStream stream = new FileInputStream(file);
				try {
					BitmapFactory.decodeStream(stream, null, options);
				} finally {
					stream.close();
				}
			}

			// The new size we want to scale to
			int REQUIRED_WIDTH = 300;
			int REQUIRED_HEIGHT = 300;

			// Find the correct scale value. It should be the power of 2.
			int scale = 1;
			int width_tmp = options.outWidth;
			int height_tmp = options.outHeight;
			// Example: 1200x900 halves once to 600x450, then stops because 450/2 is under 300,
			// giving scale 2. A 250x800 image enters the loop but stops at once, keeping scale 1.
			if (width_tmp > REQUIRED_WIDTH || height_tmp > REQUIRED_HEIGHT) {
				while (true) {
					if (width_tmp / 2 < REQUIRED_WIDTH
							|| height_tmp / 2 < REQUIRED_HEIGHT) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
			}

			// set the decode options
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// inSampleSize makes the second pass decode at 1/scale of each dimension.
			o2.inSampleSize = scale;

			if (binaryImage != null) {
				bitmap = BitmapFactory.decodeByteArray(binaryImage, 0,
						binaryImage.length, o2);
			} else {
				FileInputStream stream = new FileInputStream(file);
				try {
					bitmap = BitmapFactory.decodeStream(stream, null, o2);
				} finally {
					stream.close();
				}
			}

		} catch (OutOfMemoryError ex) {
			Logger.LogErrorMessage(ex.toString());

		} catch (Exception ex) {
			Logger.LogErrorMessage(ex);
		}

		return bitmap;

	}

	private String convertStreamToString(InputStream is) {
		/*
		 * To convert the InputStream to String we use the
		 * BufferedReader.readLine() method. We iterate until the BufferedReader
		 * return null which means there's no more data to read. Each line will
		 * appended to a StringBuilder and returned as String.
		 */
		BufferedReader reader = null;
		StringBuilder sb = null;
		try {
			reader = new BufferedReader(new InputStreamReader(is), 10240);
			sb = new StringBuilder();

			String line = null;
			try {
				// Lines are joined with no separator, so line breaks in the input are lost.
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Uses the constructor's Context; any exception, such as one from a null context, yields
	 * false.
	 */
	boolean isOnline() {
		ConnectivityManager cm;
		try {
			cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isConnected())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same check as isOnline but with a caller-supplied Context, so it needs no instance.
	 */
	public static boolean isNetworkOnline(Context ctx) {
		boolean status = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm.getActiveNetworkInfo() != null
					&& cm.getActiveNetworkInfo().isConnected()) {
				status = true;
			} else {
				status = false;
			}
		} catch (Exception e) {
			System.out.println("Error ::: " + e);
		}

		return status;
	}

	public String doGetTwitter(String twitterUrl, boolean openUrl) {
		InputStream is = null;
		String result = "";

		String url_select = twitterUrl;

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httppost = new HttpGet(url_select);

		// A failed request is swallowed here, leaving is null; the read below then throws, is
		// logged, and result keeps its initial value.
		try {
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
		}
		// convert response to string
		try {
			// Reads the body as ISO-8859-1 with an 8-character buffer, appending a newline after
			// each line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		}

		Log.e("log_tag", "Result " + result);
		return null;
	}
}
