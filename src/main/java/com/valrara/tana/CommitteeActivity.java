/*
 * Shows one category's member list in a grid. The caller sets the static type, index and title
 * before creating the fragment. onCreateView then starts a background task, chosen by index, that
 * fetches the list for type through RequestHandler. The task stores the result in committee_dto
 * and binds it to the grid via setCommitteeDetails on the main thread. CallApi and HandleResponse
 * offer a second, callback-based route to the same loaders and the same binding.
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
import android.widget.GridView;

import com.valrara.tana.adapters.CommitteeGridAdapter;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.dto.CommitteeDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;

public class CommitteeActivity extends Fragment implements IAPICallListener {
	/**
	 * Passed to RequestHandler as the category to fetch; it must be set before the fragment is
	 * created because both tasks read it in the background.
	 */
	public static String type;
	/**
	 * Selects the loader in onCreateView: 1 fetches committee details and 2 fetches governing body
	 * details; any other value starts no load and leaves the grid empty.
	 */
	public static int index;
	public static String title;
	/**
	 * Latest loaded list, shared by both tasks and HandleResponse; it stays null until a load
	 * succeeds.
	 */
	public ArrayList<CommitteeDto> committee_dto = null;
	View rootView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		rootView = inflater.inflate(R.layout.committee_view, container, false);

		if (index == 1) {
			// Get Committee Details  
			new getCommitteeDetails().execute(getActivity());
		} else if (index == 2) { 
			// Get Governing Body Details 
			new getGoverningBodyDetails().execute(getActivity());
		}

		// The title comes from the static field, so it shows whatever the caller set last.
		getActivity().setTitle(title);

		return rootView;
	}

	private void getGoverningBodyDetails() { 
		CustomToast.getInstance().CallApi(getActivity(), this, 
				new UrlParameterDto(101), "Please Wait...");
	}
	
	private void getCommitteeDetails() {
		CustomToast.getInstance().CallApi(getActivity(), this, 
				new UrlParameterDto(102), "Please Wait...");
	}

	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());
		// Ids match the private helpers: 102 for committee details and 101 for governing body; any
		// other id returns null.
		if (id.getId() == 102) { 
			object = requestHandler.getCommitteeDetails(type);
		} else if (id.getId() == 101) { 
			object = requestHandler.getGoverningBodyDetails(type);
		}
		return object;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent,
			Object object, int id) {
		return null;
	}

	@Override
	public void HandleResponse(int id, Object object) { 
		switch (id) { 
		case 101:
			// A null result means the request gave nothing back, so the user gets a retry prompt
			// and the grid is left as it was.
			if (object != null) {
				committee_dto = (ArrayList<CommitteeDto>) object;
				setCommitteeDetails(committee_dto);
			} else {
				CustomToast.getInstance().makeText(getActivity(),
						"Please Try Again");
			}
			break; 
		case 102:
			if (object != null) {
				committee_dto = (ArrayList<CommitteeDto>) object;
				setCommitteeDetails(committee_dto);
			} else {
				CustomToast.getInstance().makeText(getActivity(),
						"Please Try Again");
			}
			break;
		}
	}
 
	private void setCommitteeDetails(ArrayList<CommitteeDto> dto) {
		// getView() returns the layout inflated in onCreateView, so this must run after that
		// method has returned; onPostExecute meets this because it runs later on the main thread.
		GridView gridView = (GridView) getView().findViewById(R.id.grid);
		gridView.setAdapter(new CommitteeGridAdapter(getActivity(), dto)); 
	}

	public class getCommitteeDetails extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true); 
		}

		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			// Once the fragment is detached, getActivity() has no host, so the result is dropped
			// before the dialog or the grid is touched.
			if (!isAdded()) return;
			progressDialog.dismiss();
			// A non-null value can also be the list from an earlier load, which is then shown
			// again when this fetch produced nothing.
			if (committee_dto == null) {
				CustomToast.getInstance().makeText(getActivity(),
						"Please Try Again");
				return;
			}
			setCommitteeDetails(committee_dto); 
		}

		@Override
		protected Void doInBackground(Context... context) { 
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getCommitteeDetails(type);
				if (object != null) {
					// Assigned on the background thread; onPostExecute reads it on the main thread
					// after doInBackground returns.
					committee_dto = (ArrayList<CommitteeDto>) object;
				} else {
					CustomToast.getInstance().makeText(getActivity(),
							"Please Try Again");
				}
			} catch (CustomException e) {
				// committee_dto stays null if nothing loaded before, and onPostExecute then asks
				// the user to try again.
				e.printStackTrace();
			}
			return null;
		} 
	}
	
	public class getGoverningBodyDetails extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;

		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true); 
		}

		protected void onPostExecute(Void unused) {
			super.onPostExecute(unused);
			if (!isAdded()) return;
			progressDialog.dismiss();
			if (committee_dto == null) {
				CustomToast.getInstance().makeText(getActivity(),
						"Please Try Again");
				return;
			}
			setCommitteeDetails(committee_dto); 
		}

		@Override
		protected Void doInBackground(Context... context) { 
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object object = requestHandler.getGoverningBodyDetails(type);
				if (object != null) {
					committee_dto = (ArrayList<CommitteeDto>) object; 
				} else {
					CustomToast.getInstance().makeText(getActivity(),
							"Please Try Again");
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}
			return null;
		} 
	}
}
