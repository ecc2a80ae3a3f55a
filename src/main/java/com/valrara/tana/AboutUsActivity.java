/*
 * Fragment that shows the app's about information, an image and a description fetched from the
 * server. onCreateView inflates the layout, sets the title and starts GetAboutus. GetAboutus
 * stores the result in Dto on a background thread, and its onPostExecute renders Dto through
 * setInformation. A second route goes through the IAPICallListener callbacks: getInformation
 * issues request id 100, CallApi fetches the data for that id, and HandleResponse passes the
 * result to the same setInformation.
 */
package com.valrara.tana;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.SocialDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;

public class AboutUsActivity extends Fragment implements IAPICallListener{
	
	/**
	 * Written by GetAboutus in the background and read in onPostExecute; it stays null when the
	 * request fails or returns nothing, and then nothing is rendered.
	 */
	public InformationDto Dto;
	ArrayList<SocialDto> dto;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.aboutus_view, container, false);
		CommonObjects.CallFlag=false;
		new GetAboutus().execute(getActivity());
		getActivity().setTitle(R.string.aboutus_text);
		return rootView;
	}
	
	private void getInformation() {
		// Id 100 is the key that CallApi and HandleResponse both switch on to route this request.
		CustomToast.getInstance().CallApi(getActivity(), this, new UrlParameterDto(100), "Please Wait...");		
	}

	@Override
	public Object CallApi(UrlParameterDto id)
			throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());
		// Only id 100 is served; any other id yields a null result.
		if (id.getId() == 100) {
			object = requestHandler.getInformation();						
		}
		return object;
	}

	@Override
	public void HandleResponse(int flag, Object object) {
		switch (flag) {
		case 100:
			if (object!=null) {
				InformationDto dto = (InformationDto) object;
				setInformation(dto);							
			}
			else {
				// A null result for id 100 ends in a toast and leaves the view unchanged.
				CustomToast.makeText(getActivity(), "Data not available");
			}
			break;
		default:
			break;
		}
	}
	
	private void setInformation(InformationDto dto2) {
		// Views are looked up through getView(), so this needs the fragment's view to exist; the
		// image URL is used as delivered, with no base prefix.
		ImageView img = (ImageView) getView().findViewById(R.id.about_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(dto2.getImageUrl(), img);
		
		TextView tv = (TextView) getView().findViewById(R.id.description_text);
		// A null description keeps whatever text the layout already holds.
		if (dto2.getDescription() != null) {
			tv.setText(dto2.getDescription());
		}		
	}

	@Override
	public android.view.View getView(int position, android.view.View convertView,
			android.view.ViewGroup parent, Object object, int id) {
		return null;
	}
	
	/**
	 * Calling Server request
	 */
	public class GetAboutus extends AsyncTask<Context, Void, Void>
	{
	    ProgressDialog progressDialog;
	    
	    @Override
	    protected void onPreExecute() {
	        progressDialog = ProgressDialog.show(getActivity(), null, "Please Wait...", true);
	    }

	    @Override
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        progressDialog.dismiss();
	        if (Dto != null) {
	        	setInformation(Dto);
	        }
	    }
	   

	    @Override
	    protected Void doInBackground(Context... params) {

	    	RequestHandler requestHandler = new RequestHandler(getActivity());
	        try {
	        	// On CustomException the stack trace is printed and Dto keeps its previous value.
	        	InformationDto object = requestHandler.getInformation();
	    		if (object!=null) {
	    			InformationDto dto = object;
	    			Dto=dto;
						
	    		}
	    		else {
					CustomToast.makeText(getActivity(), "Data not available");
	    		}
	        } catch (CustomException e) {
	            e.printStackTrace();
	        }
			return null;

	    }
	}
}
