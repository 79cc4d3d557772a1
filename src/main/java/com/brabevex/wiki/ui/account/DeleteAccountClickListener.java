/*
 * Sends the request that removes the current account when a dialog button is pressed. The option
 * id fixed at construction selects the deactivate or the delete endpoint. The request goes to
 * API_2_7 with the "me" path parameter and is run by the fragment's activity, and
 * AccountDeleteCallback handles the reply.
 */
package com.brabevex.wiki.ui.account;

import android.content.DialogInterface;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ApiEndpoint;

class DeleteAccountClickListener implements DialogInterface.OnClickListener {
    final AccountSettingsFragment fragment;
    final int optionId;

    DeleteAccountClickListener(AccountSettingsFragment fragment, int optionId) {
        this.fragment = fragment;
        this.optionId = optionId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ApiEndpoint apiEndpoint;
        // The second option only deactivates the account
        if (this.optionId == R.id.option_2) {
            apiEndpoint = ApiEndpoint.DEACTIVATE_ACCOUNT;
        } else {
            apiEndpoint = ApiEndpoint.DELETE_ACCOUNT;
        }
        APIManager apiManager = APIManager.build(apiEndpoint, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        // Loading is switched on before sending, and AccountDeleteCallback switches it off on
        // every outcome.
        this.fragment.setLoading(true);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        this.fragment.activity.executeRequest(apiManager, new AccountDeleteCallback(this));
    }
}
