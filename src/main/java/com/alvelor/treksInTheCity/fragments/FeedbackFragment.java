package com.alvelor.treksInTheCity.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.dataAccess.APIServiceClient;
import com.alvelor.treksInTheCity.helper.Constants;
import com.alvelor.treksInTheCity.infrastructure.App;
import com.alvelor.treksInTheCity.models.entities.CommentModel;
import com.alvelor.treksInTheCity.models.entities.ResponseModel;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Form for sending a comment about one location. The host is told through
 * OnFeedbackFragmentListener when the user cancels or when the server accepts a submission.
 */
public class FeedbackFragment extends Fragment {

    private static final String FEEDBACK_GA_NAME = "Feedback";

    private String _locationId;
    private OnFeedbackFragmentListener _listener;

    /**
     * The id is stored both in the field and in the arguments. Only the arguments are kept by the
     * framework when the fragment is recreated.
     */
    public static FeedbackFragment newInstance(String locationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment._locationId = locationId;

        Bundle args = new Bundle();
        args.putString(Constants.BUNDLE_ID, locationId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments, the id is read from the hosting activity's intent extras under the
        // same key. The arguments are read too, since a recreated fragment has only them.
        if (args == null) {
            args = getActivity().getIntent().getExtras();
        }
        if (args != null && args.containsKey(Constants.BUNDLE_ID))
            _locationId = args.getString(Constants.BUNDLE_ID);

        App.AnalyticsSetScreen(FEEDBACK_GA_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        SetTitle();
        SetupView(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement OnFeedbackFragmentListener. Otherwise attaching
            // fails with a message naming the host.
            _listener = (OnFeedbackFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFeedbackFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // HideKeyboard checks for a missing activity, so it can run here while detaching.
        HideKeyboard();
        _listener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        HideKeyboard();
        _listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again here because onStop clears it; onAttach has already checked the host's type.
        _listener = (OnFeedbackFragmentListener) getActivity();

        View v = getView();
        if(v != null) {
            EditText nameTextView = (EditText) v.findViewById(R.id.feedback_name_value);
            if(nameTextView != null) {
                // Focuses the name field and asks for the soft keyboard so typing can start at
                // once.
                nameTextView.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(nameTextView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    private void SetupView(View view) {
        // ------ Components
        Button cancelButton = (Button) view.findViewById(R.id.button_cancel);
        Button submitButton = (Button) view.findViewById(R.id.button_submit);
        final TextView nameTextView = (TextView) view.findViewById(R.id.feedback_name_value);
        final TextView commentTextView = (TextView) view.findViewById(R.id.feedback_comment_value);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseFragment();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentModel comment = new CommentModel(_locationId, nameTextView.getText(), commentTextView.getText());

                // An invalid comment is neither sent nor reported to analytics, and the screen
                // stays open. A valid one is recorded in analytics before the request is made.
                if(comment.IsValid()) {
                    // Report TAG to analytics
                    App.AnalyticsSendAction(FEEDBACK_GA_NAME, "send", "");

                    // Send Feedback to server
                    APIServiceClient.GetInstance().SubmitComment(comment, new Callback<ResponseModel<CommentModel>>() {
                        @Override
                        public void onResponse(Response<ResponseModel<CommentModel>> response, Retrofit retrofit) {
                            // Nothing is shown once the user has left the screen.
                            if (getActivity() == null) return;
                            // A comment the server did not accept is reported like a failure.
                            if (!response.isSuccess() || response.body() == null || !Boolean.TRUE.equals(response.body().Success)) {
                                Toast.makeText(getActivity(), R.string.feedback_notification_failure, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Show a "Message sent" toast and return
                            Toast.makeText(getActivity(), R.string.feedback_notification_success, Toast.LENGTH_SHORT).show();
                            CloseFragment();
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            // The form stays open with the comment, so the user can send it again.
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity(), R.string.feedback_notification_failure, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    private void SetTitle() {
        // The action bar title is replaced only in single-pane mode.
        if(!Constants.TwoPanes) {
            String title = getString(R.string.feedback_screen_title);

            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    private void HideKeyboard() {
        Activity activity = getActivity();
        if(activity != null) {
            View view = activity.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void CloseFragment() {
        // The keyboard is hidden before the host is told, while the focused view is still
        // attached.
        HideKeyboard();
        // The listener is null while the screen is stopped, and the form then stays open.
        if (_listener != null) _listener.onFinishedThings();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment, so they are told when the fragment is done.
     */
    public interface OnFeedbackFragmentListener {
        void onFinishedThings();
    }
}
