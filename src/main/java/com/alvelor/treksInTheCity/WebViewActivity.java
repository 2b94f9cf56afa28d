/*
 * Hosts a web view fragment. onCreate always enables up navigation, sets the action bar title when
 * the intent carries one, and adds a web view fragment that takes the intent's full extras bundle
 * as its arguments.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.alvelor.treksInTheCity.fragments.WebViewFragment;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;

public class WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);
        App.setOrientationRestriction(this);

        Intent intent = getIntent();

        String title = intent.getStringExtra(Constants.BUNDLE_TITLE);
        //set title
        //set back button at actionBar
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            // Unlike the map screen, up navigation is shown here whatever the pane layout and
            // whether or not a title was given.
            actionBar.setDisplayHomeAsUpEnabled(true);
            if(title != null)
                actionBar.setTitle(title);
        }

        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(intent.getExtras());
        //Add fragment to container
        getSupportFragmentManager().beginTransaction().add(R.id.webview_container, webViewFragment).commit();
    }
}
