/*
 * Separate feedback screen, opened in one-pane mode and from LocationDetailsActivity; the toolbar
 * Up item and the fragment's finished callback both close it, which returns to the calling screen.
 */
package com.alvelor.treksInTheCity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.alvelor.treksInTheCity.fragments.FeedbackFragment;
import com.alvelor.treksInTheCity.infrastructure.App;

public class FeedbackActivity extends AppCompatActivity implements FeedbackFragment.OnFeedbackFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        App.setOrientationRestriction(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finishing here plays the same role that popping the back stack plays in the two-pane main
     * screen.
     */
    @Override
    public void onFinishedThings() {
        finish();
    }
}
