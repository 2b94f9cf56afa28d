/*
 * Hosts a ViewPager whose adapter builds the five tab fragments on demand through the child
 * fragment manager. The pager reports the current page to setPrimaryItem, and finishUpdate
 * compares it with the last tab it notified, so a change of page sends false to the old tab and
 * true to the new one. SetActiveTab moves the pager from outside and works only after onCreateView
 * has set the pager.
 */
package com.alvelor.treksInTheCity.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvelor.treksInTheCity.R;

/**
 * The tabs of the main screen, one page each, in TabTypeEnum order. The tab shown is told it is
 * visible, and the one left that it is not; only the tab shown adds its options menu.
 */
public class MainFragment extends Fragment {

    private ViewPager _viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        _viewPager = (ViewPager) view.findViewById(R.id.main_pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        _viewPager.setAdapter(new TabsAdapter(getChildFragmentManager()));
        return view;
    }

    /**
     * Throws NullPointerException if called before onCreateView, since _viewPager is assigned
     * there.
     */
    public void SetActiveTab(int index) {
        _viewPager.setCurrentItem(index);
    }

    private static class TabsAdapter extends FragmentPagerAdapter {
        private TabFragmentBase _primaryTab;
        private TabFragmentBase _visibleTab;

        TabsAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to their own tab; every other position, including 4, gives the
            // Search tab.
            switch (position) {
                case 0:
                    return new TabFragmentHome();
                case 1:
                    return TabFragmentTreks.newInstance();
                case 2:
                    return new TabFragmentNearby();
                case 3:
                    return new TabFragmentFavorites();
                default:
                    return new TabFragmentSearch();
            }
        }

        @Override
        public int getCount() {
            // Must match the switch in getItem, so positions run from 0 to 4.
            return 5;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Builds a new tab through getItem just to read its title, separate from the instance
            // the pager shows.
            return ((TabFragmentBase) getItem(position)).GetTitle();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            _primaryTab = (TabFragmentBase) object;
        }

        /**
         * Runs once the pages' transactions are done, so the tabs are attached when told.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Compares instances, so a pager update that keeps the same page notifies no one;
            // moving from page 1 to 2 tells Treks false and Nearby true, and the first update only
            // sends true because _visibleTab starts null.
            if (_primaryTab != _visibleTab) {
                if (_visibleTab != null) _visibleTab.SetFragmentVisibility(false);
                _visibleTab = _primaryTab;
                if (_visibleTab != null) _visibleTab.SetFragmentVisibility(true);
            }
        }
    }
}
