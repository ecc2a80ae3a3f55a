/*
 * Static helpers for the app: device and OS details, email and phone checks, an HTML page around
 * one image, keyboard hiding, stream copying, typeface loading, a named preferences file, an info
 * dialog and a plain HTTP GET. Most methods stand alone. The font methods share seven lazily
 * filled static Typeface fields. The preference methods all open the same "EventApp" file, so keys
 * written by one are read back through get.
 */
package com.valrara.tana.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrara.tana.dto.FontTypes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class Utility 
{

	public static String getDeviceId(Context context)
    {
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id.trim();
    }
	
	public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
       
        // The manufacturer is prefixed only when the model doesn't already start with it. For
        // example, manufacturer "abc" and model "Z9" give "abc Z9", and the first letter is then
        // upper-cased to "Abc Z9". Model "abcZ9" keeps its text and only has its case fixed.
        if (model.startsWith(manufacturer))
        {
        } 
        else
        {
        	model=manufacturer+" "+model;
        }

       
        if (model != null || model.length() > 0)
        {
          char firstChar = model.charAt(0);
          if (!Character.isUpperCase(firstChar)) 
          {
            model = Character.toUpperCase(firstChar) + model.substring(1);
          }
        }
        return model;
    }
	
	public static String getOSVersion()
    {
        return "Android " + android.os.Build.VERSION.RELEASE;
    }
	
	public static boolean isNotValidEmailId(String strEmail)
    {
		String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
		Pattern pattern = Pattern.compile(EMAIL_PATTERN);
	    Matcher matcher = pattern.matcher(strEmail);
	    return !matcher.matches();
    }
	
	public static boolean isValidPhoneNumber(String phone)
    {
		boolean check;
		// Only null is turned away here; any other string is judged by
		// PhoneNumberUtils.isGlobalPhoneNumber.
		if ( phone == null )
		{
		    check = false;
		}
		else
		{
			check = PhoneNumberUtils.isGlobalPhoneNumber(phone);
		}
		return check;
    }
	
	public static String getImageHtmlData(String imageUrl)
	{
		// Builds a fixed page with the viewport scaled to 0.65 and the image centred; imageUrl
		// goes inside double quotes in the src attribute exactly as given.
		String html = "<html><head>" +
	    		   "<meta name=\"viewport\" " +
	    		     "content=\"width=100%, initial-scale=0.65 \" />" +
	    		  "</head>"+
			 	  "<body><center><img src=" + "\""+imageUrl + "\"/></center></body>" + "</html>";
		return html;
	}
	
	public static void hideKeyboard(View view, Activity ctx)
    {
    	// The window token of the passed view tells the input manager which window's soft keyboard
    	// to close; flag 0 asks for no special hide behaviour.
    	InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
    	imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
	
	/**
	 * Copies in 1 KB chunks until end of stream. Neither stream is flushed or closed here. Any
	 * exception ends the copy and is passed on, and the bytes already written stay written.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException
    {
        try
        {
            
            byte[] buffer=new byte[1024];
            while(true)
            {
                //read bytes from stream, and store them in buffer
                int count=is.read(buffer); 
                if(count==-1)
                {
                	break;  
                }
                //write the bytes read to the output stream
                os.write(buffer, 0, count);
            }
        } 
        catch(Exception ex)
        {
        	throw ex;
        }
    }
	
	/**
	 * Typeface cache with one field per font. Each stays null until getFontType first asks for
	 * that font, then lives for the rest of the process and is shared by every caller.
	 */
	private static Typeface arial = null;
	private static Typeface rockWell=null;
	private static Typeface arialBold=null;
	private static Typeface helvetica=null;
	private static Typeface rockwell_normal=null;
	private static Typeface helveticaBold=null;
	private static Typeface helveticaRoman=null;
	
	public static void setFont(View view, FontTypes type)
	{
        // Any view that is not a TextView, EditText or Button is left unchanged. For
        // FontTypes.NONE the typeface handed over is null.
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTypeface(getFontType(textView.getContext(), type));
        } 
        else if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setTypeface(getFontType(editText.getContext(), type));
        } 
        else if (view instanceof Button) {
            Button button = (Button) view;
            button.setTypeface(getFontType(button.getContext(), type));
        }
    }
	
	public static Typeface getFontType(Context ctx, FontTypes type) 
	{
		// Stays null when type matches no branch, which covers FontTypes.NONE and a null type, so
		// callers can get null back.
		Typeface typeface = null;
		if (type == FontTypes.ARIAL)
		{
			if(arial==null)
			{
				// The first request for each font reads its file from the app assets through the
				// application context; later requests return the cached object without using ctx.
				arial = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/arial.ttf");
			}
			typeface = arial;
		} 
		else if (type == FontTypes.ROCKWELL)
		{
			if(rockWell==null) {
				rockWell = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/rockwell.ttf");
			}
			typeface = rockWell;
		}
		else if (type == FontTypes.ARIALBOLD)
		{
			if(arialBold==null) {
				arialBold = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/ArialBold.ttf");
			}
			typeface = arialBold;
		}
		else if (type == FontTypes.HELVETICA)
		{
			if(helvetica==null) {
				helvetica = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/Helvetica.ttf");
			}
			typeface = helvetica;
		}
		else if (type == FontTypes.ROCKWELL_NORMAL)
		{
			if(rockwell_normal==null) {
				rockwell_normal = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/rockwell_normal.ttf");
			}
			typeface = rockwell_normal;
		}
		else if (type == FontTypes.HELVETICA_BOLD)
		{
			if(helveticaBold==null) {
				helveticaBold = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/Hel.otf");
			}
			typeface = helveticaBold;
		}
		else if (type == FontTypes.HELVETICA_ROMAN)
		{
			if(helveticaRoman==null) {
				helveticaRoman = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/Helvetica_Normal.ttf");
			}
			typeface = helveticaRoman;
		}
		return typeface;
	}
	
	public static SharedPreferences get(Context ctx)
    {
		// Private-mode file "EventApp", the same file the two notification-ID methods below write
		// to.
		SharedPreferences sharedPref = ctx.getSharedPreferences("EventApp", Context.MODE_PRIVATE);
		return sharedPref;
    }
	
	public static void ClearnotificationID(Context ctx)
    {
		SharedPreferences sharedPref = ctx.getSharedPreferences("EventApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		// A null value through the editor removes the key, so getString then returns its default.
		// SetnotificationID instead stores an empty string, which leaves the key present. commit
		// writes synchronously and its result is ignored.
		editor.putString("notificationID", null);
        editor.commit();
    }
	
	public static void SetnotificationID(Context ctx)
    {
		SharedPreferences sharedPref = ctx.getSharedPreferences("EventApp", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("notificationID", "");
        editor.commit();
    }
	
	public static void showAlert(Context context,String strMessage)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
    	builder.setTitle("Information");
    	builder.setMessage(strMessage);
    	// The dialog can also be closed with back; the OK button just cancels it. The context must
    	// be able to host a window, such as an Activity.
    	builder.setCancelable(true);
    	builder.setPositiveButton("OK",
    		new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) 
    			{
    				dialog.cancel();
    			}
    		});
    	AlertDialog alert = builder.create();
    	alert.show();
    }
	    
    public static InputStreamReader doGetRequest(String url) 
	{
		System.out.println("URL IN GET :" + url );
		InputStreamReader r = null;
		try 
		{
			// Runs on the calling thread and blocks on the network, so it must be called off the
			// main thread. On any exception the stack trace is printed and null is returned. The
			// status code is not checked, so an error body is returned like any other. The reader
			// uses the platform default charset, and the caller has to close it.
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpClient.execute(httpget);
			HttpEntity entity = response.getEntity();
			InputStream is = entity.getContent();
			r = new InputStreamReader(is);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return r;
	}

    }
