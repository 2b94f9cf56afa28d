/*
 * Carries a user's comment on a location, which Gson serializes with the name sent as "UserName".
 * It checks itself before use: the name must be present first, then the comment, and the first
 * missing one is reported by a short toast.
 */
package com.alvelor.treksInTheCity.models.entities;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.alvelor.treksInTheCity.R;
import com.alvelor.treksInTheCity.infrastructure.App;

public class CommentModel {

    /**
     * Text arguments become Strings, and null stays null, so IsValid reports that field as
     * missing.
     */
    public CommentModel(String locationId, CharSequence name, CharSequence comment) {
        LocationId = locationId;
        Name = name != null ? name.toString() : null;
        Comment = comment != null ? comment.toString() : null;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either fails validation; true is
     * returned only when both fields have text.
     */
    public boolean IsValid()
    {
        if(TextUtils.isEmpty(Name))
            Toast.makeText(App.getAppContext(), R.string.feedback_validation_name_missing_toast, Toast.LENGTH_SHORT).show();
        else if(TextUtils.isEmpty(Comment))
            Toast.makeText(App.getAppContext(), R.string.feedback_validation_comment_missing_toast, Toast.LENGTH_SHORT).show();
        else
            return true;

        return false;
    }

    @SerializedName("LocationId")
    public String LocationId;

    @SerializedName("UserName")
    public String Name;

    @SerializedName("Comment")
    public String Comment;
}
