/*
 * Shows an event agenda as a strip of date tiles above a list of programs for the selected date,
 * plus a banner ad that opens a web page when tapped. On a fresh entry (static index == 1) an
 * AsyncTask loads the dates, builds the strip and picks the first date, then starts a second task
 * that loads that date's programs; tapping a tile repeats the program load for its date. Each
 * program list is stamped with the selected date, merged with favorites from the local database
 * and bound to the ListView. Dto, Agenda_Date, dateindex and index are static, so they outlive a
 * single view and carry the selection between visits to this screen. CallApi and HandleResponse
 * offer the same two fetches through CustomToast.CallApi, with result handling that matches the
 * tasks.
 */
package com.valrara.tana;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.adapters.AgendaPgmAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.ImageLoader;
import com.valrara.tana.dto.AgendaDateDto;
import com.valrara.tana.dto.AgendaPgmDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class AgendaActivity extends Fragment implements IAPICallListener, AdapterView.OnItemClickListener, View.OnClickListener 
{
	View rootView;
	/**
	 * Programs for the selected date. After a load, Dto, PgmDto and PgmWebDto all refer to one
	 * list, which is also the adapter's list, so onItemClick can index it by row position.
	 */
	public static ArrayList<AgendaPgmDto> Dto = new ArrayList<AgendaPgmDto>();
	/**
	 * Dates from the last successful fetch. It is an instance field, so it survives a back-stack
	 * return to this same fragment but starts empty in a new instance; a CustomException in the
	 * date task sets it to null.
	 */
	ArrayList<AgendaDateDto> Datedto = new ArrayList<AgendaDateDto>();
	public static ArrayList<AgendaPgmDto> PgmDto = new ArrayList<AgendaPgmDto>();
	public static ArrayList<AgendaPgmDto> PgmWebDto = new ArrayList<AgendaPgmDto>();
	/**
	 * Selected date as a yyyy-MM-dd string; it is sent with the program request and written into
	 * each returned program.
	 */
	public static String Agenda_Date;
	LinearLayout layout;
	int randomNo;
	ImageView img;
	TextView labelDates;
	/**
	 * Position of the highlighted tile. Tile view ids equal their positions, so the click listener
	 * takes it straight from the tapped view's id.
	 */
	public static int dateindex;
	public static String title;
	private TimerHandler mTimerHandler;
	ArrayList<View> date_views;
	/**
	 * 1 means fetch dates from the server and start at the first one; any other value rebuilds the
	 * strip from Datedto at dateindex. onItemClick sets it to 0 before opening the details screen.
	 */
	public static int index = 0;
	ShowcaseView sv;
	private Databasehelper myDbHelper;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.agenda_view, container, false);
		CommonObjects.CallFlag = false;
		myDbHelper = new Databasehelper(getActivity());
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		img.setOnClickListener(this);
		labelDates = (TextView) rootView.findViewById(R.id.label);

		Tracker t = ((TanaApplication)getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
		t.setScreenName("Agenda Screen");
		t.send(new HitBuilders.EventBuilder()
		.setCategory("Agenda")
		.setAction("Viewed")
		.setLabel("Agenda")
		.build());

		ViewTarget target = new ViewTarget(rootView.findViewById(R.id.dummyTextview));
		// singleShot makes ShowcaseView show this hint only once for its shot id; it points at the
		// dummyTextview view.
		sv = new ShowcaseView.Builder(getActivity(),true).setTarget(target)
				.setContentText("Tap on star to add the event to your phone calendar and make them as favorite event")
				.setStyle(R.style.ShowcaseView_Light).singleShot(42).build();
		Random randomGenerator = new Random();
		// The emptiness check keeps nextInt from getting 0, which would throw. With 3 ads,
		// randomNo is 0, 1 or 2, and it stays fixed for this view, so anim and showAdd use the
		// same ad.
		if (!CommonObjects.appBannerAds.isEmpty()) {
			randomNo = randomGenerator.nextInt(CommonObjects.appBannerAds.size());
			// Created on the main thread, so the handler runs its message there. The single
			// message below fires anim after 5 s.
			mTimerHandler = new TimerHandler();
			ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL+ CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
			// Slides the banner up from 500 px below its place to its place over 3 s.
			Animation animation = new TranslateAnimation(0.0f, 0.0f, 500.0f, 0.0f);
			animation.setDuration(3000);
			animation.setFillAfter(false);
			img.startAnimation(animation);
			mTimerHandler.sendMessageDelayed(new Message(), 5 * 1000);
		} else {
			img = (ImageView) rootView.findViewById(R.id.ad_img);
			img.setVisibility(View.GONE);
		}
		date_views = new ArrayList<View>();
		ListView lv = (ListView) rootView.findViewById(R.id.agenda_list);
		lv.setOnItemClickListener(this);
		// dateindex is reset after execute returns but before the task's onPostExecute runs on the
		// main thread, so setAgendaDates highlights tile 0, which matches the first date it
		// selects.
		if (index == 1) {
			if (NetworkHelper.isNetworkOnline(getActivity().getApplicationContext())) {
				new getAgendaDates().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}
			dateindex = 0;
		} else {
			// The strip and Agenda_Date come from the Datedto and dateindex kept from the earlier
			// visit. With an empty Datedto, dto.get throws inside setAgendaDates and is caught
			// there, so no tiles are built.
			setAgendaDates(Datedto);
			if (NetworkHelper.isNetworkOnline(getActivity().getApplicationContext())) {
				new getAgendaItems().execute(getActivity());
			} else {
				CustomToast.getInstance().makeText(getActivity().getApplicationContext(),
						"No Internet Connection");
			}
		}
		getActivity().setTitle(title);
		return rootView;
	}

	@Override
	public Object CallApi(UrlParameterDto id) throws CustomException {
		Object object = null;
		RequestHandler requestHandler = new RequestHandler(getActivity());
		// API_AGENDA_DATES fetches the dates and API_AGENDA_ITEMS fetches programs for
		// Agenda_Date. HandleResponse switches on the same codes.
		if (id.getId() == Constants.API_AGENDA_DATES) {
			object = requestHandler.getAgendaDates();
		} else if (id.getId() == Constants.API_AGENDA_ITEMS) {
			object = requestHandler.getAgendaPgmList(Agenda_Date);
		}
		return object;
	}

	/**
	 * Required by IAPICallListener and returns null for every call. Fragment.getView() with no
	 * arguments, used in setAgendaPgms, is a different method and returns the root view.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent, Object Dto,
			int typeOfView) {
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void HandleResponse(int code, Object obj) {
		switch (code) {
		// A null dates result only shows a toast and keeps the old Datedto. Unlike the
		// getAgendaDates task, this path does not go on to fetch programs.
		case Constants.API_AGENDA_DATES:
			if (obj != null) {
				ArrayList<AgendaDateDto> dto = (ArrayList<AgendaDateDto>) obj;
				Datedto = dto;
				setAgendaDates(dto);
			} else {
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
			}
			break;
		// A null program result is ignored, so the list stays as it is shown.
		case Constants.API_AGENDA_ITEMS:
			if (obj != null) {
				ArrayList<AgendaPgmDto> dto = (ArrayList<AgendaPgmDto>) obj;
				Dto = dto;
				setAgendaDate(Dto);
				ComparewithFavorate(Dto);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Writes the current Agenda_Date into every program, so each one carries the day it was
	 * fetched for. Dto then refers to that same list.
	 */
	private void setAgendaDate(ArrayList<AgendaPgmDto> dto2) {
		System.out.println("Agenda_Date:::"+Agenda_Date);
		for (int j = 0; j < dto2.size(); j++) {		
			dto2.get(j).setDate(Agenda_Date);			
		}
		Dto = dto2;
	}
	/**
	 * Matches each stored schedule row against each fetched program on pgmId, ignoring case, then
	 * marks the match as a favorite and copies the stored calendar event id. If two stored rows
	 * match one program, the later row's id is kept; stored rows with no match are ignored.
	 */
	private void ComparewithFavorate(ArrayList<AgendaPgmDto> webDto) {
		ArrayList<AgendaPgmDto> dbDto = myDbHelper.getScheduleData();
		System.out.println("DTO SIZE:::"+webDto.size()+"\n dto size::"+dbDto.size());
		for (int j = 0; j < dbDto.size(); j++) {
			for (int i = 0; i < webDto.size(); i++) {
				if (dbDto.get(j).getpgmId().equalsIgnoreCase(webDto.get(i).getpgmId())) {
					webDto.get(i).setFavflag(true);
					webDto.get(i).setCalenderEventId(dbDto.get(j).getCalenderEventId());
				}
			}
		}
		// Both statics and Dto now share this one list object.
		PgmDto = webDto;
		PgmWebDto = webDto;
		this.setAgendaPgms(PgmWebDto);
	}
	/**
	 * Sends the request through CustomToast.CallApi with this fragment as the listener. The code
	 * in UrlParameterDto is what CallApi and HandleResponse switch on.
	 */
	private void getAgendaDates() {
		CustomToast.getInstance().CallApi(getActivity(), AgendaActivity.this,
				new UrlParameterDto(Constants.API_AGENDA_DATES), "Please Wait...");
	}
	private void getAgendaItems(Object object) {
		CustomToast.getInstance().CallApi(getActivity(), AgendaActivity.this,
				new UrlParameterDto(Constants.API_AGENDA_ITEMS), "Please Wait...");
	}
	/**
	 * Picks Agenda_Date, shows it in the label, then appends one tile per date to date_mainlayout
	 * and to date_views. Tiles are added without removing earlier ones. Any exception, including
	 * an index out of range or a date that cannot be parsed, ends the build at that point.
	 */
	private void setAgendaDates(ArrayList<AgendaDateDto> dto) {
		try {
			// A fresh load starts at the first date; otherwise the saved dateindex is used.
			if(index==1){
				Agenda_Date = dto.get(0).getDate();
				String dateToShow = getMonth(Agenda_Date);
				labelDates.setText("" + dateToShow);
			}else{
				Agenda_Date = dto.get(dateindex).getDate();
			}
			
			String dateToShow1 = getMonth(Agenda_Date);
			labelDates.setText("" + dateToShow1);
			for(int i=0;i<dto.size();i++)
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(3, 5, 3, 8);
				layout = (LinearLayout) rootView.findViewById(R.id.date_mainlayout);
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View v = inflater.inflate(R.layout.agenda_date, null);

				String str_date = dto.get(i).getDate();
				// The tag holds the full date string and the id holds the position; the click
				// listener reads both back from the view instead of capturing i.
				v.setTag(str_date);
				v.setId(i);
				Date date1 = null;
				DateFormat formatter ; 
				// Server dates are parsed as yyyy-MM-dd. "dd" then shows the day of month and "E"
				// the short weekday name in the default locale, so a date ending -03-14 shows 14.
				// If parsing fails, date1 stays null, format throws, and the outer catch stops the
				// loop.
				formatter = new SimpleDateFormat("yyyy-MM-dd");
				try {
					date1 = formatter.parse(str_date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				SimpleDateFormat parseFormat1 = new SimpleDateFormat("dd");
				SimpleDateFormat parseFormat2 = new SimpleDateFormat("E");
				String date =parseFormat1.format(date1);
				String day =parseFormat2.format(date1);
				System.out.println("dto.get(i).getDate()::"+date+"\n"+day);
				TextView tv = (TextView) v.findViewById(R.id.date_text);
				tv.setText(date);
				TextView tv1 = (TextView) v.findViewById(R.id.day_text);
				tv1.setText(day);
				if(i==dateindex)
				{
					v.setBackgroundResource(R.drawable.date_selected_bg);
				}
				v.setLayoutParams(lp);
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cleared first because the fetch keeps Dto when it gets null, so the old
						// date's programs never linger and the list falls to "No schedule
						// found...". Dto is also the shown adapter's list, so the adapter is told.
						Dto.clear();
						ListView list = (ListView) rootView.findViewById(R.id.agenda_list);
						if (list.getAdapter() != null) {
							((AgendaPgmAdapter) list.getAdapter()).notifyDataSetChanged();
						}
						// Becomes dateindex, so a later rebuild from Datedto highlights the same
						// tile.
						dateindex = v.getId();
						String datevalue =  v.getTag()+"";
						Agenda_Date = datevalue;
						try {
							String dateToShow = getMonth(Agenda_Date);
							labelDates.setText("" + dateToShow);
							Tracker t = ((TanaApplication)getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
							t.setScreenName("Agenda Screen");
							t.send(new HitBuilders.EventBuilder()
							.setCategory("Agenda Screen")
							.setAction("Clicked")
							.setLabel("Dates")
							.build());
						} catch (ParseException e) {
							e.printStackTrace();
						}
						if (NetworkHelper.isNetworkOnline(getActivity().getApplicationContext())) {
							new getAgendaItems().execute(getActivity());
						}
						else {
							CustomToast.getInstance().makeText(getActivity().getApplicationContext(),"No Internet Connection");
						}
						// Re-colours every tile by comparing ids, so only the tapped tile keeps
						// the selected background.
						setViewBackground(date_views, v.getId());
					}
				});
				date_views.add(v);
				layout.addView(v);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	/**
	 * Binds the programs to the list, or clears the adapter and shows a toast when there are none.
	 * If the fragment's view is gone, getView() returns null and the resulting exception is
	 * caught, so nothing changes.
	 */
	private void setAgendaPgms(ArrayList<AgendaPgmDto> dto) {
		try {
			if (dto.size() == 0) {
				CustomToast.getInstance().makeText(getActivity().getApplicationContext(), "No schedule found...");
				ListView list = (ListView) getView().findViewById(R.id.agenda_list);
				list.setAdapter(null);
			} else {
				AgendaPgmAdapter adapter = new AgendaPgmAdapter(getActivity(),dto,Agenda_Date);
				ListView listView = (ListView) getView().findViewById(R.id.agenda_list);                                
				listView.setDivider(null);    
				listView.setCacheColorHint(Color.TRANSPARENT);
				listView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setViewBackground(ArrayList<View> date_views,int selectedId)
	{
		int i ;
		for (i = 0; i < date_views.size(); i++)
		{
			View v = date_views.get(i);
			if(v.getId() == selectedId)
			{
				v.setBackgroundResource(R.drawable.date_selected_bg);
			}
			else 
			{
				v.setBackgroundResource(R.drawable.date_bg);
			}

		}
	}
	/**
	 * The row position indexes Dto because the adapter was built on that same list. The program is
	 * handed over through a static field of the details fragment, and the back-stack entry is
	 * named after the current title. index = 0 makes the return trip rebuild the dates locally
	 * instead of fetching them again.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		index = 0;
		Fragment newFragment = new AgendaDetailsActivity();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		AgendaDetailsActivity.agendadto = Dto.get(arg2);
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
	/**
	 * Passes the ad chosen by randomNo to SocialWeblinksActivity through its static title and url,
	 * then swaps that fragment into content_frame with a back-stack entry.
	 */
	@SuppressLint("HandlerLeak")
	protected void showAdd() {
		Fragment newFragment = new SocialWeblinksActivity();
		SocialWeblinksActivity.title= CommonObjects.appBannerAds.get(randomNo).getTitle();
		SocialWeblinksActivity.url= CommonObjects.appBannerAds.get(randomNo).gettargetLink();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.addToBackStack("" + getActivity().getTitle());
		transaction.replace(R.id.content_frame, newFragment).commit();
	}
	/**
	 * Its only message is posted once, with a 5 s delay, from onCreateView.
	 */
	@SuppressLint("HandlerLeak")
	private class TimerHandler extends  Handler {
		@Override
		public void handleMessage(Message msg) {
			onLoadingTimerExpire();
		}
	}
	public void onLoadingTimerExpire() {
		anim();
	}
	/**
	 * Reloads the same ad image and starts a 3 s slide of 500 px downward, the reverse of the
	 * slide in onCreateView.
	 */
	private void anim() {
		img = (ImageView) rootView.findViewById(R.id.ad_img);
		ImageLoader.getInstance(getActivity()).DisplayImage(Constants.MediaBaseURL + CommonObjects.appBannerAds.get(randomNo).getimageUrl(), img);
		Animation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 500.0f);
		animation.setDuration(3000);
		animation.setFillAfter(false);
		img.startAnimation(animation);
		img.setVisibility(View.VISIBLE);
		img.setVisibility(View.GONE);
	}
	/**
	 * Has the same effect as onLoadingTimerExpire; only that method is called from TimerHandler.
	 */
	public void OnTimerExpire() {
		anim();
	}
	/**
	 * The banner tap is logged to analytics and then opens the ad's page through showAdd.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_img:
			Tracker t = ((TanaApplication)getActivity().getApplication()).getTracker(TanaApplication.TrackerName.APP_TRACKER);
			t.setScreenName("Agenda Screen");
			t.send(new HitBuilders.EventBuilder()
			.setCategory("Agenda")
			.setAction("Clicked")
			.setLabel("Banner Ad")
			.build());
			showAdd();
			break;

		default:
			break;
		}
	}
	@Override
	public void onDestroyView() {	
		super.onDestroyView();
	}	
	/**
	 * Returns day, month name and year joined by spaces. getMonthName returns null for anything
	 * outside "01".."12", and the text "null" then appears in the result.
	 */
	@SuppressLint("SimpleDateFormat")
	private String getMonth(String date) throws ParseException{ 
		// mm is the minute pattern, so the month digits pass through the minute field in both
		// directions. A date ending -03-14 parses as minute 3 of January 14, and formatting with
		// "mm" gives back "03", which yields "14 March" followed by the year. Because the month
		// stays January, days up to 31 never roll over. Changing only one of the two patterns to
		// MM would break this round trip.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-mm-dd");
		Date dateObj = dateFormat.parse(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateObj);
		String monthNumber = new SimpleDateFormat("mm").format(cal.getTime());
		String dateEvent = new SimpleDateFormat("dd").format(cal.getTime());
		String yearEvent = new SimpleDateFormat("yyyy").format(cal.getTime());
		String monthName = getMonthName(monthNumber);
		return dateEvent + " " + monthName + " " + yearEvent;
	}
	private String getMonthName(String monthNumber) {
		switch (monthNumber) {
		case "01":
			return "January";
		case "02":
			return "February";
		case "03":
			return "March";
		case "04":
			return "April";
		case "05":
			return "May";
		case "06":
			return "June";
		case "07":
			return "July";
		case "08":
			return "August";
		case "09":
			return "September";
		case "10":
			return "October";
		case "11":
			return "November";
		case "12":
			return "December";
		}
		return null;
	}

	/**
	 * Loads the date list off the main thread behind a modal progress dialog. On success,
	 * onPostExecute builds the strip and then starts getAgendaItems, so the program request uses
	 * the Agenda_Date that setAgendaDates has just chosen.
	 */
	public class getAgendaDates extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,
					"Please Wait...", true);
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			// A failed fetch leaves Datedto null: nothing is built and no programs are fetched.
			if (Datedto == null) {
				CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				return;
			}
			setAgendaDates(Datedto);
			new getAgendaItems().execute(getActivity());
		}
		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Context... params) {
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object obj = requestHandler.getAgendaDates();
				if (obj != null) {
					ArrayList<AgendaDateDto> dto = (ArrayList<AgendaDateDto>) obj;
					Datedto = dto;
				} else {
					CustomToast.getInstance().makeText(getActivity(), "Please Try Again");
				}
			} catch (CustomException e) {
				e.printStackTrace();
				Datedto = null;
			}
			return null;
		}
	}
	/**
	 * Loads programs for the current Agenda_Date into the static Dto. onPostExecute runs whether
	 * or not the fetch worked, so after a null or failed fetch it stamps and shows whatever Dto
	 * held before.
	 */
	public class getAgendaItems extends AsyncTask<Context, Void, Void> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {
			progressDialog = ProgressDialog.show(getActivity(), null,"Please Wait...", true);
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressDialog.dismiss();
			setAgendaDate(Dto);
			ComparewithFavorate(Dto);
		}
		@SuppressWarnings("unchecked")
		@Override
		protected Void doInBackground(Context... params) {    	
			RequestHandler requestHandler = new RequestHandler(getActivity());
			try {
				Object obj = requestHandler.getAgendaPgmList(Agenda_Date);
				if (obj != null) {
					ArrayList<AgendaPgmDto> dto = (ArrayList<AgendaPgmDto>) obj;
					Dto = dto;
				}
			} catch (CustomException e) {
				e.printStackTrace();
			}                  
			return null;
		}
	}

}
