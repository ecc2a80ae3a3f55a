/*
 * Shows centred toasts and runs API calls behind a spinner dialog. CallApi checks connectivity,
 * stores the context and dialog text on the shared instance, attaches the listener to the
 * parameter DTO and starts a Task. The Task shows the dialog before work, calls the listener's
 * CallApi in the background, then on the main thread dismisses the dialog and passes the DTO's id
 * and object to HandleResponse. The toast and dialog are static, so a new one replaces the
 * previous one.
 */
package com.valrara.tana.custom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.dto.UrlParameterDto;

public class CustomToast
{	
	private static Toast toast = null;
	private static ProgressDialog myProgressDialog = null ;
	private static CustomToast customToast = null ;
	private Context context = null ;
	private String dialogText = null ; 
	
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static CustomToast getInstance()
	{
		  if(customToast == null)
		      customToast = new CustomToast();
		    return customToast;
	}
	
	// Static Method to call Toast
	public static void makeText(Context context, String text)
	{
			if(toast != null)
			{
				toast.cancel();
				toast = null ;
			}//end
			// A null text shows a fixed fallback message. The toast view gets 30 extra pixels of
			// padding at the top and at the bottom.
			toast = Toast.makeText(context, text == null?"Connectin not found":text, Toast.LENGTH_LONG) ;
			toast.setGravity(Gravity.CENTER, 0, 0);
			View view = toast.getView(); 
			view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + 30, view.getPaddingRight(), view.getPaddingBottom() + 30);
			toast.setView(view);
			toast.show() ;
	}//end
	
	
	// Method to call Toast
	public void makeText(Context context, int text, int duration)
	{
		if(toast != null){
			toast.cancel();
			toast = null ;
		}//end
		toast = Toast.makeText(context, text, duration) ;
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show() ;
	}//end
	
	private void showProgressBar(boolean cancelable)
    {
		try
		{
		dismissProgress();
        myProgressDialog = new ProgressDialog(context);
        // The later setCancelable(cancelable) overrides this. Task passes false, so back can't
        // close the spinner, and a touch outside never does. Any exception while building or
        // showing the dialog is swallowed, and then no dialog appears.
        myProgressDialog.setCancelable(true);
        if(dialogText == null)
        	dialogText = "Loading.." ;
        myProgressDialog.setMessage(dialogText);
        myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        myProgressDialog.setCancelable(cancelable ) ;
        myProgressDialog.setCanceledOnTouchOutside(false);
        myProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{						
				@Override
				public void onCancel(DialogInterface dialog)
				{
				}
			});
        myProgressDialog.show();
		}
		catch (Exception e)
		{
			// Do Nothing
		}
    }
	
	public static void dismissProgress()
	{
 	 if(myProgressDialog != null)
	 {			
		  if (myProgressDialog.isShowing()) myProgressDialog.dismiss();
		  myProgressDialog = null;
	 }
	}
	
	public void CallApi(Context context,IAPICallListener iApiListener, UrlParameterDto urlParameterDto , String progressDialogText)
	{
	  	if(NetworkHelper.isNetworkOnline(context)){
			this.context = context ;
	    	dialogText = progressDialogText ;
	    	// A missing DTO is replaced by new UrlParameterDto(99), so the task always has an
	    	// object to carry the listener.
	    	if(urlParameterDto == null)
	    		urlParameterDto = new UrlParameterDto(99);
	    	urlParameterDto.setIapiCallListener(iApiListener) ;
			new Task().execute(urlParameterDto) ;
		}
		else
		{
			// When offline, no task runs and the listener is never called back; only a toast is
			// shown.
			makeText(context , "No Internet Connection") ;
		}
	}
	
	public class Task extends AsyncTask<UrlParameterDto, Void, UrlParameterDto>
	{
		IAPICallListener iapiCallListener = null ;
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgressBar(false);
		}
		@Override
        protected void onPostExecute(UrlParameterDto result) 
        {
			super.onPostExecute(null);
                // Dismissal comes before the handler, so a progress dialog opened by a call made
                // inside the handler stays up until that call ends.
                dismissProgress();
                iapiCallListener.HandleResponse(result.getId() , result.getObject() ) ;
        }
		@Override
		protected UrlParameterDto doInBackground(UrlParameterDto... params)
		{
				// The listener is kept in the task so onPostExecute can call it on the main
				// thread. Only CustomException is caught: its code and message replace the DTO's
				// id and object. On success the id stays as the caller set it.
				iapiCallListener = params[0].getIapiCallListener() ;
				try {
					params[0].setObject(iapiCallListener.CallApi(params[0])) ;
				} catch (CustomException e) 
				{
					params[0].setId(e.getErrorCode()) ;
					params[0].setObject(e.getMessage()) ;
				}
			return params[0] ;
		}
		
	}
}//end
