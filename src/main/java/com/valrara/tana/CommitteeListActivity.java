/*
 * Shows a menu of committee categories and opens a CommitteeActivity for the tapped row; the
 * labels and row count depend on the static ScreenType. onCreateView fills in the labels and sets
 * CommitteeActivity.index, and onClick sets CommitteeActivity.type and title. Both steps must
 * happen before the new fragment is created, because that fragment reads only these static fields.
 */
package com.valrara.tana;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrara.tana.common.Constants;

public class CommitteeListActivity extends Fragment implements View.OnClickListener {
	View rootView;
	/**
	 * Compared with Constants.TANA_COMMITTEES and Constants.GOVERNING_BODY and set by the caller
	 * before this fragment is created; any other value keeps the layout's default labels and
	 * leaves CommitteeActivity.index unchanged.
	 */
	public static int ScreenType;
	public static String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.committee_list_view, container,
				false); 

		TextView textView = (TextView) rootView.findViewById(R.id.category_name1);
		if (ScreenType == Constants.TANA_COMMITTEES) { 
			textView.setText("Executive Committiee");
			((TextView) rootView.findViewById(R.id.category_name2))
					.setText("National Committiee");
			((TextView) rootView.findViewById(R.id.category_name3))
					.setText("Youth Representatives");
			// INVISIBLE rather than GONE keeps the fourth row's space in the layout, since the
			// committees screen has only three categories.
			rootView.findViewById(R.id.category_list_layout4).setVisibility(View.INVISIBLE);
			// Selects the committee loader in CommitteeActivity; the governing body screen uses 2.
			CommitteeActivity.index = 1; 
		} else if (ScreenType == Constants.GOVERNING_BODY) { // Governing Body
			textView.setText("Foundation Members");
			((TextView) rootView.findViewById(R.id.category_name2))
					.setText("Regional Vice Presidents");
			((TextView) rootView.findViewById(R.id.category_name3))
					.setText("Board of Trustees");
			((TextView) rootView.findViewById(R.id.category_name4))
					.setText("Auditors");
			CommitteeActivity.index = 2;
		}

		rootView.findViewById(R.id.category_list_layout1)
				.setOnClickListener(this);
		rootView.findViewById(R.id.category_list_layout2)
				.setOnClickListener(this);
		rootView.findViewById(R.id.category_list_layout3)
				.setOnClickListener(this);
		rootView.findViewById(R.id.category_list_layout4)
				.setOnClickListener(this);

		getActivity().setTitle(title);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_list_layout1:
			if (ScreenType == Constants.TANA_COMMITTEES) {
				CommitteeActivity.type = "Executive Committee";
				CommitteeActivity.title = "Executive Committee";
			} else if (ScreenType == Constants.GOVERNING_BODY) {
				CommitteeActivity.type = "Foundation Members";
				CommitteeActivity.title = "Foundation Members";
			}
			break;
		case R.id.category_list_layout2:
			if (ScreenType == Constants.TANA_COMMITTEES) {
				CommitteeActivity.type = "National Committee";
				CommitteeActivity.title = "National Committee";
			} else if (ScreenType == Constants.GOVERNING_BODY) {
				CommitteeActivity.type = "Regional Vice Presidents";
				CommitteeActivity.title = "Regional Vice Presidents";
			}
			break;
		case R.id.category_list_layout3:
			if (ScreenType == Constants.TANA_COMMITTEES) {
				CommitteeActivity.type = "Youth Representatives";
				CommitteeActivity.title = "Youth Representatives";
			} else if (ScreenType == Constants.GOVERNING_BODY) {
				CommitteeActivity.type = "Board of Trustees";
				CommitteeActivity.title = "Board of Trustees";
			}
			break;
		case R.id.category_list_layout4:
			// Only the governing body screen sets values here; on the committees screen, type and
			// title keep whatever they held before.
			if (ScreenType == Constants.GOVERNING_BODY) {
				CommitteeActivity.type = "Auditors";
				CommitteeActivity.title = "Auditors";
			}
			break;
		}

		// Runs after every click, so the new fragment loads with the static values set above.
		Fragment newFragment = new CommitteeActivity();
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		// The back-stack entry is named after the current screen title, which is read before the
		// new fragment changes it.
		transaction.addToBackStack(getActivity().getTitle() + "");
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
}
