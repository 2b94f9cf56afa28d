package com.alvelor.treksInTheCity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import com.alvelor.treksInTheCity.fragments.TabFragmentHome;
import com.alvelor.treksInTheCity.helper.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTestBase {

    @Test
    public void findFoodShowsTheTreksTab() {
        MainActivity main = launch();
        click(tab(main, 0, TabFragmentHome.class).getView(), "Find Food");
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void aboutOpensTheAboutPage() {
        MainActivity main = launch();
        click(tab(main, 0, TabFragmentHome.class).getView(), "About");
        WebViewActivity about = startNext(main, WebViewActivity.class);
        assertEquals("About", about.getSupportActionBar().getTitle());
        WebView webView = (WebView) about.findViewById(R.id.webview);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("lists the places in your city where you can find food"));
    }

    @Test
    public void donateAndVolunteerOpenTheBrowserOnlyOnceConfirmed() {
        MainActivity main = launch();
        View home = tab(main, 0, TabFragmentHome.class).getView();

        click(home, "Donate");
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(nextStarted());

        click(home, "Donate");
        assertBrowserOpens(Constants.DonateURL);
        click(home, "Volunteer");
        assertBrowserOpens(Constants.VolunteerURL);
    }

    private static AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    private static void assertBrowserOpens(String url) {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
    }
}
