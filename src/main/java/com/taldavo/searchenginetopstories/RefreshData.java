/*
 * Each time the service is started, downloads three feeds in the background and saves each into an
 * app-private file. onStart launches synch, whose doInBackground walks the parallel links and
 * Xmlname arrays and calls DownloadFromUrl for each pair. onPostExecute then stops the service
 * once every attempt has finished.
 */
package com.taldavo.searchenginetopstories;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

public class RefreshData extends Service{
	static final String NEWS = "http://feeds.reuters.com/reuters/INtopNews?format=xml"; 
	ArrayList<String[]> list = null;
	static Context _CONTEXT = null;

		/**
		 * Index i of links pairs with index i of Xmlname, so both arrays must keep the same length
		 * and order.
		 */
		String[] links = {"http://feeds.reuters.com/reuters/INtopNews?format=xml",
				          "http://feeds.reuters.com/reuters/INworldNews?format=xml",
				          "http://feeds.reuters.com/reuters/INsouthAsiaNews"
			}; 
			String[] Xmlname = new String[] {"news_topstories","world_news","news_asia"};
			
			
		@Override
		public IBinder onBind(Intent arg0) {
			// Returning null means clients cannot bind, so the service runs only when started.
			return null;
		}
		
		@Override
		public void onStart(Intent intent, int startId) {
			super.onStart(intent, startId);
			new synch().execute("");
		}
		

	   /** Downloads each feed into its named XML file, then stops the service. */
	   class synch extends AsyncTask < String,Void,Void >  {
		protected Void doInBackground(String... urls) {
			       for (int i = 0; i < links.length; i++) {
			    	  // A failed download returns false, and the loop still moves on to the next
			    	  // feed.
			    	  boolean isdownload = new DownloadXmlData().DownloadFromUrl(links[i], Xmlname[i]);
			    	  if(isdownload){
			    		  Log.i("Download Status", Xmlname[i]+"is Downloaded");
			    		  
			    	  }
				   }
			    	       return null;
			    	          }
			    	       

						protected void onPostExecute(Void result) {
							stopSelf();
							super.onPostExecute(result);
						}
				
	   }

	/** Saves the feed at url in the app file name, where XMLParser reads it back. */
	class DownloadXmlData {
		boolean DownloadFromUrl(String url, String name) {
			try {
				String xml = XMLParser.read(new URL(url).openStream());
				FileOutputStream out = openFileOutput(name, MODE_PRIVATE);
				out.write(xml.getBytes("UTF-8"));
				out.close();
				return true;
			} catch (IOException e) {
				Log.e("Download Status", url + " failed: " + e);
				return false;
			}
		}
	}
}
