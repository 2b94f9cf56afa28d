/*
 * Shows the details of one location, read from DataAccess by the ID in the fragment arguments, and
 * offers four actions: favorite, share, directions and feedback. Constants.TwoPanes picks how
 * those actions appear: in a single pane they are options-menu items, and in two panes they are
 * buttons in an action row inside the layout. Both paths call the same click handlers. The host
 * activity must implement OnLocationDetailsFragmentListener. Favorite, feedback and directions do
 * nothing while no listener is attached. _isFavorite is read once in onCreateView, then toggled
 * locally and mirrored on both the menu icon and the button.
 */
package com.alvelor.treksInTheCity.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.adapters.ServicesStringAdapter;
import com.alvelor.treksInTheCity.dataAccess.DataAccess;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.helper.LocationHelper;
import com.alvelor.treksInTheCity.helper.ResourceHelper;
import com.alvelor.treksInTheCity.helper.ShareHelper;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.infrastructure.CustomShareActionProvider;
import com.alvelor.treksInTheCity.models.enums.ImageTypeEnum;
import com.alvelor.treksInTheCity.models.viewModels.LocationViewModel;

import java.lang.reflect.Field;
import java.util.List;

public class LocationDetailsFragment extends Fragment {

    private OnLocationDetailsFragmentListener _listener;
    private String _locationID;
    private String _title;
    private boolean _isFavorite;
    private Button _favButton;
    private String _trekID;
    private LocationViewModel _location;
    private Menu _menu;
    /**
     * Share provider taken from the menu's share item in onCreateOptionsMenu. ShareClick hands it
     * the share intent in single-pane mode.
     */
    CustomShareActionProvider _shareProvider;

    public static LocationDetailsFragment newInstance(Bundle bundle) {
        LocationDetailsFragment fragment = new LocationDetailsFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * The options menu is only wanted in single-pane mode, because in two panes the action-row
     * buttons replace it. Constants.TwoPanes is read here, at construction, not at display time.
     */
    public LocationDetailsFragment() {
        // Required empty public constructor
        setHasOptionsMenu(!Constants.TwoPanes);
    }

    /**
     * Returns null until onCreateView has read the ID from the arguments.
     */
    public String GetLocationId() {
        return this._locationID;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_location_details, container, false);
        SetTitle();
        // The arguments must have been set through newInstance with a non-null bundle, since
        // containsKey is called on them with no null check.
        Bundle bundle = getArguments();
        if(bundle.containsKey(Constants.BUNDLE_ID)) {
            _locationID = bundle.getString(Constants.BUNDLE_ID);
        }
        if(bundle.containsKey(Constants.BUNDLE_TREK_ID)) {
            _trekID = bundle.getString(Constants.BUNDLE_TREK_ID);
        }
        // _location is used later without a null check (Name for analytics and sharing), so
        // GetLocationVM must find a location for this ID.
        _location = LoadData();

        _isFavorite = DataAccess.getInstance().LocationIsFavorite(_locationID);
        SetupView(_location, view);

        // Sets ViewConfiguration's private sHasPermanentMenuKey to false through reflection. This
        // makes the overflow menu show in the action bar even on devices with a hardware menu key.
        // Any exception, such as the field not existing on a platform, is swallowed so the screen
        // still opens.
        try {
            ViewConfiguration config = ViewConfiguration.get(getActivity());
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch(Exception e) {
        }

        App.AnalyticsSendAction("LocationDetails", "Open", _location.Name);

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears any items already in the menu so that only this fragment's items are shown. It
        // then inflates with the activity's inflater rather than the one passed in.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.menu_location_details, menu);
        _menu = menu;
        MenuItem shareItem = menu.findItem(R.id.menu_share);
        // If the share item is missing, GetShareProvider builds a standalone provider so that
        // _shareProvider is still set.
        _shareProvider = GetShareProvider(shareItem);

        // Applies the favorite state loaded in onCreateView to the star icon.
        SetFavoriteMenuItem(_isFavorite);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        // Returns true for the four handled items. Any other ID goes to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_favorite:
                FavoriteClick();
                break;
            case R.id.menu_share:
                ShareClick();
                break;
            case R.id.menu_map:
                DirectionsClick();
                break;
            case R.id.menu_feedback:
                FeedbackClick();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Fails fast when the host does not implement the callback interface, naming the host
            // in the rethrown message.
            _listener = (OnLocationDetailsFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnLocationDetailsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener is what makes the click handlers do nothing after detach.
        _listener = null;
    }

    private void SetTitle() {
        // In two panes the title is left to the host, so only single-pane mode changes the action
        // bar.
        if(!Constants.TwoPanes) {
            String title = getString(R.string.location_details_screen_title);
            ActionBar actionBar = GetActivity().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Runs before the menu exists (when _menu is null) or when the favorite item is absent, and
     * then does nothing. The icon is applied later by onCreateOptionsMenu.
     */
    private void SetFavoriteMenuItem(boolean isFavorite) {
        if(_menu != null) {
            int iconId = GetFavoriteResId(isFavorite);
            MenuItem favoriteMenuItem = _menu.findItem(R.id.menu_favorite);
            if(favoriteMenuItem != null) {
                favoriteMenuItem.setIcon(iconId);
            }
        }
    }

    /**
     * _favButton is only set in two-pane mode, so in single-pane mode this does nothing.
     */
    private void SetFavoriteButton(boolean isFavorite) {
        if(_favButton != null) {
            _favButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, GetFavoriteResId(isFavorite), 0);
        }
    }

    private LocationViewModel LoadData() {
        DataAccess dataAccess = DataAccess.getInstance();
        return dataAccess.GetLocationVM(_locationID);
    }

    /**
     * Fills the layout from the view model. Optional text rows go through SetRowValue so that
     * empty values hide their whole row. Hours, visits and description are always set, even when
     * empty.
     */
    private void SetupView(LocationViewModel location, View view) {
        TextView locationDetailsTextView = (TextView) view.findViewById(R.id.location_details_name);
        locationDetailsTextView.setText(location.Name);

        ImageView imageView = (ImageView) view.findViewById(R.id.location_details_image);
        ResourceHelper.LoadImage(imageView, ImageTypeEnum.Location, location.ImageName);

        String distance = LocationHelper.GetLocationDistance(location);
        SetRowValue(view, R.id.location_details_distance_value, R.id.location_details_distance_row, distance);
        SetRowValue(view, R.id.location_details_contact_name_value, R.id.location_details_contact_name_row, location.ContactName);
        SetRowValue(view, R.id.location_details_email_value, R.id.location_details_email_row, location.Email);
        SetRowValue(view, R.id.location_details_phone_value, R.id.location_details_phone_row, location.Phone);
        SetRowValue(view, R.id.location_details_address_value, R.id.location_details_address_row, location.FullAddress);
        SetRowValue(view, R.id.location_details_website_value, R.id.location_details_website_row, location.Website);

        List<String> services = location.ServiceIds;
        // The services grid gets an adapter only when the list has at least one entry. Otherwise
        // it stays without one.
        if (services != null && services.size() > 0) {

            GridView servicesGridView = (GridView) view.findViewById(R.id.gridView_services);
            ServicesStringAdapter adapter = new ServicesStringAdapter(getActivity(),
                    R.layout.grid_item_locations_service, R.id.service_item_label, services);

            servicesGridView.setAdapter(adapter);
        }
        TextView hours = (TextView) view.findViewById(R.id.location_details_hours_value);
        hours.setText(location.HoursOfOperation);

        TextView visits = (TextView) view.findViewById(R.id.location_details_visits_value);
        visits.setText(location.VisitsAllowed);

        TextView description = (TextView) view.findViewById(R.id.location_details_description_value);
        description.setText(location.LongDescription);

        TableRow actionRow = (TableRow) view.findViewById(R.id.location_details_actions_row);

        // In two panes the action row is shown and each button is wired to the same handler as the
        // matching menu item. In a single pane the row is removed from layout with GONE.
        if (Constants.TwoPanes) {
            actionRow.setVisibility(View.VISIBLE);
            _favButton = (Button) view.findViewById(R.id.location_details_button_favorite);
            Button feedBackButton = (Button) view.findViewById(R.id.location_details_button_feedback);
            Button shareButton = (Button) view.findViewById(R.id.location_details_button_share);
            Button mapButton = (Button) view.findViewById(R.id.location_details_button_directions);

            SetFavoriteButton(_isFavorite);

            _favButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavoriteClick();
                }
            });
            feedBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedbackClick();
                }
            });
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareClick();
                }
            });
            mapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DirectionsClick();
                }
            });
        } else {
            actionRow.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the entire table row, label included, when the value is null or empty. For example, an
     * Email of "" makes the email row GONE. Otherwise it sets the text and leaves the row's
     * visibility as it is in the layout.
     */
    private void SetRowValue(View view, int valueId, int rowId, String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            TableRow row = (TableRow) view.findViewById(rowId);
            row.setVisibility(View.GONE);
        } else {
            TextView contentView = (TextView) view.findViewById(valueId);
            contentView.setText(value);
        }
    }

    private CustomShareActionProvider GetShareProvider(MenuItem item) {
        CustomShareActionProvider provider = null;

        if(item != null) {
            // The share menu item's action provider must be a CustomShareActionProvider, because
            // the result is cast.
            provider = (CustomShareActionProvider) MenuItemCompat.getActionProvider(item);
        } else {
            provider = new CustomShareActionProvider(GetActivity());
        }

        provider.setOnShareListener(new CustomShareActionProvider.OnShareListener() {
            @Override
            public boolean willHandleShareTarget(CustomShareActionProvider source, Intent shareIntent) {
                ShareHelper.getInstance().Share(getActivity(), shareIntent, _location);
                return true;                        // we consumed the event, don't pass to next listener
            }

        });

        return provider;
    }

    /**
     * A filled star means favorite and an outlined star means not favorite.
     */
    private int GetFavoriteResId(boolean isFavorite) {
        return isFavorite
                ? R.drawable.ic_star_white_24dp
                : R.drawable.ic_star_border_white_24dp;
    }

    /**
     * Toggles the local flag, tells the host, then updates the icon and the button, each of which
     * guards itself when absent. For example, false becomes true, which shows the filled star, the
     * "add to favorites" toast and a "Favorite" analytics action.
     */
    private void FavoriteClick() {
        if (_listener != null) {
            _isFavorite = !_isFavorite;
            _listener.onFavoriteSelected(_locationID, _isFavorite);
            SetFavoriteMenuItem(_isFavorite);
            SetFavoriteButton(_isFavorite);

            int resourceId = _isFavorite
                    ? R.string.location_details_toast_add_to_favorites
                    : R.string.location_details_toast_remove_from_favorites;
            Toast.makeText(getActivity(), resourceId, Toast.LENGTH_SHORT).show();
            App.AnalyticsSendAction("LocationDetails", _isFavorite ? "Favorite" : "UNFavorite", _location.Name);
        }
    }

    private void FeedbackClick() {
        if (_listener != null) {
            App.AnalyticsSendAction("LocationDetails", "Feedback", _location.Name);
            _listener.onFeedbackSelected(_locationID);
        }
    }

    /**
     * In two panes ShareHelper is called directly with no intent. In a single pane, a plain-text
     * ACTION_SEND intent carrying the location's share URL is only handed to the provider, and
     * nothing is launched here.
     */
    private void ShareClick() {
        if(Constants.TwoPanes) {
            ShareHelper.getInstance().Share(getActivity(), null, _location);
        } else {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, _location.GetShareURL());

            if (_shareProvider != null) {
                _shareProvider.setShareIntent(shareIntent);
            }
        }
    }

    private void DirectionsClick() {
        if (_listener != null) {
            _listener.onMapSelected(_locationID, _location.Name);
            App.AnalyticsSendAction("LocationDetails", "OpenMap", _location.Name);
        }
    }

    /**
     * The host must be an AppCompatActivity, because SetTitle needs getSupportActionBar and a new
     * share provider is built from it.
     */
    private AppCompatActivity GetActivity() {
        return (AppCompatActivity)getActivity();
    }

    /**
     * Callbacks the host implements. They receive the location ID, plus the new favorite state or
     * the name where needed.
     */
    public interface OnLocationDetailsFragmentListener {
        void onFavoriteSelected(String id, boolean isFavorite);
        void onMapSelected(String id, String name);
        void onFeedbackSelected(String locationId);
    }
}
