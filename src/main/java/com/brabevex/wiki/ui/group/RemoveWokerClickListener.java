/*
 * Runs when the user confirms removal in GroupUsersFragment's dialog. It reports success to the
 * adapter's callback, then sends GROUP_DELETE for the group and the worker; DeleteWokerCallback
 * shows the reply as a toast.
 */
package com.brabevex.wiki.ui.group;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.Group;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;

class RemoveWokerClickListener implements DialogInterface.OnClickListener {

    final Callback<Boolean> callback;
    final UserBase worker;
    final GroupUsersFragment fragment;

    RemoveWokerClickListener(GroupUsersFragment fragment, Callback<Boolean> callback, UserBase worker) {
        this.fragment = fragment;
        this.callback = callback;
        this.worker = worker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The adapter's callback hears TRUE before the request is even sent, so the list reacts at
        // once, whatever the server later replies.
        callback.onSuccess(Boolean.TRUE);

        APIManager manager = APIManager.build(ApiEndpoint.GROUP_DELETE);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Group.class, Void.class));
        URLUtil.setUrlParam(manager, "me", fragment.group.getId(), worker.getId());
        fragment.activity.createAsyncTask(manager, new DeleteWokerCallback(this));
    }
}
