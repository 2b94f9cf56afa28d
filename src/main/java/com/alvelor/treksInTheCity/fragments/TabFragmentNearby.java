/*
 * Nearby tab. In single-pane mode it places a Nearby MapFragment in nearby_container when the view
 * is created and passes visibility changes on to it. In two-pane mode it adds a LocationsFragment
 * listing nearby places to the same container when the tab is shown, and removes it when the tab
 * is hidden.
 */
package com.alvelor.treksInTheCity.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;

public class TabFragmentNearby extends TabFragmentBase {

    LocationsFragment _locationsFragment;
    MapFragment _mapFragment;

    public TabFragmentNearby() {
        super(TabTypeEnum.Nearby);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_tab_nearby, container, false);

        if (!Constants.TwoPanes) {
            // The map fragment is reused across view recreations. It is created hidden, so the map
            // starts only when the tab is shown.
            if (_mapFragment == null) _mapFragment = MapFragment.newInstance(MapDisplayType.Nearby);
            getChildFragmentManager().beginTransaction().replace(R.id.nearby_container, _mapFragment).commit();
        }

        return view;
    }

    @Override
    public String GetTitle() {
        return GetTitle(R.string.title_tab_nearby);
    }


    @Override
    public void SetFragmentVisibility(final boolean visible) {
        super.SetFragmentVisibility(visible);
        InitFragments(visible);
    }

    private void InitFragments(final boolean visible) {
        Activity activity = getActivity();
        // No transaction is started when the activity is gone or finishing.
        if (activity == null || activity.isFinishing()) return;
        if (Constants.TwoPanes) {
            if (visible) {
                Bundle bundle = new Bundle();
                // A new LocationsFragment is built each time the tab is shown, carrying the tab
                // title and the Nearby source type.
                bundle.putString(Constants.BUNDLE_TITLE, GetTitle());
                bundle.putInt(Constants.BUNDLE_LOCATIONS_SOURCE_TYPE, LocationsSourceTypeEnum.Nearby.getValue());
                _locationsFragment = LocationsFragment.newInstance(bundle);
                getChildFragmentManager().beginTransaction().replace(R.id.nearby_container, _locationsFragment).commit();
            } else if (_locationsFragment != null) {
                getChildFragmentManager().beginTransaction().remove(_locationsFragment).commit();
                _locationsFragment = null;
            }
        }
        // In two-pane mode _mapFragment stays null, so nothing is passed on.
        if (_mapFragment != null) _mapFragment.SetFragmentVisibility(visible);
    }
}
