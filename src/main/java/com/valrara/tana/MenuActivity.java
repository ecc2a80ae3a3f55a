/*
 * Drives the home screen: it shows a countdown bar, registers the device with GCM, and fills a
 * navigation drawer from a menu list fetched from the server. onCreate starts background tasks for
 * registration, locations and menu entries, and the menu task's completion builds the drawer and
 * then starts the ads fetch. Drawer rows, the agenda image and the drawer footer all work the same
 * way: they write a screen id, and sometimes a title or URL, into static fields of other
 * activities, then start BaseActivity with a plain intent. Fetched data is passed on through
 * static fields here and in CommonObjects, not through intents.
 */
package com.valrara.tana;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.MenuCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.valrara.tana.TanaApplication.TrackerName;
import com.valrara.tana.adapters.EntryAdapter;
import com.valrara.tana.common.CommonObjects;
import com.valrara.tana.common.Constants;
import com.valrara.tana.common.IAPICallListener;
import com.valrara.tana.common.NetworkHelper;
import com.valrara.tana.custom.CustomException;
import com.valrara.tana.custom.CustomToast;
import com.valrara.tana.custom.EntryItem;
import com.valrara.tana.custom.Item;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.InformationDto;
import com.valrara.tana.dto.LocationDto;
import com.valrara.tana.dto.MenuDto;
import com.valrara.tana.dto.UrlParameterDto;
import com.valrara.tana.handler.RequestHandler;

import java.util.ArrayList;
import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Serves as the IAPICallListener for CustomToast.CallApi through CallApi, while HandleResponse and
 * getView do nothing here; the AsyncTask inner classes call RequestHandler directly instead.
 */
public class MenuActivity extends Activity implements IAPICallListener {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private CharSequence mTitle;
    private ActionBarDrawerToggle mDrawerToggle;
    private CharSequence mDrawerTitle;
    /**
     * Menu entries from the last getMenuData that returned a list. The field is static, so it
     * outlives this activity and starts empty; GetMenuUItems replaces the whole list rather than
     * adding to it.
     */
    public static ArrayList<MenuDto> Dto = new ArrayList<MenuDto>();
    /**
     * Location entries from getDirections, replaced by GetLocations and then passed on to
     * VenueHotels.locationDto.
     */
    public static ArrayList<LocationDto> locationDto = new ArrayList<LocationDto>();
    private RelativeLayout rl_privacy_policy;
    private LocationManager loc;
    private double currentLat;
    private double currentLng;
    private Intent intent;
    ArrayList<MenuDto> menuDto;
    ImageView agendaClick;

    LinearLayout bottomTimerLayout;

    Context context;

    TextView months, Day, hours, Minute, seconds;
    TextView labelmonth, labelday, labelhour, labelminute, labelsecond;
    DateTime start;
    DateTime end;

    public ArrayList<AdDto> appBannerAds = new ArrayList<AdDto>();
    /**
     * Drawer rows in display order; DrawerItemClickListener reads them by click position, so this
     * list must match what the adapter shows. setMenuItems appends to it without clearing it.
     */
    ArrayList<Item> items = new ArrayList<Item>();

    RelativeLayout footerlayout;

    /**
     * Views are looked up before startCountdown and addListenerOnButton use them, and mDrawerList
     * is found before any network task runs, since GetMenuUItems later fills it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tana);
        context = MenuActivity.this;
        bottomTimerLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        // startCountdown hides bottomTimerLayout when the target time has passed, so the layout
        // must be looked up first.
        startCountdown();
        mTitle = mDrawerTitle = getTitle();
        System.out.println("mDrawerTitle:::" + mDrawerTitle);
        mDrawerList = (ListView) findViewById(R.id.listView1);
        agendaClick = (ImageView) findViewById(R.id.imageView1);
        addListenerOnButton();
        // These checks come before getRegistrationId; in the GCM helper library they throw when
        // the device or the manifest cannot use GCM.
        GCMRegistrar.checkDevice(this);
        GCMRegistrar.checkManifest(this);
        String regId = GCMRegistrar.getRegistrationId(this);
        String deviceId = android.provider.Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID);
        System.out.println("deviceId:::" + deviceId + "\n1.Reg id is:" + regId);
        bottomTimerLayout.setClickable(true);
        // Returning true consumes every touch on the countdown bar, so taps never reach the views
        // drawn underneath it.
        bottomTimerLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                return true;
            }
        });

        rl_privacy_policy = (RelativeLayout) findViewById(R.id.rl_privacy_policy);
        rl_privacy_policy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://projects.acmestudio.example/conf/privacypolicy.html"));
                startActivity(intent);
            }
        });

        // Sets the analytics logger to VERBOSE, then records a Home Screen event and a screen view
        // on the app tracker.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

        Tracker t = ((TanaApplication) getApplication())
                .getTracker(TrackerName.APP_TRACKER);
        t.setScreenName("Home Screen");
        t.send(new HitBuilders.EventBuilder().setCategory("Home Screen")
                .setAction("Viewed").setLabel("Home Screen").build());
        t.send(new HitBuilders.AppViewBuilder().build());

        // All network work starts only when a connection is present; offline, only a toast is
        // shown and the drawer stays empty, since nothing else here builds it.
        if (NetworkHelper.isNetworkOnline(context)) {
            // A null or empty id means no GCM registration is stored, so one is requested. In both
            // branches Register still runs registerWithServer, but only the known-id branch copies
            // the id into CommonObjects.registrationId.
            if (regId == null || "".equals(regId)) {
                GCMRegistrar.register(this, CommonObjects.SENDER_ID);
                new Register().execute(context);
            } else {
                System.out.println("2.Reg id is:" + regId);
                CommonObjects.registrationId = regId;
                new Register().execute(context);
            }
            // The two tasks run independently of each other; the drawer is built only when
            // GetMenuUItems finishes.
            new GetLocations().execute(context);
            new GetMenuUItems().execute(context);

        } else {
            CustomToast.makeText(context, "No Internet Connection");
        }

        // The banner opens driving directions only when online, and logs an analytics click event
        // first.
        findViewById(R.id.banner).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetworkHelper.isNetworkOnline(context)) {
                    Tracker t = ((TanaApplication) getApplication())
                            .getTracker(TrackerName.APP_TRACKER);
                    t.setScreenName("Home Screen");
                    t.send(new HitBuilders.EventBuilder()
                            .setCategory("Home Screen").setAction("Clicked")
                            .setLabel("Banner").build());
                    getDrivingDirection();

                } else {
                    CustomToast.makeText(context, "No Internet Connection");
                }
            }
        });

    }

    /**
     * Builds a maps URL from the last known network location to the fixed hotelLat and hotelLng
     * pair and opens it with ACTION_VIEW. When no last location exists, currentLat and currentLng
     * keep their earlier values, which are 0.0 on the first call, so the start point becomes
     * 0.0,0.0.
     */
    protected void getDrivingDirection() {
        String hotelLat = "42.326789";
        String hotelLng = "-83.049737";

        loc = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location currentLocation = loc
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (currentLocation != null) {
            currentLat = currentLocation.getLatitude();
            currentLng = currentLocation.getLongitude();
            System.out.println("latitude=**********************h"
                    + currentLat);
            System.out.println("longitude=" + currentLng);
        }

        // The doubles are appended with Java's default formatting, so a latitude of 42.5 becomes
        // the text 42.5 in the saddr part.
        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                .parse("http://maps.google.com/maps?saddr=" + currentLat + ","
                        + currentLng + "&daddr=" + hotelLat + "," + hotelLng));
        startActivity(intent);
    }

    /**
     * Only wires the agenda image, so it must run after agendaClick is looked up in onCreate.
     */
    public void addListenerOnButton() {
        agendaClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Tracker t = ((TanaApplication) getApplication())
                        .getTracker(TrackerName.APP_TRACKER);
                t.setScreenName("Home Screen");
                t.send(new HitBuilders.EventBuilder()
                        .setCategory("Home Screen").setAction("Clicked")
                        .setLabel("Banner Image").build());
                // calling Agenda Module
                BaseActivity.fragmentId = Constants.AGENDA_JULY_2015;
                // The agenda screen type, as in setMenuItems and DrawerItemClickListener.
                setIntentToBase();

            }
        });
    }

    /**
     * Uses the same id 105 that CallApi maps to registerWithServer; like getMenuItems and getAds,
     * it goes through CustomToast.CallApi with this activity as the listener.
     */
    private void deviceRegistration() {
        CustomToast.getInstance().CallApi(this, this,
                new UrlParameterDto(105), "Please Wait...");
    }

    private void getMenuItems() {
        CustomToast.getInstance().CallApi(this, this,
                new UrlParameterDto(Constants.API_MENU), "Please Wait...");
    }

    private void getAds() {
        CustomToast.getInstance().CallApi(this, this,
                new UrlParameterDto(Constants.API_ADS), "Please Wait...");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The added item carries CommonObjects.callId as its id, and SHOW_AS_ACTION_ALWAYS keeps
        // it in the action bar rather than the overflow menu.
        MenuItem m = menu.add(
                0,
                CommonObjects.callId,
                0,
                R.string.abc_action_mode_done)
                .setIcon(R.drawable.call_icon);
        MenuCompat.setShowAsAction(m, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // makeCall runs only for an item whose id is 0; any other item falls through, and true is
        // still returned, so the selection counts as handled.
        switch (item.getItemId()) {

            case 0:
                makeCall();
                break;

        }

        return true;

    }

    /**
     * Stores the title only and does not call the superclass, so the window title is left
     * unchanged.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Picks the RequestHandler call by request id: API_MENU gives menu data, API_ADS the banner
     * ads and 105 the registration result. Any other id returns null, and a CustomException from
     * the handler propagates to the caller.
     */
    @Override
    public Object CallApi(UrlParameterDto id) throws CustomException {
        Object object = null;
        RequestHandler requestHandler = new RequestHandler(this);
        if (id.getId() == Constants.API_MENU) {
            object = requestHandler.getMenuData();
        } else if (id.getId() == Constants.API_ADS) {
            object = requestHandler.getAds("banner");
        } else if (id.getId() == 105) {
            object = requestHandler.registerWithServer();
        }
        return object;

    }

    @Override
    public void HandleResponse(int id, Object result) {

    }

    /**
     * Splits the menu into two groups. Entries of most recognised screen types go to dto1, while
     * GOVERNING_BODY, WEBLINKS and ONETEAM_LOGO go to dto2, which is appended after dto1. Each
     * kept entry's screenId is also stored in a CommonObjects field. For example, an input of
     * GOVERNING_BODY then SPEAKERS gives drawer rows SPEAKERS then GOVERNING_BODY. Entries of any
     * other type are dropped. screenType, and screenId of kept entries, must be decimal integer
     * strings, or parseInt throws NumberFormatException.
     */
    private void setMenuItems(ArrayList<MenuDto> dto) {
        ArrayList<MenuDto> dto1 = new ArrayList<MenuDto>();
        ArrayList<MenuDto> dto2 = new ArrayList<MenuDto>();
        int i;
        // The checks are independent ifs, not else-ifs, and each parses screenType again. When two
        // entries share a screen type, both are listed and the CommonObjects field keeps the later
        // entry's screenId.
        for (i = 0; i < dto.size(); i++) {
            if (Integer.parseInt(dto.get(i).getScreenType()) == 108) {
                dto1.add(dto.get(i));
                CommonObjects.AREA_ATRACTIONS = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.NEARBY_ATTRACTIONS) {
                dto1.add(dto.get(i));
                CommonObjects.HOTELSVENUESSCREENID = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.COMMITTEE) {
                dto1.add(dto.get(i));
                CommonObjects.TANA_COMMITTEES = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.AGENDA_JULY_2015) {
                // The agenda, schedule and speakers titles come from the menu here, so those
                // screens get their titles only after the menu has loaded.
                AgendaActivity.title = dto.get(i).getMenuTitle();
                dto1.add(dto.get(i));
                CommonObjects.AGENDA = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.MY_SCHEDULE) {
                MyScheduleActivity.title = dto.get(i).getMenuTitle();
                dto1.add(dto.get(i));
                CommonObjects.SCHEDULE = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.SPEAKERS) {
                SpeakersActivity.title = dto.get(i).getMenuTitle();
                dto1.add(dto.get(i));
                CommonObjects.SPEAKER = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.SPONSORS) {
                dto1.add(dto.get(i));
                CommonObjects.SPONSORS = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.GOVERNING_BODY) {
                dto2.add(dto.get(i));
                CommonObjects.GOVERNING_BODY = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.SOCIAL_MEDIA_GALLERY) {
                dto1.add(dto.get(i));
                CommonObjects.SOCIAL = Integer.parseInt(dto.get(i).getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.INFORMATION) {
                dto1.add(dto.get(i));
                CommonObjects.INFORMATION = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.WEBLINKS) {
                dto2.add(dto.get(i));
                CommonObjects.WEBLINKS = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
            if (Integer.parseInt(dto.get(i).getScreenType()) == Constants.ONETEAM_LOGO) {
                dto2.add(dto.get(i));
                CommonObjects.ONETEAM_LOGO = Integer.parseInt(dto.get(i)
                        .getScreenId());
            }
        }

        // Rows keep the server order within each group. The EntryItem id is the screen type, which
        // DrawerItemClickListener switches on.
        if (dto1.size() > 0) {
            for (i = 0; i < dto1.size(); i++) {
                items.add(new EntryItem(dto1.get(i).getMenuTitle(), dto1.get(i)
                        .getMenuImage(), Integer.parseInt(dto1.get(i)
                        .getScreenType())));
            }

        }

        if (dto2.size() > 0) {
            for (i = 0; i < dto2.size(); i++) {
                items.add(new EntryItem(dto2.get(i).getMenuTitle(), dto2.get(i)
                        .getMenuImage(), Integer.parseInt(dto2.get(i)
                        .getScreenType())));
            }

        }

        EntryAdapter adapter = new EntryAdapter(this, items);

        LayoutInflater inflater = getLayoutInflater();
        // The footer is inflated with the list as parent but not attached, and addFooterView
        // attaches it below the rows. Its footerlayout click opens the ONETEAM_LOGO screen without
        // setting the SocialWeblinksActivity title and URL that the drawer row of that type sets.
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer,
                mDrawerList, false);
        footer.findViewById(R.id.footerlayout).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        BaseActivity.fragmentId = Constants.ONETEAM_LOGO;
                        setIntentToBase();

                    }
                });

        // addFooterView is called before setAdapter, which ListView requires on older Android
        // versions.
        mDrawerList.addFooterView(footer, null, true);
        mDrawerList.setAdapter(adapter);
        // No header views are added, so a row's click position equals its index in items.
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent,
                        Object object, int viewId) {

        return null;
    }

    /**
     * ACTION_CALL dials at once without a confirmation screen and needs the CALL_PHONE permission.
     */
    public void makeCall() {
        String phoneNo = "(555)-555-0100";
        Intent callIntent = new Intent(Intent.ACTION_CALL,
                Uri.parse(String.format("tel:%s", phoneNo)));
        startActivity(callIntent);
    }

    /**
     * The click listener for ListView in the navigation drawer
     */
    private class DrawerItemClickListener implements
            ListView.OnItemClickListener {

        /**
         * Sends an analytics event labelled with the row title, then maps the row's screen type to
         * static fields read by the target screens and starts BaseActivity. Types without a case
         * only log the event.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            Item i = items.get(position);
            EntryItem ei = (EntryItem) i;

            Tracker t = ((TanaApplication) getApplication())
                    .getTracker(TrackerName.APP_TRACKER);
            t.setScreenName("Home Screen");
            t.send(new HitBuilders.EventBuilder().setCategory("HomeScreen")
                    .setAction("Clicked").setLabel(ei.getTitle()).build());

            // Some cases also set a title, URL or index on another activity's static fields; they
            // are assigned before setIntentToBase so they are in place when BaseActivity starts.
            // The MEMBER_ASSOCIATIONS and COMMITTEE cases also call this activity's setTitle,
            // which only updates mTitle.
            switch (((EntryItem) i).getId()) {
                case Constants.SPONSORS:
                    BaseActivity.fragmentId = Constants.SPONSORS;
                    setIntentToBase();
                    break;
                case Constants.MY_SCHEDULE:
                    BaseActivity.fragmentId = Constants.MY_SCHEDULE;
                    setIntentToBase();
                    break;
                case Constants.SPEAKERS:
                    BaseActivity.fragmentId = Constants.SPEAKERS;
                    SpeakersActivity.title = ((EntryItem) i).getTitle();
                    setIntentToBase();
                    break;
                case Constants.NEARBY_ATTRACTIONS:
                    BaseActivity.fragmentId = Constants.NEARBY_ATTRACTIONS;
                    NearByAttractionActivity.title = "Nearby Attractions";
                    setIntentToBase();
                    break;

                case Constants.AGENDA_JULY_2015:
                    BaseActivity.fragmentId = Constants.AGENDA_JULY_2015;
                    setIntentToBase();
                    break;
                case Constants.ONETEAM_LOGO:
                    BaseActivity.fragmentId = Constants.ONETEAM_LOGO;
                    SocialWeblinksActivity.title = "ACME STUDIO DEVELOPER SITE";
                    SocialWeblinksActivity.url = "http://www.acmestudio.example";
                    setIntentToBase();
                    break;
                case Constants.MEMBER_ASSOCIATIONS:
                    BaseActivity.fragmentId = Constants.MEMBER_ASSOCIATIONS;
                    SocialWeblinksActivity.title = "Member Associations";
                    SocialWeblinksActivity.url = "http://acmestudio-org.example/event/memeber_associations.html";
                    setTitle(((EntryItem) i).getTitle());
                    setIntentToBase();
                    break;
                case Constants.COMMITTEE:
                    BaseActivity.fragmentId = Constants.COMMITTEE;
                    SocialWeblinksActivity.title = "Committee";
                    SocialWeblinksActivity.url = "http://acmestudio.example/conf/webview/committes.html";
                    setTitle(((EntryItem) i).getTitle());
                    setIntentToBase();
                    break;
                case Constants.SOCIAL_MEDIA_GALLERY:
                    BaseActivity.fragmentId = Constants.SOCIAL_MEDIA_GALLERY;
                    setIntentToBase();
                    break;
                // 108 is used as a raw number both here and in setMenuItems, and it is also
                // written to SocialActivity.index.
                case 108:
                    BaseActivity.fragmentId = 108;
                    SocialActivity.index = 108;
                    SocialActivity.title = ((EntryItem) i).getTitle();
                    setIntentToBase();
                    break;
                case Constants.INFORMATION:
                    BaseActivity.fragmentId = Constants.INFORMATION;
                    setIntentToBase();
                    break;
                case Constants.WEBLINKS:
                    BaseActivity.fragmentId = Constants.WEBLINKS;
                    SocialActivity.index = Constants.WEBLINKS;
                    SocialActivity.title = "WebLinks";
                    setIntentToBase();
                    break;
                case Constants.GOVERNING_BODY:
                    BaseActivity.fragmentId = Constants.GOVERNING_BODY;
                    CommitteeListActivity.ScreenType = Constants.GOVERNING_BODY;
                    CommitteeListActivity.title = ((EntryItem) i).getTitle();
                    SocialWeblinksActivity.title = "Current Governing Body";
                    setIntentToBase();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * No extras are put on the intent; this method passes the choice of screen only through static
     * fields, such as BaseActivity.fragmentId, set before the call.
     */
    public void setIntentToBase() {
        Intent intent = new Intent(MenuActivity.this, BaseActivity.class);
        startActivity(intent);
    }

    protected void closeActivity() {

    }


    /**
     * Looks up the number and label views, works out the time left until a fixed target moment,
     * and either runs a one-second CountDownTimer over that span or hides the bar at once when the
     * target has passed.
     */
    private void startCountdown() {
        months = (TextView) findViewById(R.id.month);
        Day = (TextView) findViewById(R.id.day);
        hours = (TextView) findViewById(R.id.hour);
        Minute = (TextView) findViewById(R.id.minute);
        seconds = (TextView) findViewById(R.id.second);

        labelmonth = (TextView) findViewById(R.id.monthTextview);
        labelday = (TextView) findViewById(R.id.dayTextview);
        labelhour = (TextView) findViewById(R.id.hourTextview);
        labelminute = (TextView) findViewById(R.id.minuteTextview);
        labelsecond = (TextView) findViewById(R.id.secondTextview);

        Calendar conferenceTime = Calendar.getInstance();
        // SECOND is not set and keeps the current value.
        conferenceTime.set(Calendar.YEAR, 2015);
        conferenceTime.set(Calendar.MONTH, Calendar.JULY);
        conferenceTime.set(Calendar.DATE, 2);
        conferenceTime.set(Calendar.HOUR_OF_DAY, 11);
        conferenceTime.set(Calendar.MINUTE, 39);
        conferenceTime.set(Calendar.MILLISECOND, 47);
        // With SECOND left at the current second, confMillis shifts by up to 59 seconds depending
        // on when the screen opens.
        long confMillis = conferenceTime.getTimeInMillis();

        // Time.toMillis(true) ignores the isDst flag and works it out again, so nowMillis is the
        // current instant in the device time zone.
        Time nowTime = new Time(Time.getCurrentTimezone());
        nowTime.setToNow();
        nowTime.normalize(true);
        long nowMillis = nowTime.toMillis(true);
        // A positive value means the target is still ahead; zero or a negative value skips the
        // timer.
        final long milliDiff = confMillis - nowMillis;
        Log.e("Miliseconds************", "" + milliDiff);
        // Countdown shown in the bottom bar until the event starts
        if (milliDiff > 0) {

            // The tick argument, the time left, is ignored. Each tick reads the clock again and
            // rebuilds the display, so a skipped tick does not leave the numbers behind.
            new CountDownTimer(milliDiff, 1000) {
                Calendar now;

                @Override
                public void onTick(long arg0) {
                    now = Calendar.getInstance();
                    int year = now.get(Calendar.YEAR);
                    int month = now.get(Calendar.MONTH);
                    int day = now.get(Calendar.DATE);
                    int hour = now.get(Calendar.HOUR_OF_DAY);
                    int minute = now.get(Calendar.MINUTE);
                    int second = now.get(Calendar.SECOND);
                    int milli = now.get(Calendar.MILLISECOND);
                    // Calendar months run from 0 to 11 and Joda months from 1 to 12, hence month +
                    // 1; for example, Calendar.JULY is 6 and becomes Joda month 7.
                    DateTime start = new DateTime(year, month + 1, day, hour,
                            minute, second, milli);
                    // The end is 11:39 on 2015-07-02, the time the timer runs to, in Joda's
                    // default time zone.
                    DateTime end = new DateTime(2015, 7, 2, 11, 39, 0, 0);
                    // yearMonthDayTime splits the gap into years, months, days, hours, minutes and
                    // seconds with no weeks field, so the days value holds everything under a
                    // month. Years are not shown. For example, 1 month, 3 days, 4 hours, 5 minutes
                    // and 6 seconds before the end gives 1, 3, 4, 5 and 6.
                    Period p = new Period(start, end,
                            PeriodType.yearMonthDayTime());
                    int days = p.getDays();
                    months.setText("" + p.getMonths());
                    Day.setText("" + days);
                    hours.setText("" + p.getHours());
                    Minute.setText("" + p.getMinutes());
                    seconds.setText("" + p.getSeconds());

                    // Each label switches to its singular form once its value is 1 or less;
                    // nothing here switches it back.
                    if (p.getMonths() <= 1) {
                        labelmonth.setText("MONTH");
                    }
                    if (p.getHours() <= 1) {
                        labelhour.setText("HOUR");
                    }
                    if (p.getDays() <= 1) {
                        labelday.setText("DAY");
                    }
                    if (p.getMinutes() <= 1) {
                        labelminute.setText("MINUTE");
                    }
                    if (p.getSeconds() <= 1) {
                        labelsecond.setText("SECOND");
                    }
                    // Seconds are not checked, so the bar is hidden once less than a minute
                    // remains, while the timer itself keeps ticking until onFinish.
                    if (p.getMonths() <= 0 && p.getHours() <= 0
                            && p.getDays() <= 0 && p.getMinutes() <= 0) {
                        months.setText("0");
                        Day.setText("0");
                        hours.setText("0");
                        Minute.setText("0");
                        seconds.setText("0");
                        bottomTimerLayout.setVisibility(View.GONE);
                    }
                }

                // Hides the bar when the whole span has elapsed, the same result the
                // under-a-minute check in onTick gives.
                @Override
                public void onFinish() {
                    bottomTimerLayout.setVisibility(View.GONE);
                }
            }.start();

        } else {
            // Reached when the target time is now or past, so no timer is created.
            bottomTimerLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Calls registerWithServer off the UI thread. Like the other tasks, it shows an indeterminate
     * ProgressDialog in onPreExecute on the UI thread and dismisses it in onPostExecute, so the
     * dialog stays up for the whole network call.
     */
    public class Register extends AsyncTask<Context, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(context, null,
                    "Please Wait...", true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();

        }

        @Override
        protected Void doInBackground(Context... arg0) {
            RequestHandler requestHandler = new RequestHandler(MenuActivity.this);
            try {
                // Only whether the result is null is acted on: a null result shows a retry toast,
                // and a CustomException is only printed.
                Object object = requestHandler.registerWithServer();
                if (object != null) {
                    InformationDto dto = (InformationDto) object;
                } else {
                    CustomToast.makeText(MenuActivity.this, "Please Try Again");
                }
            } catch (CustomException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Fetches the menu off the UI thread; onPostExecute then builds the drawer and starts GetAdds.
     */
    public class GetMenuUItems extends AsyncTask<Context, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Set only when getMenuData throws. A null result leaves it false, so onPostExecute builds
         * the drawer from whatever Dto already holds, which is the empty list on a first run.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(context, null,
                    "Please Wait...", true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Runs on the UI thread, after the fetch. A failed fetch is shown instead of building
            // the list from the previous Dto. The ads fetch is chained here, so it starts only
            // after the menu fetch completes.
            if (failed) {
                CustomToast.makeText(context, "Please Try Again");
            } else {
                setMenuItems(Dto);
            }
            new GetAdds().execute(context);

        }

        @Override
        protected Void doInBackground(Context... arg0) {
            RequestHandler requestHandler = new RequestHandler(MenuActivity.this);
            try {
                Object object = requestHandler.getMenuData();
                if (object != null) {
                    // The whole static list is replaced, not merged, and setMenuItems later reads
                    // it on the UI thread.
                    Dto = (ArrayList<MenuDto>) object;
                } else {
                    CustomToast.makeText(MenuActivity.this, "Please Try Again");
                }
            } catch (CustomException e) {
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

    }

    /**
     * Fetches banner ads in the background and stores them in CommonObjects.appBannerAds. A null
     * result or a CustomException leaves the previous value in place, and the instance field
     * appBannerAds is not touched.
     */
    public class GetAdds extends AsyncTask<Context, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(context, null,
                    "Please Wait...", true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
        }

        @Override
        protected Void doInBackground(Context... arg0) {
            RequestHandler requestHandler = new RequestHandler(MenuActivity.this);
            try {
                Object object = requestHandler.getAds("banner");
                if (object != null) {
                    ArrayList<AdDto> Adds = (ArrayList<AdDto>) object;
                    CommonObjects.appBannerAds = Adds;
                }
            } catch (CustomException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Fetches location entries off the UI thread and, when no exception occurs, hands the list to
     * VenueHotels.
     */
    public class GetLocations extends AsyncTask<Context, Void, Void> {
        ProgressDialog progressDialog;
        /**
         * Set only on CustomException. A null result keeps the earlier static list, which is still
         * handed to VenueHotels.
         */
        boolean failed;

        @Override
        protected void onPreExecute() {

            progressDialog = ProgressDialog.show(context, null,
                    "Please Wait...", true);

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (failed) {
                CustomToast.makeText(context, "Please Try Again");
                return;
            }
            // Logs the coordinates of the first two entries only when at least two exist, so a
            // one-entry list never reaches index 1.
            if (locationDto.size() > 1) {
                Log.e("Hotel Lat::::::::::::::::::::::", ""
                        + locationDto.get(0).getHotelLat());
                Log.e("Hotel lng::::::::::::::::::::::", ""
                        + locationDto.get(0).getHotelLng());
                Log.e("Venu Lat::::::::::::::::::::::", ""
                        + locationDto.get(1).getHotelLat());
                Log.e("Venu Lat::::::::::::::::::::::", ""
                        + locationDto.get(1).getHotelLng());
            }
            // Handed on only when the fetch did not fail.
            VenueHotels.locationDto = locationDto;

        }

        @Override
        protected Void doInBackground(Context... arg0) {
            RequestHandler requestHandler = new RequestHandler(MenuActivity.this);
            try {
                Object object = requestHandler.getDirections();
                if (object != null) {
                    locationDto = (ArrayList<LocationDto>) object;
                } else {
                    CustomToast.makeText(MenuActivity.this, "Please Try Again");
                }
            } catch (CustomException e) {
                e.printStackTrace();
                failed = true;
            }

            return null;
        }

    }

}
