/*
 * Pages through the messages of one category, one page per message, starting at the tapped index,
 * and lets the user share the current message as text. All data comes from CommonObject.smsList as
 * SmsListActivity left it; when that static is null, the activity finishes before building the
 * pager. The share button maps the current pager index back into the same list, so the adapter and
 * the share lookup both depend on CommonObject.smsList.data.
 */
package com.zenberen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.smscollection.object.CommonObject;
import com.example.smscollection.object.SmsList;
import com.google.ads.AdRequest;

import java.util.ArrayList;

public class SmsPagerView extends Activity {

	RelativeLayout relativeTop;
	LinearLayout lay_banner;
	ImageView imgBack,imgShare;
	TextView textTitle;
	Typeface typeFace;
	Typeface typeFaceTitle; 
	ViewPager viewPager;
	int position;
	PagerViewAdapter pagerViewAdapter;
	String category;
	AdRequest adr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sms_pager_view);
		init();
		lay_banner = (LinearLayout)findViewById(R.id.lay_banner);
		category = getIntent().getExtras().getString("categoryname");
		position = getIntent().getExtras().getInt("position");
		
		// The title is set from the "categoryname" extra before the null check, so it is filled
		// even on the early finish path.
		textTitle.setText(category);
		if(CommonObject.smsList == null)
		{
			finish();
			return;
		}
		
		pagerViewAdapter = new PagerViewAdapter(CommonObject.smsList.data);
		viewPager.setAdapter(pagerViewAdapter);
		// This is called after setAdapter so that the index is checked against the adapter's
		// count.
		viewPager.setCurrentItem(position);
		
		imgBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		imgShare.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page index doubles as the list index, because each page i of the adapter
				// shows element i of this same list.
				shareText(CommonObject.smsList.data.get(viewPager.getCurrentItem()).sms);
			}
		});
		Utils.ShowAds(lay_banner, SmsPagerView.this, 2);
		Utils.ShowFullScreenAds(lay_banner, SmsPagerView.this, 2);
	}
	/**
	 * Wraps the text in double quotes, so Hi is sent as "Hi", and lets the user pick the target
	 * app from a system chooser.
	 */
	public void shareText(String text) {
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    String shareBody = "\"" + text + "\"";
	    sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
	    startActivity(Intent.createChooser(sharingIntent, "Share using"));
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_minusleft_to_left, R.anim.slide_left_right);
	}
	
	void init()
	{
		typeFace = Typeface.createFromAsset(getAssets(), "calibrib.ttf");
		typeFaceTitle = Typeface.createFromAsset(getAssets(), "lcaling.TTF");
		relativeTop = (RelativeLayout)findViewById(R.id.relativeTop);
		imgBack = (ImageView)findViewById(R.id.imgBack);
		textTitle = (TextView)findViewById(R.id.textTitle);
		viewPager = (ViewPager)findViewById(R.id.viewPager);
		textTitle.setTypeface(typeFaceTitle);
		imgShare = (ImageView)findViewById(R.id.imgShare);
	}
	
	/**
	 * Creates each page on demand and removes it when the pager discards it; the page view itself
	 * serves as the key object, so isViewFromObject compares the two by equality.
	 */
	class PagerViewAdapter extends PagerAdapter
	{
		ArrayList<SmsList.Data> pagerItems;

		public PagerViewAdapter(ArrayList<SmsList.Data> pagerItems) {
			super();
			this.pagerItems = pagerItems;
		}

		@Override
		public int getCount() {
			return pagerItems.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added to the container by hand, since
			// PagerAdapter leaves adding the view to the adapter.
			View pagerItemView = getLayoutInflater().inflate(R.layout.smspager_iems, null);
			TextView textSms = (TextView)pagerItemView.findViewById(R.id.textSms);
			textSms.setText(pagerItems.get(position).sms);
			textSms.setTypeface(typeFaceTitle);
			container.addView(pagerItemView);
			return pagerItemView;
		}
		
	}

}
