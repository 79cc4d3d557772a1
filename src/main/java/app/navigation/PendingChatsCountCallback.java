/*
 * Saves the count of pending chat conversations under the "footer_menu_chats_pending" key and then
 * notifies the caller. Both onResponse and onError call the callback's onSuccess(null) after the
 * count is stored, so the caller reads the saved value rather than a result.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.UserConversation;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

final class PendingChatsCountCallback implements ResponseHandler<List<UserConversation>, Void> {
    final WokBaseActivity activity;
    final Callback callback;
    PendingChatsCountCallback(WokBaseActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head head) {
        ResponseHandlers.dispatchHead(this, head);
    }

    @Override
    public void onResponse(BaseHttpResponse<List<UserConversation>, Void> response) {
        // Example: done data holding three conversations stores 3. A response without done data
        // stores 0 so that a stale count is not kept.
        if(response.isDoneData()) {
            // Save the number of pending chats
            ConnectionUtils.setWokInt(activity, "footer_menu_chats_pending", response.getData().size());
        } else {
            ConnectionUtils.setWokInt(activity, "footer_menu_chats_pending", 0);
        }
        callback.onSuccess(null);
    }

    @Override
    public void onError(String errMsg) {
        // A transport error also resets the count to 0 and still reports success to the callback.
        ConnectionUtils.setWokInt(activity, "footer_menu_chats_pending", 0);
        callback.onSuccess(null);
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String jsonStr) {
        return ResponseHandlers.dispatchFailure(this, jsonStr);
    }

    @Override
    public boolean handleSuccess(String jsonStr) {
        return ResponseHandlers.dispatchSuccess(this, jsonStr);
    }
}
