/*
 * Feedback form: isValid reads and trims the four fields in order, stops at the first empty or
 * invalid one and returns its message, and copies accepted values into name, emailId, phone and
 * Comments. A valid submit starts the sendQuery AsyncTask, which sends those fields through
 * RequestHandler on a background thread and stores any InformationDto reply in dtoi. onPostExecute
 * then shows Constants.Message and clears the form, or shows a retry toast when dtoi is null.
 * CallApi and HandleResponse offer the same send-and-report flow for request id 100 through
 * IAPICallListener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.Utility;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.SocialDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;

public class FeedbackQueryActivity extends Fragment implements
		IAPICallListener, View.OnClickListener {
	View rootView;

	/**
	 * Filled by isValid and read by the background send, so they must be set before the task
	 * starts.
	 */
	String name, emailId, phone, Comments;

	private final String EMPTY_USERNAME = "Please enter your Name.";
	private final String EMPTY_MAIL = "Please enter your Email Id";
	private final String EMPTY_PHONE = "Please enter your Phone Number.";
	private final String EMPTY_COMMENTS = "Please enter Comments";
	private final String VALID_EMAIL_ID = "Please enter valid Email Id.";
	/**
	 * dtoi carries the result from doInBackground to onPostExecute; null means no reply or a
	 * failure.
	 */
	ArrayList<SocialDto> dto;public InformationDto dtoi;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.feedback_view, container, false);
		CommonObjects.CallFlag=false;
		Button submit = (Button) rootView.findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		Button reset = (Button) rootView.findViewById(R.id.reset);
		reset.setOnClickListener(this);
		getActivity().setTitle(R.string.feedback_text);

		return rootView;
	}
	
	private void sendQuery() {
		// Id 100 selects the send branch in both CallApi and HandleResponse.
		CustomToast.getInstance().CallApi(getActivity(),this,new UrlParameterDto(100),"Please Wait...");
	}

	
	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object obj = null;
		RequestHandler rh=new RequestHandler(getActivity());
		switch (id.getId()) {
		case 100:
			// Sends the values isValid last stored; a CustomException propagates to the caller.
			obj = rh.sendQuery(name, emailId, phone, Comments);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public void HandleResponse(int id, Object response) {
		switch (id) {
		case 100:
			// A null response gives a retry message and keeps the form filled so the user can
			// resend.
			if (response != null) {
				CustomToast.getInstance().makeText(getActivity(),
						Constants.Message);
				clearAll();
			}else{
				CustomToast.getInstance().makeText(getActivity(),"Please Try Again");
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public View getView(int identifier, View view, ViewGroup parent,
			Object dataObject, int id) {
		// No list views are built here, so this listener method returns null.
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			Utility.hideKeyboard(v, getActivity());
			String error = isValid();
			if (error == null) {
				// Reached only when isValid returned null, so all four fields hold trimmed,
				// non-empty values.
				new sendQuery().execute(getActivity());
			} else {
				Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.reset:
			Utility.hideKeyboard(v, getActivity());
			clearAll();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns null when every field passes. Example: a name of "  Ann " is stored as "Ann", while
	 * an email of only spaces trims to empty and returns EMPTY_MAIL before phone is read.
	 */
	private String isValid() {
		EditText edittext = null;
		String returnMessage = null;
		edittext = (EditText) rootView.findViewById(R.id.name);
		String str = edittext.getText().toString().trim();
		if (str.length() == 0) {
			returnMessage = EMPTY_USERNAME;
			return returnMessage;
		} else {
			name = str;
		}
		edittext = (EditText) rootView.findViewById(R.id.email);
		str = edittext.getText().toString().trim();
		if (str.length() == 0) {
			returnMessage = EMPTY_MAIL;
			return returnMessage;
		} else if (Utility.isNotValidEmailId(str)) {
			returnMessage = VALID_EMAIL_ID;
			return returnMessage;
		} else {
			emailId = str;
		}
		edittext = (EditText) rootView.findViewById(R.id.phone);
		str = edittext.getText().toString().trim();
		if (str.length() == 0) {
			returnMessage = EMPTY_PHONE;
			return returnMessage;
		} else {
			phone = str;
		}
		edittext = (EditText) rootView.findViewById(R.id.comments);
		str = edittext.getText().toString().trim();
		if (str.length() == 0) {
			returnMessage = EMPTY_COMMENTS;
			return returnMessage;
		} else {
			Comments = str;
		}
		return returnMessage;
	}
	
	/**
	 * Only the text boxes are reset; the stored field values stay until the next isValid call
	 * overwrites them.
	 */
	private void clearAll() {
		((EditText) rootView.findViewById(R.id.email)).setText("");
		((EditText) rootView.findViewById(R.id.phone)).setText("");
		((EditText) rootView.findViewById(R.id.comments)).setText("");
		EditText name = ((EditText) rootView.findViewById(R.id.name));
		name.setText("");
		name.setFocusable(true);
	}
	public class sendQuery extends AsyncTask<Context, Void, Void> {
		ProgressDialog pd;

		@Override
        protected void onPreExecute() {
			// Forget the result of any earlier submission
			dtoi=null;
			// The indeterminate dialog (last argument true) stays up until onPostExecute dismisses
			// it.
			pd=ProgressDialog.show(getActivity(), null, "Please Wait...", true);    
		}

		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler rh=new RequestHandler(getActivity());
		
				Object obj;
				// A CustomException is only logged, leaving dtoi null so onPostExecute shows the
				// retry message.
				try {
					obj = rh.sendQuery(name, emailId, phone, Comments);
					if(obj!=null){
						InformationDto si=(InformationDto) obj;
						dtoi=si;
					}
				} catch (CustomException e) {
					e.printStackTrace();
				}
			
			
			
				return null;
		
		}
		@Override
		protected void onPostExecute(Void result) {
			
			super.onPostExecute(result);
			pd.dismiss();
			if(dtoi!=null){
				CustomToast.getInstance().makeText(getActivity(),
						Constants.Message);
				clearAll();
			}else{
				CustomToast.getInstance().makeText(getActivity(),"Please Try Again");
			}

		}

	}

}
