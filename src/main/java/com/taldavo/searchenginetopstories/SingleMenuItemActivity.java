/*
 * Shows the stories in Util.menuItems as swipeable pages, opening at the index passed in the
 * "postion" extra. The adapter builds one fragment per list entry and hands it that entry's index
 * under "current_page". The page-change listener keeps the static currentpage counter, the "N of
 * M" label and the previous/next buttons in step with the pager. Because both the adapter and the
 * listener read Util.menuItems when they run, the list must already be filled before this activity
 * starts. If a page is selected while there is no connection, the activity shows a toast and
 * closes.
 */
package com.taldavo.searchenginetopstories;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class SingleMenuItemActivity extends FragmentActivity{
	
	static final String KEY_ITEM = "item"; // parent node
	static final String KEY_ID = "link";
	static final String KEY_IMAGE = "StoryImage";
	static final String KEY_LINK = "link";
	static final String KEY_DESC = "description";
	String KEY_CAT="Catgory";
	static final String KEY_Title = "title";
	static final String KEY_Date = "pubDate";
	ConnectionDetector connectionDetector;
	TextView pubdate;
	/**
	 * Static, so a single value is shared by every instance of this activity and kept between
	 * launches; the pager sets it in getItem and, when there is a network, on page selection.
	 */
	static int currentpage=0;
	String mime = "text/html";
	String encoding = "utf-8";
	ProgressDialog dialog;
	WebView myWebView;
	Button button;
	TextView Pagecount,Headlines;
	ImageButton previous,next;
	ViewPager pager;
	String url,image,description,date,title,anchor;
	boolean Networkflag = false;
	int itemClicked=0;
	int pos=0;
	int Size=Util.menuItems.size();
	
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectionDetector=new ConnectionDetector(this);
		// Stores the application context, which outlives this activity, in RefreshData's static
		// field.
		RefreshData._CONTEXT=getApplicationContext();
		setContentView(R.layout.view_pager);
		// The key is spelled "postion" to match the extra TopStories puts in; with no extra, the
		// pager opens on the first story.
		itemClicked=getIntent().getIntExtra("postion",0);
		Pagecount=(TextView)findViewById(R.id.newscounting);
		previous=(ImageButton)findViewById(R.id.priviousbutton);
		next=(ImageButton)findViewById(R.id.nextbutton);
		pager = (ViewPager) findViewById(R.id.pager);
		// One page on each side is kept alive, so getItem also runs for the neighbours of the
		// visible page.
		pager.setOffscreenPageLimit(1); 		
		pager.setAdapter(new setview(getSupportFragmentManager()));
		pager.setPageTransformer(true, new ZoomOutPageTransformer());
		// The jump to the tapped story happens before the listener is registered, so
		// onPageSelected does not run for it; the label for the first page comes from getItem
		// instead.
		pager.setCurrentItem(itemClicked);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
			
			boolean network=isConnectingToInternet();
			
			// currentpage advances only when there is a connection; without one, the activity is
			// told to finish but the label below is still set from the old value.
			if(network){
				currentpage=position;
			}
			
			if(!network)
			{
				Toast.makeText(SingleMenuItemActivity.this, "Network Problem !", Toast.LENGTH_LONG).show();
				SingleMenuItemActivity.this.finish();
			}
			
			// For example, position 2 of 10 stories gives currentpage 2 and shows "3 of 10".
			Pagecount.setText((currentpage+1)+" of "+Util.menuItems.size());
			// The button listeners are reinstalled on each selection; a click reads currentpage
			// when it happens, not when the listener was installed.
			previous.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if(currentpage>0){
							
							pager.setCurrentItem(currentpage-1);
						}
					}
				});

				next.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							// On the last page currentpage+1 equals the size; ViewPager clamps an
							// out-of-range item to its last page, so the pager stays where it is.
							if(currentpage<Util.menuItems.size()){
								
							pager.setCurrentItem(currentpage+1);
								}
						}
					});
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,int child) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});

	}
	
	/**
	 * Shrinks and fades pages as they slide; position is the page's offset from the centre in page
	 * widths, so 0 is fully shown and ±1 is one page away.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	    private static final float MIN_SCALE = 0.85f;
	    private static final float MIN_ALPHA = 0.5f;

	    public void transformPage(View view, float position) {
	        int pageWidth = view.getWidth();
	        int pageHeight = view.getHeight();

	        // Only pages in [-1,1], the visible page and its two sliding neighbours, are scaled;
	        // pages further out are made fully transparent.
	        if (position < -1) { // [-Infinity,-1)
	            // This page is way off-screen to the left.
	            view.setAlpha(0);

	        } else if (position <= 1) { // [-1,1]
	            // Modify the default slide transition to shrink the page as well
	            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
	            // Example: position 0.5 gives scale max(0.85, 0.5) = 0.85; on a 600×1000 page,
	            // vertMargin = 1000·0.15/2 = 75 and horzMargin = 600·0.15/2 = 45.
	            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
	            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
	            // A page left of centre shifts right by horzMargin − vertMargin/2 (45 − 37.5 = 7.5
	            // in the example), and a page right of centre shifts left by the same amount,
	            // pulling the shrunk pages toward the middle.
	            if (position < 0) {
	                view.setTranslationX(horzMargin - vertMargin / 2);
	            } else {
	                view.setTranslationX(-horzMargin + vertMargin / 2);
	            }

	            // Scale the page down (between MIN_SCALE and 1)
	            view.setScaleX(scaleFactor);
	            // Alpha then follows scale linearly: 0.85 gives 0.5 and 1 gives 1; position 0.1
	            // gives scale 0.9 and alpha of about 0.67.
	            view.setScaleY(scaleFactor);

	            // Fade the page relative to its size.
	            view.setAlpha(MIN_ALPHA +
	                    (scaleFactor - MIN_SCALE) /
	                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

	        } else { // (1,+Infinity]
	            // This page is way off-screen to the right.
	            view.setAlpha(0);
	        }
	    }
	}

	/**
	 * Pager adapter with one page per entry in Util.menuItems; FragmentStatePagerAdapter removes
	 * the fragments of far pages and keeps only their saved state.
	 */
	class setview extends FragmentStatePagerAdapter 
	{
		public setview(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			
			// The count is read from the shared list on each call, so an empty list gives a pager
			// with no pages.
			return Util.menuItems.size();

		}

		@Override
		public Fragment getItem(int position) {

			// Also runs for neighbour pages built ahead of time, so the counter names the pager's
			// current item, not this position.
			currentpage = pager.getCurrentItem();
			myfragment myFragment = new myfragment();
			Bundle data = new Bundle();
			// The fragment is told which story to show by its index in Util.menuItems.
			data.putInt("current_page",position);
			myFragment.setArguments(data);
			Pagecount.setText((currentpage+1)+" of "+Util.menuItems.size());
			previous.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						if(currentpage>0){
							
							pager.setCurrentItem(currentpage-1);
						}
					}
				});

				next.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							
							if(currentpage<Util.menuItems.size()){
								
							pager.setCurrentItem(currentpage+1);
								}
						}
					});
			
		  return myFragment;
		}

		
		/** Logs, then lets the base adapter remove the page's fragment. */
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			Log.i("in Destroy item ", "|***********In Destroy item *******"+ object.toString()+ "Container "
					+ container.getResources());
		}

	}

	/** True when a network is connected. */
	public boolean isConnectingToInternet() {
		return connectionDetector.isConnectingToInternet();}
	
	@Override
	protected void onDestroy() {
		if(dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	
}
