/*
 * Hosts the main screen and adapts it to a one-pane or two-pane layout. onCreate inflates the
 * layout, installs the toolbar, and records in the static Constants.TwoPanes flag whether a detail
 * container exists; in two-pane mode it fills that container with DetailsFragment. onStart starts
 * location updates once both location permissions are held, and onStop stops them. The fragment
 * callbacks send each user action either into the detail pane through OpenFragment or to a
 * separate activity. A back-stack listener puts DetailsFragment back and hides the Up arrow once
 * the stack empties, and subclasses supply the toolbar title.
 */
package com.alvelor.treksInTheCity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import com.alvelor.treksInTheCity.adapters.LocationsAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.fragments.DetailsFragment;
import com.alvelor.treksInTheCity.fragments.FeedbackFragment;
import com.alvelor.treksInTheCity.fragments.LocationDetailsFragment;
import com.alvelor.treksInTheCity.fragments.MapFragment;
import com.alvelor.treksInTheCity.fragments.TabFragmentBase;
import com.alvelor.treksInTheCity.fragments.TabFragmentTreks;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.WebViewHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.MapDisplayType;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseMainActivity extends AppCompatActivity implements TabFragmentTreks.ITreksFragmentCallback, LocationsAdapter.OnLocationsFragmentListener, FragmentManager.OnBackStackChangedListener, TabFragmentBase.OnTabFragmentCallback, LocationDetailsFragment.OnLocationDetailsFragmentListener, FeedbackFragment.OnFeedbackFragmentListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the reply to the location permission request.
     */
    private final int MY_PERMISSIONS_REQUEST_LOCATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_main);
        } catch (Exception e) {
            // Restart the activity if the layout could not be inflated
            Intent intent = getIntent();
            // finish comes before the relaunch with the same intent, and the return is needed
            // because every findViewById call below would find nothing without an inflated layout.
            finish();
            startActivity(intent);
            return;
        }

        App.setOrientationRestriction(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // View.setElevation exists only from API 21, so the guard keeps older devices from
            // calling a missing method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setElevation(0);
            }
            // Subclass hook; it runs only when the layout actually contains a toolbar.
            SetInitialTitle(toolbar);
        }

        // Set on every creation, so a one-pane layout after a two-pane one turns it off again.
        Constants.TwoPanes = findViewById(R.id.detail_container) != null;
        if (Constants.TwoPanes) {
            // replace rather than add, so that a recreated activity swaps out whatever the
            // container holds instead of stacking a second fragment on top of it.
            getSupportFragmentManager().beginTransaction().replace(R.id.detail_container, DetailsFragment.getInstance()).commit();
        }

        // The listener keeps the Up arrow and the detail pane in step with the back stack; the
        // arrow starts hidden and onBackStackChanged turns it on once an entry is pushed.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        shouldDisplayHomeUp(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When a permission is missing, the request is sent and location is started later from
        // onRequestPermissionsResult if the user grants it.
        if (checkAndRequestPermissions()) {
            LocationHelper.StartLocation();
        }
    }


    /**
     * Collects the location permissions not yet granted, asks for all of them in a single request,
     * and returns true only when none was missing. Example: fine granted and coarse denied gives a
     * list of [COARSE], so a request is sent and the method returns false.
     */
    private boolean checkAndRequestPermissions() {
        int permissionCoarseLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFineLocation = ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionFineLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (permissionCoarseLocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        boolean granted = true;
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_LOCATION);
            // The answer arrives asynchronously, so a request just issued still counts as not
            // granted.
            granted = false;
        }
        return granted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION: {
                // Both entries start as GRANTED so that a permission absent from the reply arrays
                // counts as granted; entries present in the reply overwrite them. Example: a reply
                // holding only FINE=DENIED leaves COARSE as GRANTED, and the check below fails on
                // FINE.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(android.Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
                perms.put(android.Manifest.permission.ACCESS_FINE_LOCATION, PackageManager.PERMISSION_GRANTED);

                // An empty grantResults array, as when the request was interrupted, leaves
                // location stopped and shows nothing.
                if (grantResults.length > 0) {

                    for (int i = 0; i < permissions.length; i++) {
                        perms.put(permissions[i], grantResults[i]);
                    }

                    if (perms.get(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && perms.get(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationHelper.StartLocation();

                    } else {
                        // When rationale is suppressed for both permissions after a denial, the
                        // system dialog will not appear again, so only Settings can grant them and
                        // the toast points there.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                            Toast.makeText(this, "Go to Settings and enable permissions", Toast.LENGTH_LONG).show();
                        } else {
                            // Otherwise the user gets an explanation; OK asks again, while Cancel
                            // reaches the default branch and does nothing.
                            String message = "Location Services Permission required for this app";
                            showDialogOK(message, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            checkAndRequestPermissions();
                                            break;
                                        default:

                                            break;
                                    }
                                }
                            });

                        }
                    }
                }
            }
        }
    }


    /**
     * One listener serves both buttons and tells them apart by the which argument, BUTTON_POSITIVE
     * for OK.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, so location updates run only while the activity is visible.
        LocationHelper.StopLocation();
    }

    @Override
    public void onFacebookSelected() {
        // The page opens in the detail container under the localized menu title, and the screen
        // name is then reported to analytics.
        String url = DataAccess.getInstance().GetFacebookUrl();
        WebViewHelper.OpenWebView(getSupportFragmentManager(), R.id.detail_container, this, getString(R.string.menu_tab_treks_facebook), url, 0);
        App.AnalyticsSetScreen("Facebook webpage");
    }

    @Override
    public void onTwitterSelected() {
        String url = DataAccess.getInstance().GetTwitterUrl();
        WebViewHelper.OpenWebView(getSupportFragmentManager(), R.id.detail_container, this, getString(R.string.menu_tab_treks_twitter), url, 0);
        App.AnalyticsSetScreen("Twitter webpage");
    }

    @Override
    public void onLocationRemoved(String locationId) {
        if (Constants.TwoPanes) {
            if (locationId == null) {
                OpenDetailsFragment();
            } else {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof LocationDetailsFragment) {
                        LocationDetailsFragment locationDetailsFragment = ((LocationDetailsFragment) fragment);
                        String locId = locationDetailsFragment.GetLocationId();
                        if (locationId.equals(locId)) {
                            OpenDetailsFragment();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onShowAllOnMapSelected(String trekId, String title) {
        // The trek map replaces the detail pane without a back-stack entry, so Back does not
        // return to the previous detail content.
        OpenFragment(MapFragment.newInstance(MapDisplayType.Trek, null, trekId), false, false);
    }

    @Override
    public void onShowFavoritesOnMapSelected() {
        // The favorites map always opens as a separate MapActivity, whatever the pane mode.
        Intent intent = new Intent(this, MapActivity.class);
        intent.putExtra(Constants.BUNDLE_MAP_TYPE, MapDisplayType.Favorites.getValue());
        intent.putExtra(Constants.BUNDLE_TITLE, getString(R.string.favorites_map_title));
        startActivity(intent);
    }

    @Override
    public List<LocationViewModel> LoadData(String trekId, LocationsSourceTypeEnum sourceType) {
        List<LocationViewModel> values = null;
        switch (sourceType) {
            case Nearby:
                values = DataAccess.getInstance().GetNearbyLocationsVM();
                break;
            case Treks:
                values = DataAccess.getInstance().GetLocationVMs(trekId, true);
                break;
        }
        return values;
    }

    protected void OpenDetailsFragment() {
        OpenFragment(DetailsFragment.getInstance(), false, false);
    }

    /**
     * master chooses the container. addBack adds the fragment over the current one and pushes a
     * back-stack entry so Back reveals what lies underneath, while otherwise the fragment replaces
     * the container with no history. Detail-pane commits use commitAllowingStateLoss, so a change
     * made after state was saved does not throw but can be lost on restore; master commits use
     * commit, which would throw in that case.
     */
    protected void OpenFragment(Fragment fragment, boolean master, boolean addBack) {
        int resId;
        if (master) {
            resId = R.id.master_container;
        } else {
            resId = R.id.detail_container;
        }
        if (master) {
            if (addBack) {
                getSupportFragmentManager().beginTransaction().add(resId, fragment).addToBackStack("").commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(resId, fragment).commit();
            }
        } else {
            if (addBack) {
                getSupportFragmentManager().beginTransaction().add(resId, fragment).addToBackStack("").commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction().replace(resId, fragment).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // Example: opening feedback with addBack raises the count to 1 and shows Up; popping it
        // brings the count back to 0, which restores DetailsFragment and hides Up.
        boolean canback = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (!canback) {
            OpenDetailsFragment();
        }
        shouldDisplayHomeUp(canback);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // popBackStack is asynchronous, so onBackStackChanged runs afterwards with the updated
        // count and repeats the reset when the stack is empty.
        getSupportFragmentManager().popBackStack();
        OpenDetailsFragment();
        return true;
    }

    private void shouldDisplayHomeUp(boolean canGoBack) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(canGoBack);
        }
    }

    @Override
    public void OnSetFragmentVisibility(TabTypeEnum tabType, boolean visible) {
        if (Constants.TwoPanes) {
            switch (tabType) {
                case Nearby:
                    OpenFragment(MapFragment.newInstance(MapDisplayType.Nearby, true), false, false);
                    break;
                default:
                    OpenDetailsFragment();
                    break;
            }
        }
    }

    @Override
    public void onFavoriteSelected(final String locationId, final boolean favorite) {
        // Only the stored favorite flag changes; this method refreshes no view.
        DataAccess.getInstance().SetFavorite(locationId, favorite);
    }

    @Override
    public void onFeedbackSelected(String locationId) {
        // One pane opens a separate FeedbackActivity. Two panes add FeedbackFragment to the back
        // stack, so onFinishedThings or Back can pop it again.
        if (!Constants.TwoPanes) {
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra(Constants.BUNDLE_ID, locationId);
            startActivity(intent);
        } else {
            OpenFragment(FeedbackFragment.newInstance(locationId), false, true);
        }
    }

    @Override
    public void onMapSelected(String locationId, String title) {
        // Added with a back-stack entry, so Up and Back return to the location details beneath the
        // map.
        OpenFragment(MapFragment.newInstance(MapDisplayType.Location, locationId, null), false, true);
    }

    @Override
    public void onFinishedThings() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Called from onCreate with the non-null toolbar, before the pane mode is detected.
     */
    protected abstract void SetInitialTitle(Toolbar toolbar);
}
