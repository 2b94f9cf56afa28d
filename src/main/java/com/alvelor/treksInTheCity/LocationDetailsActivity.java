/*
 * Separate location-details screen used in one-pane mode. onCreate passes the intent extras to a
 * new LocationDetailsFragment and adds it to the container. The fragment's callbacks save
 * favorites through DataAccess and open feedback and the map as activities of their own.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.LocationDetailsFragment;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;

public class LocationDetailsActivity extends AppCompatActivity implements LocationDetailsFragment.OnLocationDetailsFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_details);
        App.setOrientationRestriction(this);

        Intent intent = getIntent();
        LocationDetailsFragment fragment = new LocationDetailsFragment();
        // Extras pass through unchanged, so the fragment reads the same BUNDLE_TITLE and BUNDLE_ID
        // that MainActivity.onLocationSelected set.
        fragment.setArguments(intent.getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.locationdetails_container, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onFavoriteSelected(final String locationId, boolean favorite) {
        DataAccess.getInstance().SetFavorite(locationId, favorite);
    }

    @Override
    public void onFeedbackSelected(String locationId) {
        // Always a separate activity here, since this screen has no detail pane to put feedback
        // in.
        Intent intent = new Intent(this, FeedbackActivity.class);
        intent.putExtra(Constants.BUNDLE_ID, locationId);
        startActivity(intent);
    }

    @Override
    public void onMapSelected(String locationId, String title) {
        // The Location map type together with the location id and title selects the
        // single-location map.
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.BUNDLE_MAP_TYPE, MapDisplayType.Location.getValue());
        intent.putExtra(Constants.BUNDLE_ID, locationId);
        intent.putExtra(Constants.BUNDLE_TITLE, title);
        startActivity(intent);
    }
}
