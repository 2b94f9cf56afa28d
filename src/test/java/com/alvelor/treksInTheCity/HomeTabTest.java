/*
 * Robolectric tests of the home tab's buttons, each found by its label. "Find Food" moves the main
 * pager to the treks tab at index 1, and "About" opens a web view titled "About" with the about
 * text. "Donate" and "Volunteer" start a browser only after their confirmation dialog is accepted.
 */
package com.alvelor.treksInTheCity;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.alvelor.treksInTheCity.fragments.TabFragmentHome;
import com.alvelor.treksInTheCity.helper.Constants;

import org.junit.Test;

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
        // The about page is loaded as HTML data with a base URL, so the shadow's last loaded data
        // is searched for a phrase of the text.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("lists the places in your city where you can find food"));
    }

    @Test
    public void donateAndVolunteerOpenTheBrowserOnlyOnceConfirmed() {
        MainActivity main = launch();
        View home = tab(main, 0, TabFragmentHome.class).getView();

        click(home, "Donate");
        // Declining the confirmation starts no activity, and only the later accepted dialogs open
        // the donate and volunteer addresses.
        pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertNull(nextStarted());

        click(home, "Donate");
        assertBrowserOpensOnConfirmation(Constants.DonateURL);
        click(home, "Volunteer");
        assertBrowserOpensOnConfirmation(Constants.VolunteerURL);
    }
}
