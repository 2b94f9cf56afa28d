/*
 * Shows a Google map in one of four modes (nearby, a single location, a trek, or favorites). The
 * map starts centred on the device position and is then filled with markers and zoomed to fit
 * them. The display type, location id, trek id and a visibility flag come either from the
 * arguments bundle built by newInstance or from the mapType layout attribute in onInflate, and
 * onCreate reads them back. The MapView is set up only while the fragment is visible: onStart or
 * SetFragmentVisibility call InitializeMap, which waits for the map to load and then runs
 * SetupMap. SetupMap picks a data query by MapType and hands the results to AddLocations, which
 * records markers by location id so that list-selection events can open the matching info window.
 */
package com.alvelor.treksInTheCity.fragments;

import android.content.Context;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;
import com.alvelor.treksInTheCity.models.events.FavoriteLocationChangedEvent;
import com.alvelor.treksInTheCity.models.events.LocationInListSelectedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapFragment extends Fragment {
    /**
     * Decides whether the MapView is created and gets resume and pause calls; Nearby maps default
     * to hidden until their tab shows them.
     */
    private boolean isVisible;
    /**
     * Kept from onCreateView because InitializeMap can run much later, for example when a tab is
     * shown, and must pass the same state to MapView.onCreate.
     */
    Bundle _savedInstanceState;
    String _locationId;
    String _trekId;
    MapDisplayType MapType;
    /**
     * Holds the markers from the last AddLocations, keyed by LocationId, and is cleared and
     * refilled on each redraw, so onEvent only finds markers that are on the map now.
     */
    HashMap<String, Marker> _locationsMarkers = new HashMap<>();

    MapView _mapView;

    /**
     * Visibility is false here, so the map stays uninitialized until SetFragmentVisibility(true)
     * is called.
     */
    public static MapFragment newInstance(final MapDisplayType mapType) {
        return newInstance(mapType, false);
    }

    /**
     * Always visible. A null or empty id is left out of the bundle, so onCreate leaves the
     * matching field null.
     */
    public static MapFragment newInstance(final MapDisplayType mapType, final String locationId, final String trekId) {
        final MapFragment fragment = new MapFragment();
        // Set directly as well, but onCreate overwrites it from the bundle, and the bundle is what
        // the framework restores after recreation.
        fragment.MapType = mapType;
        final Bundle args = new Bundle();
        args.putInt(Constants.BUNDLE_MAP_TYPE, mapType.getValue());
        args.putBoolean(Constants.BUNDLE_VISIBLE, true);
        if (!TextUtils.isEmpty(locationId))
            args.putString(Constants.BUNDLE_ID, locationId);
        if (!TextUtils.isEmpty(trekId))
            args.putString(Constants.BUNDLE_TREK_ID, trekId);
        fragment.setArguments(args);
        return fragment;
    }

    public static MapFragment newInstance(final MapDisplayType mapType, final boolean visible) {
        final MapFragment fragment = new MapFragment();
        fragment.MapType = mapType;
        final Bundle args = new Bundle();
        args.putInt(Constants.BUNDLE_MAP_TYPE, mapType.getValue());
        args.putBoolean(Constants.BUNDLE_VISIBLE, visible);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onInflate(final Context context, final AttributeSet attrs,
                          final Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        final TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.MapFragment);
        // -1 means the attribute is absent; MapType and isVisible then keep their current values.
        final int intMapType = array.getInt(R.styleable.MapFragment_mapType, -1);
        if (intMapType > -1) {
            MapType = MapDisplayType.fromInt(intMapType);
            // The same default that onCreate applies when the arguments carry no visibility flag.
            isVisible = MapType != MapDisplayType.Nearby;
        }
        array.recycle();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // A fragment inflated from a layout has no arguments, so the values set in onInflate
        // remain.
        if (args != null) {
            MapType = MapDisplayType.fromInt(args.getInt(Constants.BUNDLE_MAP_TYPE));
            if (args.containsKey(Constants.BUNDLE_VISIBLE)) {
                isVisible = args.getBoolean(Constants.BUNDLE_VISIBLE);
            } else {
                isVisible = MapType != MapDisplayType.Nearby;
            }

            if (args.containsKey(Constants.BUNDLE_TREK_ID))
                _trekId = args.getString(Constants.BUNDLE_TREK_ID);

            if (args.containsKey(Constants.BUNDLE_ID))
                _locationId = args.getString(Constants.BUNDLE_ID);
        }

        App.AnalyticsSetScreen("MapFragment");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        _savedInstanceState = savedInstanceState;
        // The MapView is looked up later in InitializeMap through getView(), which is null until
        // this method returns.
        return inflater.inflate(R.layout.fragment_map, container, false);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (_mapView != null) _mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView only gets lifecycle calls while visible, matching InitializeMap, which
        // creates and resumes it only then.
        if (_mapView != null && isVisible) _mapView.onResume();
        EventBus.getDefault().register(this);
        // MapType must be set by now, from the arguments or the layout attribute, because name()
        // is called on it.
        App.AnalyticsSendAction("MapFragment", "Open", MapType.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (_mapView != null && isVisible) _mapView.onPause();
        // Events are only received between onResume and onPause.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start runs InitializeMap again, which repeats onCreate and onResume on the MapView.
        if (isVisible) InitializeMap();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_mapView != null) {
            try {
                // Exceptions from the map's teardown are swallowed so that fragment destruction
                // continues.
                _mapView.onDestroy();
            } catch (final Exception ignored) {
            }
        }
    }

    public void onEvent(final LocationInListSelectedEvent event) {
        // Markers exist only after the map has loaded. An id with no marker on this map does
        // nothing.
        if (_locationsMarkers == null || event == null || event.Location == null) return;
        final String id = event.Location.LocationId;
        if (_locationsMarkers.containsKey(id)) {
            final Marker marker = _locationsMarkers.get(id);
            marker.showInfoWindow();
        }
    }

    public void onEvent(final FavoriteLocationChangedEvent event) {
        // Only the favorites map redraws. A null _mapView means InitializeMap has not run, so
        // there is nothing to redraw.
        if (MapType != MapDisplayType.Favorites || _mapView == null) return;
        try {
            SetupMap(_mapView.getMap());
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called by the owning tab. Showing runs InitializeMap every time; hiding only clears the
     * flag, so onResume and onPause skip the MapView from then on.
     */
    public void SetFragmentVisibility(final boolean visible) {
        isVisible = visible;
        if (visible) InitializeMap();
    }

    private void InitializeMap() {
        try {
            final View view = getView();
            // Before onCreateView, or after the view is destroyed, there is no layout to find the
            // MapView in, so this returns quietly.
            if (view == null) return;
            _mapView = (MapView) view.findViewById(R.id.mapView);
            _mapView.onCreate(_savedInstanceState);
            // The MapView needs onCreate and then onResume before it renders.
            _mapView.onResume();
            try {
                // A failure here is logged, and map setup goes on anyway.
                MapsInitializer.initialize(getActivity());
            } catch (final Exception e) {
                e.printStackTrace();
            }
            _mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(final GoogleMap googleMap) {
                    // The camera starts at the device position with MapInitialZoom; AddLocations
                    // later animates it to fit the markers.
                    final CameraPosition cameraPosition = CameraPosition.builder().target(LocationHelper.GetMyLatLng()).zoom(Constants.MapInitialZoom).build();
                    googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    // Markers are added only after the map has loaded, because the bounds camera
                    // update in AddLocations needs a map that has been laid out.
                    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            SetupMap(googleMap);
                        }
                    });
                }
            });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Removes every marker, adds a "My Location" marker when the helper returns one, then adds the
     * markers for the current MapType. A null map does nothing.
     */
    private void SetupMap(final GoogleMap googleMap) {
        if (googleMap != null) {
            final Location location = LocationHelper.GetMyLocation();
            final MarkerOptions myLocationMarker = LocationHelper.GetMarker(location, "My Location");
            // Clearing first keeps redraws from favorite-change events from stacking duplicate
            // markers.
            googleMap.clear();
            if (myLocationMarker != null) googleMap.addMarker(myLocationMarker);
            switch (MapType) {
                case Nearby:
                    SetupMapNearby(googleMap, location);
                    break;
                case Location:
                    SetupMapLocation(googleMap, location);
                    break;
                case Trek:
                    SetupMapTrek(googleMap, location);
                    break;
                case Favorites:
                    SetupMapFavorites(googleMap, location);
                    break;
            }
        }
    }


    private void SetupMapNearby(final GoogleMap googleMap, final Location location) {
        final List<LocationViewModel> locationsData = DataAccess.getInstance().GetNearbyLocationsVM();
        AddLocations(googleMap, location, locationsData);
    }


    private void SetupMapLocation(final GoogleMap googleMap, final Location location) {
        // Wraps the single location named by _locationId in a one-item list so it goes through the
        // same AddLocations path.
        final LocationViewModel oneLocationData = DataAccess.getInstance().GetLocationVM(_locationId);
        final List<LocationViewModel> locationsData = new ArrayList<>();
        locationsData.add(oneLocationData);
        AddLocations(googleMap, location, locationsData);
    }

    private void SetupMapTrek(final GoogleMap googleMap, final Location location) {
        // A trek map without a trek id keeps only the device-position marker and the initial
        // camera.
        if (_trekId == null) return;
        final List<LocationViewModel> locationsData = DataAccess.getInstance().GetLocationVMs(_trekId, false);
        AddLocations(googleMap, location, locationsData);
    }

    private void SetupMapFavorites(final GoogleMap googleMap, final Location location) {
        final List<LocationViewModel> locationsData = DataAccess.getInstance().GetFavoriteLocationVMs();
        AddLocations(googleMap, location, locationsData);
    }

    /**
     * Builds bounds from the device position plus every location that has coordinates, adds a
     * marker for each one the helper can build, then animates the camera to fit them all with
     * MapBoundsPadding.
     */
    private void AddLocations(final GoogleMap googleMap, final Location location, final List<LocationViewModel> locations) {
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        _locationsMarkers.clear();

        // The device position goes in first, so the fitted view shows the user together with the
        // markers.
        boundsBuilder.include(LocationHelper.GetLatLong(location));

        if (locations != null) {
            for (final LocationViewModel locData : locations) {
                final Location loc = locData.Location();
                // Entries with no Location add neither bounds nor a marker.
                if (loc == null) continue;
                LatLng latLng = LocationHelper.GetLatLong(loc);
                if (latLng != null) boundsBuilder.include(latLng);
                MarkerOptions markerOptions = LocationHelper.GetMarker(loc, locData.Name);
                if (markerOptions != null) {
                    Marker marker = googleMap.addMarker(markerOptions);
                    // If two entries share a LocationId, both markers go on the map, but only the
                    // second is kept in the lookup.
                    _locationsMarkers.put(locData.LocationId, marker);
                }
            }
            // The count is the list size, skipped entries included: a list of 5 with one missing
            // Location logs "5 locations" but adds 4 markers.
            App.AnalyticsSendAction("MapFragment", "ShowLocations", locations.size() + " locations");
        }
        final LatLngBounds bounds = boundsBuilder.build();

        // The padding is in pixels around the bounds, so markers at the edges are not clipped.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, Constants.MapBoundsPadding));
    }
}
