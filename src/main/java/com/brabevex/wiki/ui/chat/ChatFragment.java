/*
 * Shows a chat with one other user, keeping the conversation in a sorted set that it shares with
 * the list adapter, and runs network work through a Handler. A poll that reschedules itself posts
 * message 10 to fetch newer messages and message 1 to send the head of a FIFO queue of locally
 * added messages. A pull from the top posts 11 to fetch older messages. A new message gets a
 * provisional mid one above the last message, and the send callback swaps in the server's mid.
 * Only one send runs at a time, loads are skipped while a send runs, and a send cancels a running
 * load.
 */
package com.brabevex.wiki.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.WOKerBaseInterface;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.SnapPreviewActivity;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.ChatMessage;
import com.brabevex.wiki.util.ApiEndpoint;

import app.request.RequestTask;
import app.wiki.adapter.ChatMessageAdapter;
import app.navigation.ChatNavigator;
import app.navigation.AccountUtils;
import thumb.url.AppUtils;
import thumb.url.ViewCapture;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;
import java.util.TreeSet;

import logging.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Serves as the click and long-click listener for the send button, back button and input field;
 * the callbacks and poll task read its package-private fields directly.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {
    private View rootView;
    StickyListHeadersListView chatList;
    ChatMessageAdapter adapter;
    EmojiEditText inputField;
    SwipyRefreshLayout refreshLayout;
    /**
     * FIFO of messages waiting to be sent; the head stays queued while its request runs, and
     * SendMessageCallback removes it when the request answers.
     */
    Queue<ChatMessage> pendingMessages;
    private WOKerBaseInterface user;
    /**
     * Set by startEditing and cleared by the next send, which then becomes an edit request for
     * this message's mid.
     */
    private ChatMessage editingMessage;
    private EmojiPopup emojiPopup;
    private ImageView emojiButton;
    /**
     * Image offered as a snap, taken from the intent extra or a pasted snapshot path; it is passed
     * to the preview and used as the file of the sent message.
     */
    String resourcePath;
    private RequestTask loadTask;
    private RequestTask sendTask;
    MessageHandler handler;
    /**
     * Set true only by initMessageList, just before it starts polling; onResume restarts polling
     * only when this is false.
     */
    private boolean pollStopped;
    /**
     * Message whose context menu is open, taken from the long-pressed view's tag.
     */
    private ChatMessage contextMessage;
    /**
     * Shared by reference with the adapter, so every change here needs notifyDataSetChanged before
     * it shows.
     */
    TreeSet<ChatMessage> messages = new TreeSet<>();
    /**
     * Mid of the newest known message; -1 means nothing has loaded yet, which makes the poll
     * request leave the mid out.
     */
    long lastMid = -1L;
    Runnable pollRunnable = new ChatPollTask(this);

    /**
     * Draft key for each opponent: for example, user id 7 gives chat_msg7; without a user the key
     * is chat_msg.
     */
    private String getChatMsgKey() {
        if (user != null) return "chat_msg" + user.getId();
        else return "chat_msg";
    }

    /**
     * Reads the trimmed input; blank input sends nothing and leaves the field unchanged.
     */
    private void sendMessage() {
        String text = inputField.getText().toString().trim();
        if(text.isEmpty()) return;
        ChatMessage msg = new ChatMessage();
        // An edit keeps the edited message's mid and updates its text in place at once.
        if (editingMessage != null) {
            msg.setMid(editingMessage.getMid());
            msg.setEditAction(true);
            editingMessage.setMsg(text);
            adapter.notifyDataSetChanged();
            editingMessage = null;
        } else if (!messages.isEmpty()) {
            long mid = messages.last().getMid();
            msg.setMid(mid + 1);
        }
        msg.setMsg(text);
        // Seen -1 marks a message the server has not yet confirmed; the send callback sets it to
        // 1.
        msg.setSeen(-1);
        msg.setDate(DateUtils.nowUtcString());
        msg.setUid(String.valueOf(AccountUtils.getLoggedInUser().getId()));
        messages.add(msg);
        // Refresh and scroll are posted to the list, so they run on the UI thread after the
        // current call returns.
        chatList.post(() -> {
            adapter.notifyDataSetChanged();
            chatList.setSelection(messages.size() - 1);
        });
        // Queued, then message 1 tries to send it at once; if a send is already running, a later
        // poll picks it up.
        pendingMessages.add(msg);
        handler.sendEmptyMessage(1);
        inputField.setText("");
    }

    /**
     * Scrolls to the last adapter row after 700 ms, reading the count when the delay ends; does
     * nothing without a list or messages.
     */
    final void scrollToBottom() {
        if (chatList == null || messages == null || messages.isEmpty()) return;
        chatList.postDelayed(() -> {
            chatList.setSelection(adapter.getCount() - 1);
        }, 700);
    }

    private void updateTitle() {
        // Runs only with a header activity and an opponent; the title comes from the chat_with_x
        // format string.
        if (activity instanceof BaseHeaderActivity && user != null) {
            activity.setTitle(String.format(getString(R.string.chat_with_x), user.getName()));
            if (activity.getFragment() != null) {
                ((com.brabevex.wiki.core.NavBaseActivity) activity).setSelectedId(user.getId());
            }
        }
    }

    /**
     * Must run after inputField and emojiButton are set. The icon shows a keyboard while the popup
     * is open and switches back on dismiss, and closing the soft keyboard also closes the popup.
     */
    private void setupEmojiPopup() {
        EmojiPopup.Builder emojiBuilder = EmojiPopup.Builder.fromRootView(rootView);
        emojiBuilder.setOnEmojiBackspaceClickListener(view -> Logger.log("Clicked on Backspace", new Object[0]));
        emojiBuilder.setOnEmojiClickListener((view, emoji) -> Logger.log("Clicked on emoji", new Object[0]));
        emojiBuilder.setOnEmojiPopupShownListener(() -> emojiButton.setImageResource(R.drawable.ic_keyboard_grey_500_36dp));
        emojiBuilder.setOnSoftKeyboardOpenListener(value -> Logger.log("Opened soft keyboard", new Object[0]));
        emojiBuilder.setOnEmojiPopupDismissListener(() -> emojiButton.setImageResource(R.drawable.emoji_people_blue));
        emojiBuilder.setOnSoftKeyboardCloseListener(() -> emojiPopup.dismiss());
        emojiPopup = emojiBuilder.build(inputField);
    }

    /**
     * Adds a local file message using the same provisional mid rule as sendMessage, but does not
     * queue it; the caller sends it.
     */
    private ChatMessage addFileMessage(String filePath, String message) {
        ChatMessage msg = new ChatMessage();
        msg.setMsg(message);
        msg.setSeen(-1);
        msg.setFilePath(filePath);
        msg.setDate(DateUtils.nowUtcString());
        msg.setUid(String.valueOf(AccountUtils.getLoggedInUser().getId()));
        if (!messages.isEmpty()) {
            long mid = messages.last().getMid();
            msg.setMid(mid + 1);
        }
        messages.add(msg);
        chatList.post(() -> {
            adapter.notifyDataSetChanged();
            chatList.setSelection(messages.size() - 1);
        });
        return msg;
    }

    /**
     * Edit and delete show only for messages whose uid string equals the logged-in user's id.
     */
    private void updateMenuVisibility(Menu menu) {
        if (menu == null || contextMessage == null) return;
        boolean isMine = contextMessage.getUid().equals(String.valueOf(AccountUtils.getLoggedInUser().getId()));
        menu.findItem(R.id.edit_message).setVisible(isMine);
        menu.findItem(R.id.delete_message).setVisible(isMine);
    }

    /**
     * Runs one poll immediately, and that poll keeps rescheduling itself.
     */
    private void resumePolling() {
        pollStopped = false;
        // A poll already posted is dropped first, so only one loop runs.
        handler.removeCallbacks(pollRunnable);
        pollRunnable.run();
    }

    /**
     * Deletes on the server by mid; the row leaves the list only when DeleteMessageCallback gets a
     * response.
     */
    private void deleteMessage(ChatMessage message) {
        APIManager manager = APIManager.build(ApiEndpoint.CHAT_DELETE);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        URLUtil.setUrlParam(manager, "me", message.getMid());
        activity.startTask(manager, new DeleteMessageCallback(this, message));
    }

    /**
     * Returns whether clipboard text or a stored snapshot path exists, and false leaves the long
     * click unconsumed. Each item shows only when its source exists, with the snap title in blue
     * and the text title in green.
     */
    private boolean showPasteMenu(View view) {
        CharSequence text = ViewCapture.getClipboardText(activity);
        String snapPath = ConnectionUtils.getWokString(activity, "com.brabevex.snapshot");
        PopupMenu menu = new PopupMenu(activity, view);
        android.view.MenuInflater inflater = menu.getMenuInflater();
        inflater.inflate(R.menu.chat_paste_menu, menu.getMenu());
        menu.show();
        MenuItem snapItem = menu.getMenu().findItem(R.id.paste_snap);
        MenuItem textItem = menu.getMenu().findItem(R.id.paste_text);
        snapItem.setVisible(snapPath != null);
        textItem.setVisible(text != null);
        SpannableString acc = new SpannableString(snapItem.getTitle());
        acc.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Blue)), 0, acc.length(), 0);
        snapItem.setTitle(acc);
        SpannableString cas = new SpannableString(textItem.getTitle());
        cas.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Green)), 0, cas.length(), 0);
        textItem.setTitle(cas);
        menu.setOnMenuItemClickListener(new PasteMenuListener(this, text, snapPath));
        return text != null || snapPath != null;
    }

    /**
     * Removes the next scheduled poll, which ends the loop because each run schedules the next
     * one.
     */
    private void stopPolling() {
        handler.removeCallbacks(pollRunnable);
    }

    /**
     * Appends the message text to any existing draft, separated by a space, and remembers the
     * message so the next send becomes an edit.
     */
    private void startEditing(ChatMessage message) {
        editingMessage = message;
        if (inputField.getText().length() != 0) inputField.append(" ");
        inputField.append(message.getMsg());
        inputField.requestFocus();
        AppUtils.showKeyboard((Context) activity);
    }

    /**
     * Cancels a running load so that send and load never overlap. Without a network only onTimeout
     * runs, and the message stays at the queue head for the next poll to retry.
     */
    private void submitMessage(ChatMessage message) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) loadTask.cancelRequest();
        if (ConnectionUtils.isNetworkAvailable(activity)) {
            APIManager manager;
            String json;
            // New messages go to the submit endpoint with the opponent id; edits go to the edit
            // endpoint with the mid and text in the body.
            if (!message.isEditAction()) {
                manager = APIManager.build(ApiEndpoint.CHAT_SUBMIT, APIVersion.API_2_7);
                URLUtil.setUrlParam(manager, "me", user.getId());
                json = buildSendBody(message);
            } else {
                manager = APIManager.build(ApiEndpoint.CHAT_EDIT);
                json = buildEditBody(message);
            }
            manager.setBodyJson(json);
            manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, ChatMessage.class, Void.class));
            sendTask = this.activity.startTask(manager, new SendMessageCallback(this));
        } else {
            activity.onTimeout();
        }
    }

    /**
     * Null text is sent as an empty string, and resource_id is added only when the message has a
     * resource. A JSON error is logged and whatever was built is still sent.
     */
    private String buildSendBody(ChatMessage message) {
        JSONObject body = new JSONObject();
        try {
            String msgText = (message.getMsg() != null) ? message.getMsg() : "";
            body.put("msg", msgText);
            if (message.getResource() != null) {
                body.put("resource_id", message.getResource().getResourceId());
            }
        } catch (JSONException jSONException) {
            Logger.log("serialize message before send > %s", jSONException.getMessage());
        }
        return body.toString();
    }

    /**
     * The body holds the mid and the new text; a JSON error is logged and the partial body is
     * still returned.
     */
    private String buildEditBody(ChatMessage message) {
        JSONObject body = new JSONObject();
        try {
            body.put("mid", message.getMid());
            body.put("text", message.getMsg());
        } catch (JSONException jSONException) {
            Logger.log("serialize message before send > %s", jSONException.getMessage());
        }
        return body.toString();
    }

    /**
     * Finds the entry whose mid equals message's oldMid, removes it and adds message so the set
     * places it by its new values. It stops at the first match and adds nothing when nothing
     * matches.
     */
    final void replaceMessage(ChatMessage message) {
        if (messages == null || messages.isEmpty()) return;
        for (Iterator<ChatMessage> iterator = messages.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getMid() == message.getOldMid()) {
                iterator.remove();
                messages.add(message);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public boolean shouldHandleBack() {
        // Consumes the back press only when it closes an open emoji popup.
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Opens the preview for resourcePath with request code 120, passing the chat_msg argument (set
     * when text is pasted) as the caption; the result returns in onActivityResult.
     */
    public void openSnapPreview() {
        String capStr = getArguments().getString("chat_msg", null);
        Intent previewIntent = new Intent(activity, SnapPreviewActivity.class);
        previewIntent.putExtra("image_path", resourcePath);
        previewIntent.putExtra("show_caption", true);
        if (capStr != null) previewIntent.putExtra("caption_text", capStr);
        startActivityForResult(previewIntent, 120);
    }

    /**
     * Starts polling right after the view is created and shows the header until the first load
     * returns; a resource path from the intent opens the preview at once.
     */
    protected void initMessageList() {
        pollStopped = true;
        setHeaderVisible(true);
        resumePolling();
        if (resourcePath != null) openSnapPreview();
    }

    /**
     * Skipped while a send runs. Transcript mode 2 keeps the list at the bottom as rows arrive,
     * used for polls; mode 1 follows only when the list is already at the bottom, used for older
     * pages. Without a network no request starts.
     */
    protected void loadMessages(int mode, boolean scrollBottom) {
        if (sendTask != null && sendTask.getStatus() != AsyncTask.Status.FINISHED) return;
        if (scrollBottom) {
            chatList.setTranscriptMode(2);
        } else {
            chatList.setTranscriptMode(1);
        }
        APIManager manager = buildChatRequest(mode);
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(TreeSet.class, ChatMessage.class),Void.class));
        if (ConnectionUtils.isNetworkAvailable(activity)) {
            loadTask = activity.startTask(manager, new LoadMessagesCallback(this, scrollBottom));
        }
    }

    /**
     * Stamps the current time and user, then swaps the message in by oldMid, so the caller must
     * set oldMid first.
     */
    public void updateMessage(ChatMessage message){
        message.setDate(DateUtils.nowUtcString());
        message.setUid(String.valueOf(AccountUtils.getLoggedInUser().getId()));
        replaceMessage(message);
    }

    // Mode 10 fetches messages newer than lastMid, mode 11 fetches messages older than the first loaded one.
    protected APIManager buildChatRequest(int mode) {
        // Parameters are passed in order: mode 10 with lastMid 57 gives me, user id, 57, and mode
        // 11 adds the first mid and 1. With lastMid -1 or an empty set only me and the user id go.
        // Any other mode returns the request without parameters.
        APIManager manager = APIManager.build(ApiEndpoint.CHAT);
        Object[] params;
        switch (mode) {
            case 10:
                params = lastMid != -1 ? new Object[]{"me", user.getId(), lastMid} : new Object[]{"me", user.getId()};
                break;
            case 11:
                params = !messages.isEmpty() ? new Object[]{"me", user.getId(), messages.first().getMid(), 1} : new Object[]{"me", user.getId()};
                break;
            default:
                return manager;
        }
        URLUtil.setUrlParam(manager, params);
        return manager;
    }

    @Override
    public void onActivityCreated(Bundle state) {
        super.onActivityCreated(state);
        // On recreation, copies the saved draft into the arguments under the key for this
        // opponent.
        if (state != null && getArguments() != null) {
            getArguments().putString(getChatMsgKey(), state.getString(getChatMsgKey()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 120 matches openSnapPreview, and a result without data sends nothing. Missing extras
        // give an empty caption.
        if (requestCode == 120 && data != null) {
            String caption = data.getExtras() != null ? data.getExtras().getString("caption_text") : "";
            ChatMessage msg = addFileMessage(resourcePath, caption);
            // The file message is added locally first, and ChatNavigator then sends it.
            ChatNavigator.sendSnapMessage(activity, user.getId(), msg);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnSendMessage) {
            sendMessage();
        } else if (id == R.id.etChatMessage) {
            // Tapping the input scrolls to the newest message.
            scrollToBottom();
        } else {
            if (id == R.id.sHeader_backBtn) activity.onBackPressed();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Every branch acts on contextMessage from onCreateContextMenu; cancel only clears it.
        if (itemId == R.id.cancel_btn) {
            contextMessage = null;
            return true;
        } else if (itemId == R.id.copy_message) {
            if (contextMessage != null) ViewCapture.copyToClipboard(activity, contextMessage.getMsg());
            return true;
        } else if (itemId == R.id.delete_message) {
            if (contextMessage != null) deleteMessage(contextMessage);
            return true;
        } else if (itemId == R.id.edit_message) {
            if (contextMessage != null) startEditing(contextMessage);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        // The opponent and an optional resource path come from the hosting activity's intent
        // extras, which must be present.
        user = (WOKerBaseInterface) activity.getIntent().getExtras().getSerializable("user_obj");
        resourcePath = (String) activity.getIntent().getExtras().getSerializable("resource_path");
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Only views tagged with a ChatMessage get the copy menu.
        if (view.getTag() instanceof ChatMessage) {
            contextMessage = (ChatMessage) view.getTag();
            activity.getMenuInflater().inflate(R.menu.copy_menu, menu);
            updateMenuVisibility(menu);
        }
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // The handler is created first because initMessageList posts to it through the poll.
        handler = new MessageHandler(this);
        rootView = inflater.inflate(R.layout.fragment_chat, null);
        emojiButton = (ImageView) rootView.findViewById(R.id.main_activity_emoji);
        emojiButton.setOnClickListener(view -> emojiPopup.toggle());
        chatList = (StickyListHeadersListView) rootView.findViewById(R.id.chatList);
        // Starts in always-scroll mode.
        chatList.setTranscriptMode(2);
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setOnRefreshListener(direction -> {
            // Pulling from the top loads older messages; other directions do nothing.
            if (direction == SwipyRefreshLayoutDirection.TOP) handler.sendEmptyMessage(11);
        });
        rootView.findViewById(R.id.btnSendMessage).setOnClickListener(this);
        inputField = (EmojiEditText) rootView.findViewById(R.id.etChatMessage);
        Drawable background = inputField.getBackground();
        background.setColorFilter(activity.getResources().getColor(R.color.Blue), PorterDuff.Mode.SRC_IN);
        // The adapter holds this same set, so later changes need only notifyDataSetChanged.
        adapter = new ChatMessageAdapter(this, messages, user);
        chatList.setAdapter(adapter);
        inputField.setOnClickListener(this);
        inputField.setOnLongClickListener(this);
        pendingMessages = new ArrayDeque<>();
        // initMessageList needs the handler, list and adapter, and setupEmojiPopup needs rootView,
        // inputField and emojiButton, so both run last.
        initMessageList();
        setupEmojiPopup();
        rootView.postDelayed(() -> updateTitle(), 500);
        return rootView;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only the input field gets the paste menu.
        if (v.getId() != R.id.etChatMessage) return false;
        return showPasteMenu(v);
    }

    @Override
    public void onPause() {
        // Stops polling and stores the draft through ConnectionUtils under the key for this
        // opponent.
        stopPolling();
        String message = inputField.getText().toString();
        ConnectionUtils.setWokString(activity, getChatMsgKey(), message);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pollStopped is false once initMessageList has run, so this restarts polling stopped in
        // onPause; resumePolling drops any poll already posted, so a running loop is not doubled.
        if (!pollStopped) resumePolling();
        // Lets MyFirebaseMessagingService skip chat pushes from the opponent shown here.
        if (user != null) FragmentFactory.WOKFragment.CHAT.setLastShownTime(user.getId());
        // A non-empty stored draft replaces the field text.
        String value = ConnectionUtils.getWokString(activity, getChatMsgKey());
        if (!TextUtils.isEmpty(value)) inputField.setText(value);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        // Skipped if the view was never created.
        if (inputField != null) {
            state.putString(getChatMsgKey(), inputField.getText().toString());
        }
        super.onSaveInstanceState(state);
    }

    /**
     * 1: send the next queued message; 10: poll for newer messages; 11: load older messages.
     */
    static class MessageHandler extends Handler {
        /**
         * The weak reference lets the fragment be collected while messages are still queued; once
         * it is gone, queued messages do nothing.
         */
        private final WeakReference<ChatFragment> fragmentRef;

        MessageHandler(ChatFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ChatFragment fragment = fragmentRef.get();
            if (fragment == null || msg == null) return;
            switch (msg.what) {
                case 1:
                    // Peeks so the message stays queued until its callback removes it; a send
                    // starts only when no other send is running.
                    ChatMessage pending = fragment.pendingMessages.peek();
                    if (pending != null && (fragment.sendTask == null || fragment.sendTask.getStatus() == AsyncTask.Status.FINISHED)) {
                        fragment.submitMessage(pending);
                    }
                    break;
                case 10:
                    // Skips the poll while a load runs, so loads do not pile up.
                    if (fragment.loadTask != null && fragment.loadTask.getStatus() != AsyncTask.Status.FINISHED) return;
                    fragment.loadMessages(msg.what, true);
                    break;
                case 11:
                    // Loads an older page without forcing the list to scroll.
                    fragment.loadMessages(msg.what, false);
                    break;
            }
        }
    }
}
