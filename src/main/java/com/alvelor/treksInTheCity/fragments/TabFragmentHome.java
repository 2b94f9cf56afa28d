package com.alvelor.treksInTheCity.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.models.enums.TabTypeEnum;

/**
 * The first tab: its buttons (Find Food, About, Donate, Volunteer) call MainActivity's handlers
 * through android:onClick.
 */
public class TabFragmentHome extends TabFragmentBase {

    public TabFragmentHome() {
        super(TabTypeEnum.Home);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab_home, container, false);
    }

    @Override
    public String GetTitle() {
        return GetTitle(R.string.title_tab_home);
    }
}
