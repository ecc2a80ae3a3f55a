/*
 * Hosts the app's sections as fragments in a single content frame under a custom action bar.
 * onCreate sets up the bar, then calls setFragment with the static fragmentId, so the last
 * recorded section opens again. setFragment maps a section id to a fragment and sets static values
 * on the target classes. In most branches it records the id back into fragmentId and sets the
 * title through setTitle. The home button returns to MenuActivity. Marked activity results are
 * passed on to every attached fragment.
 */
package com.valrara.tana;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.valrara.tana.common.Constants;
import com.valrara.tana.custom.Item;
import com.valrara.tana.dto.AdDto;
import com.valrara.tana.dto.MenuDto;

import java.util.ArrayList;

public class BaseActivity extends ActionBarActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;

	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
    public  ArrayList<AdDto> appBannerAds = new ArrayList<AdDto>();
    ArrayList<Item> items = new ArrayList<Item>();
    public static ArrayList<MenuDto> Dto = new ArrayList<MenuDto>();
    ArrayList<MenuDto> menuDto;
    Context context;
    /**
     * Section id that onCreate opens; setFragment writes it in most branches, so a recreated
     * activity shows the last recorded section.
     */
    public static int fragmentId=0;

     
    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

        context=this;
		// The working title and the drawer title both start as the activity's own title.
		mTitle = mDrawerTitle = getTitle();
		System.out.println("mDrawerTitle:::"+mDrawerTitle);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(true);
		// The home icon shows the menu drawable; taps on it are handled in onOptionsItemSelected.
		getSupportActionBar().setIcon(R.drawable.menu);
		Drawable d = getResources().getDrawable(R.drawable.action_bar);
		getSupportActionBar().setBackgroundDrawable(d);
		getSupportActionBar().setTitle(mTitle);
		// Runs after the action bar is set up, because several branches call setTitle, which
		// writes to that bar.
		setFragment(fragmentId);

	}

	/**
	 * Replaces the content frame with the fragment for screenType; an id that matches no case
	 * leaves the frame unchanged.
	 */
	private void setFragment(final int screenType) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment webPage = null;
		Fragment info;
		// Shared web-links fragment used by sections 106, 104 and 313. Its static title and url
		// are set before each transaction.
		webPage = new SocialWeblinksActivity();
		switch (screenType) {
		
		case Constants.AGENDA_JULY_2015:
			fragmentId=Constants.AGENDA_JULY_2015;
			// AgendaDetailsActivity sets this same static to 2 when it opens, so opening the
			// agenda section sets it back to 1.
			AgendaActivity.index=1;
			AgendaActivity agenda = new AgendaActivity();
			fragmentManager.beginTransaction().replace(R.id.content_frame,agenda).commit();
		break;
		case Constants.MY_SCHEDULE:
			fragmentId=Constants.MY_SCHEDULE;
			MyScheduleActivity schedule = new MyScheduleActivity();
			fragmentManager.beginTransaction().replace(R.id.content_frame,schedule).commit();
		break;
		case Constants.SPEAKERS:

			Invities.buttonIds = 1;
			Invities speaker = new Invities();
			fragmentManager.beginTransaction().replace(R.id.content_frame, speaker).commit();
			setTitle("Invitees");

			break;
		case Constants.WEBLINKS:
			fragmentId=Constants.WEBLINKS;
			SocialActivity social = new SocialActivity();
			SocialActivity.index = Constants.WEBLINKS;
			SocialActivity.title = "WebLinks";
			fragmentManager.beginTransaction().replace(R.id.content_frame,social).commit();
			setTitle("WebLinks");
			break;
		case Constants.SPONSORS:
			fragmentId=Constants.SPONSORS;
			SponsorsNew sponsor = new SponsorsNew();
			fragmentManager.beginTransaction().replace(R.id.content_frame, sponsor).commit();
			setTitle("Our Sponsors");
			break;
		
		case Constants.GOVERNING_BODY:
			fragmentId=Constants.GOVERNING_BODY;
			// Both committee sections reuse CommitteeListActivity and differ only in the
			// ScreenType assigned before it.
			CommitteeListActivity.ScreenType=Constants.GOVERNING_BODY;
			CommitteeListActivity categoryList1 = new CommitteeListActivity();
			fragmentManager.beginTransaction().replace(R.id.content_frame,categoryList1).commit();
			SocialWeblinksActivity.title = "Current Governing Body";
			break;
			
		case Constants.TANA_COMMITTEES:
			fragmentId=Constants.TANA_COMMITTEES;
			CommitteeListActivity.ScreenType = Constants.TANA_COMMITTEES;
			CommitteeListActivity categoryList = new CommitteeListActivity();
			fragmentManager.beginTransaction().replace(R.id.content_frame,categoryList).commit();
			break;
		case Constants.NEARBY_ATTRACTIONS:
			fragmentId=Constants.NEARBY_ATTRACTIONS;
			NearByAttractionActivity nearby = new NearByAttractionActivity();
			NearByAttractionActivity.title = "Nearby Attractions";
			fragmentManager.beginTransaction().replace(R.id.content_frame,nearby).commit();
			setTitle("Nearby Attractions");
			break;
		case Constants.COMMITTEE:
			fragmentId=Constants.COMMITTEE;
			// Shows the shared web fragment without setting its title or url, so it keeps whatever
			// values those statics already hold.
			fragmentManager.beginTransaction().replace(R.id.content_frame,webPage).commit();
			break;
			
		// The venue section is matched by its literal id rather than a named constant.
		case 108:
			fragmentId=108;
			VenueHotels venuehotels = new VenueHotels();
			fragmentManager.beginTransaction().replace(R.id.content_frame,venuehotels).commit();
			setTitle("Venue & Hotels");
			break;
			
		case Constants.MEMBER_ASSOCIATIONS:
			fragmentId=Constants.MEMBER_ASSOCIATIONS;

			SocialWeblinksActivity.title = "Member Associations";
			SocialWeblinksActivity.url = "http://events-site.example/event/memeber_associations.html";
			fragmentManager.beginTransaction().replace(R.id.content_frame, webPage).commit();
			break;
		case Constants.SOCIAL_MEDIA_GALLERY:
			fragmentId=Constants.SOCIAL_MEDIA_GALLERY;
			SocialGalleryActivity social_gallery = new SocialGalleryActivity();
			Bundle args = new Bundle();
			// Passes the pendingAnnounce flag to the gallery fragment through its arguments
			// bundle.
			args.putBoolean("pendingAnnounce", true);
			social_gallery.setArguments(args);
			fragmentManager.beginTransaction().replace(R.id.content_frame, social_gallery).commit();
			break;
		case Constants.ONETEAM_LOGO:
			fragmentId=Constants.ONETEAM_LOGO;
			SocialWeblinksActivity.title = "ALLIANCE";
			SocialWeblinksActivity.url = "http://www.org-home.example";
			fragmentManager.beginTransaction().replace(R.id.content_frame, webPage).commit();

			
			break;
		case Constants.INFORMATION:
			fragmentId=Constants.INFORMATION;
			info = new InformationActivity();
			fragmentManager.beginTransaction().replace(R.id.content_frame, info).commit();
			setTitle("Information");
			break;

		default:break;
			
		}
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	  super.onActivityResult(requestCode, resultCode, data);
	  // Results other than RESULT_OK stop here and reach no fragment.
	  if (resultCode != RESULT_OK) return;

	  // The support library keeps the fragment index in the upper 16 bits of a request code. Only
	  // codes whose low 16 bits equal the marker are passed on, with the upper bits removed, to
	  // every non-null fragment.
	  if ((requestCode & 0xffff) == 0xface) // Mask our bits
	  {
	    for (Fragment fragment : getSupportFragmentManager().getFragments()) 
	    {
	      if (fragment != null) fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
	    }
	  }
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		// The menu is inflated, but returning false keeps it from being shown.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch (item.getItemId()) {
		case android.R.id.home:

			// CLEAR_TOP removes any activities above MenuActivity if it is already running.
			Intent homeIntent = new Intent(this,MenuActivity.class);
		      homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      startActivity(homeIntent);
		      break;
		default:
			break;
		}
		
		// The superclass still handles the item after the home case.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void setTitle(CharSequence title) {
		
		// Keeps mTitle and the action bar title in step for every caller, including the sections
		// set in setFragment.
		mTitle = title;
		// Every setTitle call, including the ones in setFragment, updates both the stored title
		// and the action bar.
		getSupportActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
	
	
	 public void makeCall()
		{
			// ACTION_CALL places the call straight away rather than opening the dialer, so it
			// needs the CALL_PHONE permission.
			final String phoneNo = "(555)-010-0199";
			 
		    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(String.format("tel:%s",phoneNo)));
		    this.startActivity(intent);
			
		}
   
}
