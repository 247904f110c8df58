/*
 * Lists news items from an XML feed and lets the user switch between three feeds, open a story in
 * the pager screen, or open one of three social network screens from the menu. loaddata starts a
 * downloadfeed task, which shows a progress dialog, then fetches and parses the feed on a
 * background thread into maps keyed by tag name. On the UI thread, the task copies those maps into
 * Util.menuItems, the shared list that both this list's adapter and SingleMenuItemActivity read.
 * The adapter is handed back across a rotation through onRetainNonConfigurationInstance, so the
 * feed is not fetched again. When a fetch yields no items, or the progress dialog is cancelled,
 * the activity closes.
 */
package com.taldavo.searchenginetopstories;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.socialnetworkAllinone.CheckInterNetClass;
import com.socialnetworkAllinone.FacebookAndroidAPI;
import com.socialnetworkAllinone.LinkdinAndroidAPI;
import com.socialnetworkAllinone.TwitterAndroidAPI;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TopStories extends Activity implements View.OnClickListener{
	
	ConnectionDetector connectionDetector;
	ListView lv;
	ProgressDialog dialog;
	downloadfeed downloader;
	String KEY_ITEM = "item"; // parent node
	String KEY_CATEGORY = "category";
	String KEY_NAME = "title";
	String KEY_DESCRIPTION = "description";
	String KEY_LINK = "link";
	String KEY_DATE = "pubDate";
	String KEY_CAT="Catgory";
	String Cat = "category";
	String KEY_Title = "title";
	String Date = "pubDate";
	String URL=null;
	boolean Networkflag=false;
	TextView topstories,world,india;
	ListAdapter adapter= null;
	Intent serviceintent=null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topstories);
	
		// Feed address for the top-stories tab, taken from the "url" extra; it is used again
		// whenever that tab is tapped.
		URL=getIntent().getStringExtra("url");
		lv = (ListView) findViewById(R.id.listViewnews);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
			// The title and date are read from the tapped row's views rather than from the list
			// data.
			String title = ((TextView)view.findViewById(R.id.name)).getText().toString();
			String date = ((TextView)view.findViewById(R.id.desciption)).getText().toString();
			
			Intent in = new Intent(getApplicationContext(),SingleMenuItemActivity.class);
			// The row position equals the index into Util.menuItems because the adapter is built
			// over that list, so the pager opens on the same story.
			in.putExtra("postion", position);
			in.putExtra(KEY_Title, title);
			in.putExtra(Date, date);
			startActivity(in);
			
			}
		});
		// reuse the adapter retained across a configuration change
		adapter = (ListAdapter) getLastNonConfigurationInstance();
		Log.d("****TESTMESSAGE1****", "" + adapter);
		if (adapter == null) {
			Log.d("****TESTMESSAGE2****", "" + adapter);
			// call function to load data
			loaddata(URL,"news_topstories");
		}
		if (adapter != null) {
			Log.d("****TESTMESSAGE3****", "" + adapter);
			// after a rotation the retained adapter shows the same list
			// without downloading again
			lv.setAdapter(adapter);
		}
		
		topstories=(TextView)findViewById(R.id.topstories);
		world=(TextView)findViewById(R.id.world);
		india=(TextView)findViewById(R.id.india);
		topstories.setOnClickListener(this);
		world.setOnClickListener(this);
		india.setOnClickListener(this);		
		serviceintent=new Intent(TopStories.this,RefreshData.class);
	}

	/**
	 * Each call creates a new task because an AsyncTask can run only once; the downloader field
	 * always holds the latest task, and the progress dialog's cancel listener stops that one.
	 */
	private void loaddata(String URL,String Name) {

		downloader = new downloadfeed();
		downloader.execute(URL,Name);
	
			
	}
	
	@Override
	public void onClick(View v) {
		
		// The shared list is emptied and the adapter refreshed, so the old rows disappear before
		// the new feed arrives.
		Util.menuItems.clear();
		((SimpleAdapter) adapter).notifyDataSetChanged();
		
		// Each tab marks itself selected and the other two unselected, then loads its own feed.
		switch(v.getId())
		{
		case R.id.topstories:	
		    Util.menuItems.clear();
		    world.setBackgroundResource(R.drawable.unselect_tittle);
		    india.setBackgroundResource(R.drawable.unselect_tittle);
		    topstories.setBackgroundResource(R.drawable.select_tittle);
		    loaddata(URL,"news_topstories");
		    break;
		case R.id.world:	
		    Util.menuItems.clear();
		    world.setBackgroundResource(R.drawable.select_tittle);
		    india.setBackgroundResource(R.drawable.unselect_tittle);
		    topstories.setBackgroundResource(R.drawable.unselect_tittle);
		    loaddata("http://feeds.reuters.com/reuters/INworldNews?format=xml","world_news");
		    break;
		case R.id.india:
		    Util.menuItems.clear();
		    world.setBackgroundResource(R.drawable.unselect_tittle);
		    india.setBackgroundResource(R.drawable.select_tittle);
		    topstories.setBackgroundResource(R.drawable.unselect_tittle);
		    loaddata("http://feeds.reuters.com/reuters/INsouthAsiaNews","news_asia");
		    break;
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// The object returned here is what getLastNonConfigurationInstance gives back in the next
		// onCreate.
		return adapter;
	}
	
	@Override
	protected void onDestroy() {
		if(dialog != null){
			dialog.dismiss();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/** Menu to show the options **/
	public boolean onOptionsItemSelected(MenuItem menu) {
		boolean flag = false;
		switch (menu.getItemId()) {
		
		case R.id.apprequest:
			checkInterNetClass=new CheckInterNetClass(TopStories.this);
			// A translucent, title-less dialog over this activity that holds the social network
			// buttons.
			socialdialog=new Dialog(context,android.R.style.Theme_Translucent_NoTitleBar);
			SocialNetworkDilogCall();
		break;
			
		
			
		default:
			flag = super.onOptionsItemSelected(menu);
		}
		return flag;
	}
	
	
	Dialog socialdialog;
	CheckInterNetClass checkInterNetClass;
	Context context=this;
	
	public void SocialNetworkDilogCall() {
		// Connectivity is checked once, when the dialog is built; every button uses that result,
		// so a later change is not seen until the menu item is chosen again.
		final boolean server_check=checkInterNetClass.isConnectingToInternet();
		socialdialog.setContentView(R.layout.socialnetworkdialog);
		Button button_facebook, button_linkdin, button_twitter, button_cancle;
		button_facebook = (Button) socialdialog.findViewById(R.id.btn_social_facebook);
		button_linkdin = (Button) socialdialog.findViewById(R.id.btn_social_linkedin);
		button_twitter = (Button) socialdialog.findViewById(R.id.btn_social_twitter);
		button_cancle = (Button) socialdialog.findViewById(R.id.btn_social_cancle);
		button_facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(server_check)
				{	
				startActivity(new Intent(v.getContext(),FacebookAndroidAPI.class));
				socialdialog.cancel();
			}
			if(!server_check)
				Toast.makeText(v.getContext(), "Server is not available",Toast.LENGTH_LONG).show();
			}

		});
		
		button_linkdin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(server_check)
				{	
				startActivity(new Intent(v.getContext(),LinkdinAndroidAPI.class));
				socialdialog.cancel();
				}
				if(!server_check)
					Toast.makeText(v.getContext(), "Server is not available",Toast.LENGTH_LONG).show();
			}
		});
		
		
		
		 button_twitter.setOnClickListener(new View.OnClickListener() {
		 
					@Override
					public void onClick(View v) {
						if(server_check)
						{	
						startActivity(new Intent(v.getContext(),TwitterAndroidAPI.class));
						socialdialog.cancel();
						}
						if(!server_check)
							Toast.makeText(v.getContext(), "Server is not available",Toast.LENGTH_LONG).show();
					}
				});

		 
		 button_cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					socialdialog.cancel();
				}
			});
		
		socialdialog.show();

	}
	/**
	 * Takes two strings: the feed URL and a name, both passed on to XMLParser.getXmlFromUrl.
	 */
	class downloadfeed  extends AsyncTask<String, Void, Void>{
		
		boolean iscancelled=false;
		// Filled off the UI thread; the list that the adapter reads changes only in onPostExecute.
		ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// The detector is created here because doInBackground needs it and onCreate does not
			// set it.
			connectionDetector=new ConnectionDetector(TopStories.this);
			dialog = new ProgressDialog(TopStories.this);
			dialog.setMessage(" Downloading,Please Wait");
			dialog.setCancelable(true);
			// Cancelling the dialog interrupts the task and closes the activity.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			downloader.cancel(true);
			TopStories.this.finish();
				
			}
		});
			dialog.show();
	}

	@Override
	protected Void doInBackground(String... params) {
		
		boolean network=connectionDetector.isConnectingToInternet();
		if(network){
		XMLParser parser = new XMLParser(TopStories.this);
		String xml = parser.getXmlFromUrl(params[0],params[1]); // getting XML from URL
	
		// A null result leaves items empty, which onPostExecute treats as a network problem.
		if(xml!=null){
		Document doc = parser.getDomElement(xml); // getting DOM element
		NodeList nl = doc.getElementsByTagName(KEY_ITEM);

		// looping through all item nodes <item>
		for (int i = 0; i < nl.getLength(); i++) {
			// creating new HashMap
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nl.item(i);
			// adding each child node to HashMap key => value
			map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
			map.put(KEY_CATEGORY, parser.getValue(e, KEY_CATEGORY));
			map.put(KEY_DESCRIPTION, parser.getValue(e, KEY_DESCRIPTION));
			map.put(KEY_DATE, parser.getValue(e, KEY_DATE));
			map.put(KEY_LINK, parser.getValue(e, KEY_LINK));
			// Each item gets the fixed value "1" under the "Catgory" key, which is separate from
			// the feed's own category.
			map.put(KEY_CAT, "1");
			// adding HashList to ArrayList
				items.add(map);
				// Set once per parsed item, so it is true only when at least one item was read; a
				// feed with zero items also counts as a network problem.
				Networkflag=true;
			}
		  }
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		// finish only requests that the activity close; the rest of this method still runs and
		// replaces the list.
		if(!Networkflag){
			Toast.makeText(TopStories.this, "Network Problem !", Toast.LENGTH_LONG).show();
			TopStories.this.finish();
		}
		// The parsed feed replaces the previous items.
		Util.menuItems.clear();
		Util.menuItems.addAll(items);
		// Columns map title to the name view, pubDate to the desciption view and category to the
		// cost view.
		adapter = new SimpleAdapter(TopStories.this, Util.menuItems,R.layout.list_item, new String[] {KEY_Title,Date,Cat}, new int[] { R.id.name, R.id.desciption,R.id.cost });
		lv.setAdapter(adapter);
	    dialog.dismiss();
		super.onPostExecute(result);
		// Reset so the next download starts from false.
		Networkflag=false;   
     }
	@Override
	protected void onCancelled() {
		super.onCancelled();
		TopStories.this.finish();
	}
}
	
}
