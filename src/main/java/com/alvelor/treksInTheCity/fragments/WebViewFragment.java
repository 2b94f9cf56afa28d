/*
 * Builds a fragment from a Bundle and, when its view is created, loads that Bundle's HTML string
 * into the layout's WebView.
 */
package com.alvelor.treksInTheCity.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.helper.Constants;

/**
 * Shows the HTML that its arguments hold under BUNDLE_CONTENT.
 */
public class WebViewFragment extends Fragment {

    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        Bundle args = getArguments();
        // Without arguments or without the key, the inflated layout is returned with nothing
        // loaded.
        if (args != null && args.containsKey(Constants.BUNDLE_CONTENT)) {
            WebView webView = (WebView) view.findViewById(R.id.webview);
            // A null base URL means the page has no base for resolving relative links; the string
            // is handed over as UTF-8 HTML.
            webView.loadDataWithBaseURL(null, args.getString(Constants.BUNDLE_CONTENT), "text/html", "utf-8", null);
        }
        return view;
    }
}
