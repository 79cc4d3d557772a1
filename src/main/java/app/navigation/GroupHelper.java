/*
 * Builds and shows the create-or-edit group dialog and starts the group image upload service.
 * createGroupDialog inflates the form, fills it from an existing group when given one, and hands
 * saving to GroupSaveClickListener; startGroupImageUpload launches GroupImageUploaderService with
 * the image, user token and group id.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.service.GroupImageUploaderService;

import app.callback.Callback;
import app.graph.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupHelper {


    /**
     * A null group means create mode with empty fields and the create title; a non-null group
     * pre-fills the name and loads its icon, falling back to the app logo, under the edit title.
     * The inflated layout is returned so callers can still reach its views after the dialog is
     * shown.
     */
    public static View createGroupDialog(final WokBaseActivity activity, Group group, final Callback<Group> callback) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // No parent is passed because the dialog supplies the container once the view is set on
        // it.
        @SuppressLint("InflateParams") final View dialogLayout = inflater
                .inflate(R.layout.layout_create_group_dialog, null, false);
        EditText groupNameEt = (EditText) dialogLayout.findViewById(R.id.nameET);
        final CircleImageView groupPic = (CircleImageView) dialogLayout.findViewById(R.id.group_pic);
        if (group != null) {
            groupNameEt.setText(group.getName());
            ImageLoader.showUrlResized(activity, group.getIcon(), groupPic, R.mipmap.wikimaster_logo);
        }

        final AlertDialog.Builder alert = DialogHelper.createAlertBuilder(activity);
        alert.setMessage(group != null ? R.string.edit_group : R.string.create_group);
        // A null listener means Cancel simply dismisses the dialog.
        alert.setNegativeButton(R.string.cancel_btn, null);
        alert.setView(dialogLayout);
        // Saving gets the name field, picture view, the group (null when creating) and the
        // callback, so all form reading happens in that listener.
        alert.setPositiveButton(R.string.save_btn,
                new GroupSaveClickListener(groupNameEt, activity, group, groupPic, callback));

        alert.show();

        return dialogLayout;
    }

    static void startGroupImageUpload(Context context, Uri uri, long groupId) {
        Intent intent = new Intent(context, GroupImageUploaderService.class);
        intent.putExtra("image.uri", uri);
        intent.putExtra("user_token", UserRealmHelper.getInstance().getWOKerToken());
        intent.putExtra("group_id", groupId);
        // ContextCompat starts a foreground service on platforms that require it and a normal
        // service on older ones.
        ContextCompat.startForegroundService(context, intent);
    }
}
