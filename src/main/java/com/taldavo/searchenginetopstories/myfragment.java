/*
 * Shows one news story from the shared Util.menuItems list, picking the entry by the
 * "current_page" argument. onCreate reads that index, and onCreateView fills the headline and date
 * before handing off to a background thread through setdata. That thread reads the rest of the
 * entry and loads the story into the WebView. It then messages the handler to hide the progress
 * bar, and each ProgressDialog dismissal is guarded by a null check. The static flag records that
 * a background run reached its end.
 */
package com.taldavo.searchenginetopstories;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class myfragment extends Fragment {

	/**
	 * KEY_ID and KEY_LINK name the same key, so url and anchor below hold the same value.
	 */
	static final String KEY_ID = "link";  // news link
	static final String KEY_LINK = "link";
	static final String KEY_ITEM = "item";
	static final String KEY_DESC = "description";
	static final String KEY_Date = "pubDate";
	static final String KEY_IMAGE = "StoryImage";
	static final String KEY_Title = "title";
	
    /**
     * Shared by every instance of the fragment; set to true when a background run finishes.
     */
    static boolean flag = false;
   
    /**
     * Key for the entry's category, whose value must parse as an int in runInBackground.
     */
    String KEY_CAT = "Catgory";
    String description, date, image, title, url, anchor,mime ="text/html";
    TextView Headlines, pubdate;
    WebView myWebView;
    ProgressDialog dialog;
    ProgressBar bar;
    private int mCurrentPage;
    
    String encoding="utf-8";
    ConnectionDetector connectionDetector = null;

  public myfragment() {}
  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		connectionDetector = new ConnectionDetector(RefreshData._CONTEXT);
		// Index into Util.menuItems; a missing "current_page" gives 0, the first story.
		mCurrentPage = getArguments().getInt("current_page",0);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		   View v = inflater.inflate(R.layout.single_list_item, container, false);					
           myWebView = (WebView) v.findViewById(R.id.webView1);
           Headlines = (TextView) v.findViewById(R.id.headlines);
           pubdate = (TextView) v.findViewById(R.id.pubdate);
           bar = (ProgressBar) v.findViewById(R.id.progressBar1);
           myWebView.getSettings().setJavaScriptEnabled(true); 
        
           // Headline and date are set here on the creating thread, before the background thread
           // reads the rest of the entry.
           title = Util.menuItems.get(mCurrentPage).get(KEY_Title);
    	   date = Util.menuItems.get(mCurrentPage).get(KEY_Date);
           
           Headlines.setText(title);
    	   pubdate.setText(date);
    	   setdata(mCurrentPage,v);
    	
    	   // On a load error the header text is cleared and the bundled Error.html asset is shown
    	   // instead.
    	   myWebView.setWebViewClient(new WebViewClient()
    	   {
    		   @Override
    		   public void onReceivedError(WebView view, int errorCode,
    	               String description, String failingUrl) {
    			   super.onReceivedError(view, errorCode, description, failingUrl);
    		    // Handle the error
    			   Headlines.setText("");
    	    	   pubdate.setText("");
    	    	   myWebView.loadUrl("file:///android_asset/Error.html");
    		  }
    	   });
    	   myWebView.setScrollContainer(true);
		   myWebView.getSettings().setLoadsImagesAutomatically(true);	
		   
return v;
	}
    
    void setdata(final int pos,final View v) {        	
    	runInBackground(pos,v);
	}  
    
    /**
     * Any message, whatever its content, hides the progress bar; it runs on the looper of the
     * thread that builds the fragment.
     */
    Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bar.setVisibility(View.GONE);
		}
	};

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// When the pager makes this page visible, any open dialog is closed.
		if (isVisibleToUser) {
			if(dialog!=null)
			{
				dialog.dismiss();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}


	protected void runInBackground(final int pos, View v) {
		Thread back = new Thread() {
			@Override
			public void run() {
		
	        title = Util.menuItems.get(pos).get(KEY_Title);
	        image = Util.menuItems.get(pos).get(KEY_IMAGE);
	        description = Util.menuItems.get(pos).get(KEY_DESC);
	        url = Util.menuItems.get(pos).get(KEY_ID);
	        anchor = Util.menuItems.get(pos).get(KEY_ID);
	        date = Util.menuItems.get(pos).get(KEY_Date);
	        // For example "3" gives 3; a missing or non-numeric value throws NumberFormatException
	        // and ends the thread before flag is set.
	        int cat = Integer.parseInt(Util.menuItems.get(pos).get(KEY_CAT));
	        
	        if (connectionDetector.isConnectingToInternet()) {
	        	   // Non-null text is rendered with the story link as base URL; a null result
	        	   // makes the code below load the link itself.
	        	   String ParseData = DetailsOfNews(cat);
	        	   if(ParseData !=null)
	        	   {
	        	   myWebView.loadDataWithBaseURL(url, ParseData, mime, encoding, null);
	        		handler.sendMessage(handler.obtainMessage());
	        		if(dialog!=null)
					{
						dialog.dismiss();
					}
        		
	        	   }
	        	   if(ParseData == null)
		        	   {
		        	  
		        	   // WebView belongs to the UI thread, so the load is posted there.
		        	   handler.post(new Runnable() {
		        		   @Override
		        		   public void run() {
		        			   myWebView.loadUrl(anchor);
		        		   }
		        	   });
		        	   // The empty message hides the progress bar once the link load is posted.
		        	   handler.sendMessage(handler.obtainMessage());
		        		  
		        		  if(dialog!=null)
							{
								dialog.dismiss();
							}
		        	   }
               }
	        // Offline, nothing is loaded; only the dialog is closed, and flag is still set.
	        if (!connectionDetector.isConnectingToInternet()) {
	        	if(dialog != null)
	        	{
	        		dialog.dismiss();
	        	}
	        }
	        flag = true;
			}
		};
		back.start();
		
	}
	
    
	/**
	 * Its result decides in runInBackground whether text is rendered or the link is loaded;
	 * connectivity is checked again here.
	 */
	String DetailsOfNews(int category) {
		
		String data = null;
		boolean connection = connectionDetector.isConnectingToInternet();

		if (connection) {
			if (connection == true) {
			}
			else
			{
				Toast.makeText(RefreshData._CONTEXT,"Network Problem !", Toast.LENGTH_LONG).show();
			}
		} 
		return data;
	}
	@Override
	public void onDestroy() {
		
		// The dialog is closed before the fragment is destroyed.
		if(dialog != null)
		{
			dialog.dismiss();
		}
		super.onDestroy();
	}

}
