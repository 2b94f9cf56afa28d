/*
 * Shows a splash screen with its action bar hidden while a background task asks the data layer to
 * deploy initial data if needed. When the deploy callback runs, the app opens the main activity
 * and finishes the splash. If the callback comes within a second of the task's start, that switch
 * is posted to the main looper for the time that remains, so the splash stays up for at least one
 * second.
 */
package com.alvelor.treksInTheCity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.alvelor.treksInTheCity.business.WebServiceBusiness;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.infrastructure.App;

public class SplashActivity extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        App.setOrientationRestriction(this);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
            actionBar.hide();

        // The initialization task starts once, when the splash is created, not on each onStart.
        InitializeTaskAsync initTask = new InitializeTaskAsync();
        initTask.execute();
    }

    public void ShowMainActivity()
    {
        Intent goHomeIntent = new Intent(this, MainActivity.class);
        ComponentName cn = goHomeIntent.getComponent();
        // makeMainActivity builds a main, launcher-style intent for the component, so the main
        // screen starts as the entry point of its task.
        Intent homeIntent = IntentCompat.makeMainActivity(cn);
        startActivity(homeIntent);
        // Finishing removes the splash, so pressing back on the main screen does not return to it.
        finish();
    }

    private class InitializeTaskAsync extends AsyncTask<Void, Integer, Void> {

        /**
         * Set on the background thread when the task begins, then read in the deploy callback to
         * measure elapsed time.
         */
        private long _start;

        @Override
        protected Void doInBackground(Void... params) {
            _start = System.currentTimeMillis();

            DataAccess.getInstance().DeployInitialIfNeeded(new WebServiceBusiness.OnCallEnded() {
                @Override
                public void webServiceCallEnded() {
                    //Keep the splash screen visible for at least one second
                    long end = System.currentTimeMillis();
                    // Example: if the callback runs 300 ms after start, dif is 700 and the switch
                    // waits 700 ms; at 1200 ms, dif is -200 and it switches at once.
                    long dif = 1000 - (end - _start);
                    if(dif > 0){
                        // The Handler is bound to the main looper, so the delayed activity switch
                        // runs on the UI thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        Runnable r = new Runnable() {
                            public void run() {
                                ShowMainActivity();
                            }
                        };
                        handler.postDelayed(r, dif);
                    }else {
                        ShowMainActivity();
                    }
                }
            });

            // Returns as soon as the deploy has been started; only the callback moves on to the
            // main screen.
            return null;
        }
    }
}
