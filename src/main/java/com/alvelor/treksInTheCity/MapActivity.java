/*
 * Hosts the map screen in a single fragment. onCreate reads the launching intent's extras to
 * choose the map display type and an optional action bar title, then creates a map fragment for
 * that type and hands it the same extras. The action bar's home button closes the activity.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.alvelor.treksInTheCity.fragments.MapFragment;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;

public class MapActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        App.setOrientationRestriction(this);

        MapFragment mapFragment;
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Trek is kept when the intent has no extras or the extras have no map-type key.
        MapDisplayType mapDisplayType = MapDisplayType.Trek;

        if(extras != null)
        {
            if(extras.containsKey(Constants.BUNDLE_MAP_TYPE)){
                int mapTypeInt = extras.getInt(Constants.BUNDLE_MAP_TYPE);
                mapDisplayType = MapDisplayType.fromInt(mapTypeInt);
            }

            //Set the map title from the bundle, if one was given
            if(extras.containsKey(Constants.BUNDLE_TITLE))
            {
                String mapTitle = intent.getStringExtra(Constants.BUNDLE_TITLE);
                ActionBar actionBar = getSupportActionBar();
                if(actionBar != null) {
                    // Up navigation is turned on only in single-pane layouts, and only when a
                    // title extra is present.
                    if(!Constants.TwoPanes) actionBar.setDisplayHomeAsUpEnabled(true);
                    if(mapTitle != null) actionBar.setTitle(mapTitle);
                }
            }

        }

        // Create a new Fragment to be placed in the activity layout
        mapFragment = MapFragment.newInstance(mapDisplayType);
        //Add information bundle to fragment
        mapFragment.setArguments(intent.getExtras());

        getSupportFragmentManager().beginTransaction().add(R.id.map_container, mapFragment).commit();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Home closes this activity rather than navigating to a parent, which returns to
            // whatever screen launched the map.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
