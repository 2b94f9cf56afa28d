/*
 * Separate list of one trek's locations, opened by MainActivity.onTrekSelected in one-pane mode
 * with the trek's title and id in the extras. The extras go to a LocationsFragment, which takes
 * its rows from LoadData. Location updates run between onStart and onStop. Picking a row opens
 * LocationDetailsActivity, and show-all opens MapActivity in Trek mode.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alvelor.treksInTheCity.adapters.LocationsAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.LocationsFragment;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.util.List;

public class LocationsActivity extends AppCompatActivity implements LocationsAdapter.OnLocationsFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations);
        App.setOrientationRestriction(this);
        Intent intent = getIntent();
        LocationsFragment fragment = new LocationsFragment();
        fragment.setArguments(intent.getExtras());
        // The fragment reads the trek id the caller stored under BUNDLE_ID.
        getSupportFragmentManager().beginTransaction().add(R.id.locations_container, fragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Started without a permission check; paired with StopLocation in onStop.
        LocationHelper.StartLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocationHelper.StopLocation();
    }

    @Override
    public void onLocationSelected(LocationViewModel location, LocationsSourceTypeEnum sourceType) {
        Intent intent = new Intent(this, LocationDetailsActivity.class);
        intent.putExtra(Constants.BUNDLE_TITLE, location.Name);
        intent.putExtra(Constants.BUNDLE_ID, location.LocationId);
        startActivity(intent);
    }

    /**
     * Nothing to do here: this screen has no detail pane that could be showing the removed
     * location.
     */
    @Override
    public void onLocationRemoved(String locationId) {

    }

    @Override
    public void onShowAllOnMapSelected(String trekId, String title) {
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.BUNDLE_MAP_TYPE, MapDisplayType.Trek.getValue());
        // The trek id travels under BUNDLE_TREK_ID here, while a location id would go under
        // BUNDLE_ID.
        intent.putExtra(Constants.BUNDLE_TREK_ID, trekId);
        intent.putExtra(Constants.BUNDLE_TITLE, title);
        startActivity(intent);
    }

    /**
     * No-op: this screen offers no favorites map.
     */
    @Override
    public void onShowFavoritesOnMapSelected() {

    }

    @Override
    public List<LocationViewModel> LoadData(String trekId, LocationsSourceTypeEnum sourceType) {
        // Only the Treks source is served; Nearby and any other type return null.
        List<LocationViewModel> values = null;
        switch (sourceType) {
            case Treks:
                values = DataAccess.getInstance().GetLocationVMs(trekId, true);
                break;
        }
        return values;
    }
}
