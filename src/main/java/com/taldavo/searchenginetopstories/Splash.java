/*
 * Shows the splash layout, starts the RefreshData service, waits nine seconds on a background
 * thread, then opens TopStories on the UI thread. The wait runs off the main thread so the splash
 * stays responsive. The Handler carries the final step back to the main thread, where starting an
 * activity must happen.
 */
package com.taldavo.searchenginetopstories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class Splash extends Activity {

	 
    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    private final Handler uiHandler = new Handler();
    
    private  boolean isUpdateRequired=false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        basicInitializations();
    }

    public void basicInitializations(){
    	// The service is started before the timer, and it keeps running on its own after the
    	// splash finishes.
    	startService(new Intent(getApplicationContext(),RefreshData.class));
    	
	        try {
	            new Thread() {

					@Override
	                public void run() {
	                    initializeApp();
	                    try {
	                    	// 9000 ms is nine seconds; an interrupt cuts the wait short, and the
	                    	// navigation step below still runs.
	                    	Thread.sleep(9000);
	                    } catch (InterruptedException ie) {
	                        ie.printStackTrace();
	                    }
	                    uiHandler.post(new Runnable() {
	                        @Override
	                        public void run() {
	                        	// TopStories opens only when no update is required and the user
	                        	// has not left the splash. The splash then finishes so Back does
	                        	// not return to it.
	                        	if(!isUpdateRequired && !isFinishing()){
	                        	Intent i = new Intent(getApplicationContext(),
	                                    TopStories.class);
	                            startActivity(i);
	                            finish();
	                        	}
	                        }
	                    });
	                }

	                public void initializeApp() {
	                }
	            }.start();
	        } catch (Exception e) {
	        }
    }

   
   
}
