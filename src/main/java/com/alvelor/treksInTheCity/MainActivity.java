/*
 * Concrete main screen built on BaseMainActivity. Its home-button handlers take a View, as layout
 * onClick handlers do, and either switch the master MainFragment to the Treks tab or open About,
 * Donate or Volunteer content in the detail container. Trek and location selections go to separate
 * activities in one-pane mode. In two-pane mode they become fragments in the master or detail
 * pane, and a Nearby selection becomes an event.
 */
package com.alvelor.treksInTheCity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alvelor.treksInTheCity.fragments.LocationDetailsFragment;
import com.alvelor.treksInTheCity.fragments.LocationsFragment;
import com.alvelor.treksInTheCity.fragments.MainFragment;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.WebViewHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.LocationsSourceTypeEnum;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;
import com.alvelor.treksInTheCity.models.events.LocationInListSelectedEvent;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;
import com.alvelor.treksInTheCity.models.viewModels.TrekViewModel;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseMainActivity {

    public void onFindFoodClick(View v) {
        // A null fragment, with no MainFragment in the master container, skips both the tab switch
        // and the analytics call.
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.master_container);
        if (fragment != null) {
            // SetActiveTab takes an index, so the tab order must match the order of TabTypeEnum.
            fragment.SetActiveTab(TabTypeEnum.Treks.ordinal());
            App.AnalyticsSetScreen("Find Food");
        }

    }

    public void onAboutClick(View v) {
        // About shows a bundled raw HTML resource and passes a null url, while the other buttons
        // pass a url with 0 in place of the resource.
        WebViewHelper.OpenWebView(getSupportFragmentManager(), R.id.detail_container, this, getString(R.string.home_button_about), null, R.raw.html_about);
        App.AnalyticsSetScreen("About");
    }

    public void onDonateClick(View v) {
        WebViewHelper.OpenWebView(getSupportFragmentManager(), R.id.detail_container, this, getString(R.string.home_button_donate), Constants.DonateURL, 0);
        App.AnalyticsSetScreen("Donate");
    }

    public void onVolunteerClick(View v) {
        WebViewHelper.OpenWebView(getSupportFragmentManager(), R.id.detail_container, this, getString(R.string.home_button_volunteer), Constants.VolunteerURL, 0);
        App.AnalyticsSetScreen("Volunteer");
    }

    @Override
    protected void SetInitialTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.title_tab_home);
    }

    @Override
    public void onTrekSelected(TrekViewModel trek) {
        String title = trek.Name;
        String trekId = trek.Id;

        // One pane starts LocationsActivity with the trek's title and id. Two panes add a
        // LocationsFragment over the master list with a back-stack entry, which shows the Up arrow
        // and lets Back return to the tabs.
        if (!Constants.TwoPanes) {
            Intent intent = new Intent(this, LocationsActivity.class);
            intent.putExtra(Constants.BUNDLE_TITLE, title);
            intent.putExtra(Constants.BUNDLE_ID, trekId);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.BUNDLE_TITLE, title);
            bundle.putString(Constants.BUNDLE_ID, trekId);
            // The source type tells the list to call LoadData with Treks, which returns this
            // trek's locations.
            bundle.putInt(Constants.BUNDLE_LOCATIONS_SOURCE_TYPE, LocationsSourceTypeEnum.Treks.getValue());
            OpenFragment(LocationsFragment.newInstance(bundle), true, true);
        }
    }

    @Override
    public void onLocationSelected(LocationViewModel location, LocationsSourceTypeEnum sourceType) {
        if (!Constants.TwoPanes) {
            Intent intent = new Intent(this, LocationDetailsActivity.class);
            intent.putExtra(Constants.BUNDLE_TITLE, location.Name);
            intent.putExtra(Constants.BUNDLE_ID, location.LocationId);
            startActivity(intent);
        } else {
            // In two-pane mode the Nearby tab keeps the nearby map in the detail pane (see
            // OnSetFragmentVisibility), so a Nearby pick is posted as a
            // LocationInListSelectedEvent on the default EventBus and does not replace that map.
            switch (sourceType) {
                case Nearby:
                    EventBus.getDefault().post(new LocationInListSelectedEvent(location));
                    break;
                default:
                    // Other sources replace the detail pane with the location's details, without a
                    // back-stack entry; onLocationRemoved resets the pane if that location is
                    // later removed.
                    Bundle bundle = new Bundle();
                    bundle.putString(Constants.BUNDLE_TITLE, location.Name);
                    bundle.putString(Constants.BUNDLE_ID, location.LocationId);
                    OpenFragment(LocationDetailsFragment.newInstance(bundle), false, false);
                    break;
            }
        }
    }
}
