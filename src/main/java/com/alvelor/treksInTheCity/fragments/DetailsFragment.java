package com.alvelor.treksInTheCity.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvelor.treksInTheCity.R;

/**
 * The default content of the detail pane (two panes only), shown until something is opened there.
 */
public class DetailsFragment extends Fragment {

    public static DetailsFragment getInstance() {
        return new DetailsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details, container, false);
    }
}
