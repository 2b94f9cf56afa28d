/*
 * Base class for the tab pages. It stores the tab type, requires the host activity to implement
 * OnTabFragmentCallback, and tells the host when the tab is shown. Subclasses supply their title
 * through GetTitle(), and SetTitle puts it on the support action bar when the host is an
 * AppCompatActivity.
 */
package com.alvelor.treksInTheCity.fragments;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;

abstract public class TabFragmentBase extends Fragment {
    protected TabTypeEnum mTabType;
    protected OnTabFragmentCallback _listener;

    public TabFragmentBase(final TabTypeEnum tabType) {
        mTabType = tabType;
    }

    public interface OnTabFragmentCallback {
        void OnSetFragmentVisibility(TabTypeEnum tabType, boolean visible);
    }

    protected String GetTitle(int resourceId) {
        return App.getAppContext().getString(resourceId);
    }

    public abstract String GetTitle();

    public void SetFragmentVisibility(final boolean visible) {
        // Only visible=true is reported; hiding a tab sends nothing to the host.
        if (_listener != null && visible) _listener.OnSetFragmentVisibility(mTabType, visible);
    }

    protected AppCompatActivity GetActivity() {
        Activity activity = getActivity();
        return activity instanceof AppCompatActivity ? (AppCompatActivity) activity : null;
    }

    protected void SetTitle() {
        AppCompatActivity appCompatActivity = GetActivity();
        if (appCompatActivity != null) {
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) actionBar.setTitle(GetTitle());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Casting at attach time fails as soon as the host lacks the interface, instead of at
            // the first visibility change.
            _listener = (OnTabFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    context.toString() + " must implement OnTabFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment no longer calls back into its former activity.
        _listener = null;
    }
}
