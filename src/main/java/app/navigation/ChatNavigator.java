/*
 * Chat entry points: fetching the conversation list, sending snap messages, opening a chat screen
 * and keeping the pending-chat badge current. Network calls go through the activity's
 * executeRequest with small callback classes that unwrap the response into a Callback. Snap
 * messages are not sent here but handed to SnapChatService as a foreground service with the user
 * token and message fields as extras. The pending count is kept in a stored int under
 * "footer_menu_chats_pending", which checkPendingChats resets to zero when it does not ask the
 * server and updateChatBadge reads to draw the badge.
 */
package app.navigation;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.WOKerBaseInterface;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.model.UserConversation;
import com.brabevex.wiki.service.SnapChatService;
import com.brabevex.wiki.util.ApiEndpoint;

import app.callback.Callback;
import thumb.url.AppUtils;

import java.util.List;

public class ChatNavigator {

    public static APIManager buildConversationsRequest(WokBaseActivity activity, String nextPageUrl, Callback<BaseHttpResponse<List<UserConversation>, More>> cb) {
        // Targets API version 2.7 and resumes from nextPageUrl when one is given; the Gson type
        // declares a list of conversations with More as the second response part, matching the
        // Callback's type.
        APIManager conversationsManager = APIManager.build(ApiEndpoint.CHAT_CONVERSATION, APIVersion.API_2_7);
        conversationsManager.setNextPageUrl(nextPageUrl);
        conversationsManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, UserConversation.class), More.class));
        URLUtil.setUrlParam(conversationsManager, "me");
        // The manager is returned after the request is started, so the caller keeps a handle on
        // the same request.
        activity.executeRequest(conversationsManager, new ConversationsCallback(cb));

        return conversationsManager;
    }

    public static void sendSnapMessage(WokBaseActivity activity, long opponentId, ChatMessage message) {
        Intent intent = new Intent(activity, SnapChatService.class);
        intent.putExtra("user_token", UserRealmHelper.getInstance().getWOKerToken());
        intent.putExtra("resource_path", message.getFilePath());
        intent.putExtra("oppid", opponentId);
        intent.putExtra("MSG", message.getMsg());
        // Only this path adds chat_msg_id; sendSnapChat sends the same extras without it.
        intent.putExtra("chat_msg_id", message.getMid());
        ContextCompat.startForegroundService(activity, intent);
    }

    public static void openChat(WokBaseActivity activity, WOKerBaseInterface user) {
        // The chat screen opens only when handleNetworkResult returns false for the CHAT endpoint;
        // on true nothing is started here.
        if (!activity.handleNetworkResult(ApiEndpoint.CHAT)) {
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHAT);
            intent.putExtra("user_obj", user);
            activity.startActivity(intent);
        }
    }

    public static void openChatForResult(WokBaseActivity activity, WOKerBaseInterface user, int requestCode) {
        // Delegates with a null path, so the chat opens without an attached resource.
        openChatWithPath(activity, user, null, requestCode);
    }

    public static void openChatWithPath(WokBaseActivity activity, WOKerBaseInterface user, String path, int requestCode) {
        if (!activity.handleNetworkResult(ApiEndpoint.CHAT)) {
            Intent intent = new Intent(activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHAT);
            intent.putExtra("user_obj", user);
            intent.putExtra("resource_path", path);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Checks for pending new chats and reports back through the callback.
     */
    public static void checkPendingChats(WokBaseActivity activity, Callback<Void> cb) {
        UserBase user = AccountUtils.getLoggedInUser();
        // Only a logged-in user outside NW mode is checked against the server; otherwise the
        // stored count is zeroed and cb succeeds at once with null, before this method returns.
        if (user != null && !user.isNWMode()) {
            APIManager pendingRequest = APIManager.build(ApiEndpoint.CHAT_NEW_MESSAGES);
            URLUtil.setUrlParam(pendingRequest, "me");
            pendingRequest.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                    JsonUtils.getParameterizedType(List.class, UserConversation.class), Void.class));
            activity.executeRequest(pendingRequest, new PendingChatsCountCallback(activity, cb));
        } else {
            //here we need to clear pending chats locally !
            ConnectionUtils.setWokInt(activity, "footer_menu_chats_pending", Integer.valueOf(0));
            cb.onSuccess(null);
        }
    }

    public static void sendSnapToOwner(WokBaseActivity activity, String path, long wokerId, String msg) {
        // The toast is shown before the service is started, so it appears whether or not the send
        // later succeeds.
        AppUtils.makeStyledToast(activity, R.string.alert_snap_sent_to_question_owner, Toast.LENGTH_SHORT);
        sendSnapChat(activity, path, wokerId, msg);
    }

    public static void refreshChatBadge(WokBaseActivity activity, TextView badge) {
        // Paints the badge from the stored count first, then asks for a fresh check whose result
        // goes to TextViewUpdateCallback.
        updateChatBadge(activity, badge);
        checkPendingChats(activity, new TextViewUpdateCallback(activity, badge));
    }

    private static void sendSnapChat(WokBaseActivity activity, String path, long opponentId, String msg) {
        Intent intent = new Intent(activity, SnapChatService.class);
        intent.putExtra("user_token", UserRealmHelper.getInstance().getWOKerToken());
        intent.putExtra("resource_path", path);
        intent.putExtra("oppid", opponentId);
        intent.putExtra("MSG", msg);
        ContextCompat.startForegroundService(activity, intent);
    }

    /**
     * Updates the pending chat badge from the locally stored count.
     */
    static void updateChatBadge(WokBaseActivity activity, TextView badge) {
        int pendingCount = ConnectionUtils.getWokInt(activity, "footer_menu_chats_pending", 0);
        // A stored count of 3 shows "3" and makes the badge visible; 0 or less gives empty text
        // and GONE.
        String strCount = pendingCount > 0 ? String.valueOf(pendingCount) : "";
        badge.setText(strCount);
        badge.setVisibility(pendingCount > 0 ? View.VISIBLE : View.GONE);
    }
}
