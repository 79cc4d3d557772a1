/*
 * Feeds a swipeable RecyclerView list of head-to-head challenges and shows each one's tag, date
 * and win, loss or tie message from the two scores. addChallenges appends rows. A trash click on a
 * row goes through removeChallenge, which drops the row locally and then sends a reject request
 * whose reply ChallengeRejectCallback handles. Clicks on a row's tag icon or name reach the shared
 * onClick, which passes the tag stored on the view to the WikiTagView listener. Helper listeners
 * read the activity field and getChallenge directly, so they share this adapter's list.
 */
package app.wiki.adapter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiTagView;

import java.util.ArrayList;
import java.util.List;

public class ChallengesAdapter extends RecyclerSwipeAdapter<ChallengesAdapter.SimpleViewHolder> implements android.view.View.OnClickListener {

    /**
     * Package-visible so the helper callbacks can use it as their context.
     */
    WokBaseActivity activity;
    WikiTagView listener;
    /**
     * Backing list for every row; it is only ever appended to or removed from, never replaced.
     */
    private ArrayList<HomeChallenges> challenges;

    public ChallengesAdapter(final WokBaseActivity activity, WikiTagView listener) {
        this.activity = activity;
        this.listener = listener;
        challenges = new ArrayList<>();
    }

    /**
     * Builds the reject call from "me", the opponent id and the quiz id, declares the reply as a
     * body-less BaseHttpResponse, and runs it through the activity with ChallengeRejectCallback as
     * the handler.
     */
    private void sendRejectRequest(long oppId, long quizId) {
        APIManager apiManager = APIManager.build(ApiEndpoint.CHALLENGE_REJECT);
        URLUtil.setUrlParam(apiManager, "me", oppId, quizId);
        apiManager.setGsonType(JsonUtils.getParameterizedType(
                BaseHttpResponse.class, Void.class, Void.class));
        activity.createAsyncTask(apiManager, new ChallengeRejectCallback(this));
    }

    /**
     * Bounds-checked lookup used by binding and the long-click listener; a position of -1 or one
     * past the end returns null instead of throwing.
     */
    final HomeChallenges getChallenge(int position) {
        if (position < 0 || position >= challenges.size()) {
            return null;
        }
        return challenges.get(position);
    }

    @Override
    public int getSwipeLayoutResourceId(int i) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        HomeChallenges challenge = getChallenge(position);
        // A position with no challenge leaves the recycled row as it was.
        if (challenge == null) {
            return;
        }
        // Lets the swipe library restore or close this row's open state for the position it is now
        // showing.
        mItemManger.bindView(viewHolder.itemView, position);
        viewHolder.innerSwipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
        viewHolder.tagIcon.setOnClickListener(this);
        // The tag stored on the icon and the name is what onClick reads back, so both must be set
        // on every bind of a recycled view.
        viewHolder.tagIcon.setTag(challenge.getWikiTag());
        viewHolder.tagName.setOnClickListener(this);
        viewHolder.tagName.setTag(challenge.getWikiTag());
        WikiLauncher.loadImage(activity,
                challenge.getWikiTag().getIcon(),
                viewHolder.tagIcon);
        String tagName = challenge.getWikiTag().getName();
        viewHolder.tagName.setText(TextFormatUtils.formatText(tagName));
        viewHolder.date.setText(challenge.getDate());
        TagWOKer opp = challenge.getOpp();
        // Copies the challenge and quiz ids onto the opponent object so the head-to-head click
        // listener receives them with it.
        opp.setChallengeId(challenge.getChallengeId());
        opp.setQuizId(challenge.getQuizId());
        viewHolder.h2hButton.setOnClickListener(new ChallengeClickListener(this, challenge, opp));
        viewHolder.oppName.setVisibility(View.GONE);
        String name = opp.getName();
        TextFormatUtils.formatText(name);
        // The identity check covers two null scores or the same boxed object, and equals covers
        // equal values in distinct objects; for example, 12 and 12 give the tie icon and message.
        if (challenge.getUser().getWokbits() == opp.getWokbits()
                || (challenge.getUser().getWokbits() != null
                && challenge.getUser().getWokbits().equals(opp.getWokbits()))) {
            viewHolder.playButton.setImageResource(R.drawable.cl_handcheck_icon);
            viewHolder.actionMsg.setText(Html.fromHtml(
                    String.format(activity.getString(R.string.cl_me_tied),
                            challenge.getUser().getWokbits(),
                            opp.getWokbits(),
                            name)));
        } else if (challenge.getUser().getWokbits() < opp.getWokbits()) {
            viewHolder.playButton.setImageResource(R.drawable.cl_checkmark_icon);
            viewHolder.actionMsg.setText(Html.fromHtml(
                    String.format(activity.getString(R.string.cl_me_lost),
                            challenge.getUser().getWokbits(),
                            opp.getWokbits(),
                            name)));
        } else {
            viewHolder.playButton.setImageResource(R.drawable.cl_reward_icon);
            viewHolder.actionMsg.setText(Html.fromHtml(
                    String.format(activity.getString(R.string.cl_me_won),
                            challenge.getUser().getWokbits(),
                            opp.getWokbits(),
                            name)));
        }
        // A new listener is made on each bind so it captures this bind's opponent and challenge.
        viewHolder.trashButton.setOnClickListener(new SimpleItemClickListener(
                this,
                viewHolder,
                opp,
                challenge));
    }

    /**
     * Uses the holder's current adapter position because earlier removals may have shifted rows
     * since the bind; an out-of-range position, such as -1 for a row already leaving, does
     * nothing.
     */
    public void removeChallenge(SimpleViewHolder viewHolder, TagWOKer opp, HomeChallenges challenge) {
        int position = viewHolder.getAdapterPosition();
        if (challenges != null && position >= 0 && position < challenges.size()) {
            // The list entry is removed before notifyItemRemoved so the item count already matches
            // when RecyclerView asks for it.
            challenges.remove(position);
            notifyItemRemoved(position);
            // After 500 ms the row now sitting at the removed position is rebound, and the reject
            // request goes out only after the local removal.
            new Handler().postDelayed(new DelayedChallengeRemover(this, position), 500);
            sendRejectRequest(opp.getId(), challenge.getQuizId());
        }
    }

    /**
     * Appends after the current rows; with 3 rows and 2 new ones this announces an insert of 2
     * items starting at position 3.
     */
    public void addChallenges(List<HomeChallenges> array) {
        int startOffset = challenges.size();
        challenges.addAll(array);
        notifyItemRangeInserted(startOffset, array.size());
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pending,
                parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Only the tag icon and tag name register this adapter as their click listener, and both
        // carry the row's tag object from binding.
        int viewId = v.getId();
        if (viewId == R.id.tag_icon || viewId == R.id.tag_name_TV) {
            WikiTag realm = (WikiTag) v.getTag();
            listener.showWikiTag(realm);
        }
    }

    /**
     * Inner class so the long-click listener made in its constructor can reach the enclosing
     * adapter.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        SwipeLayout swipe, innerSwipe;
        ImageView tagIcon;
        TextView tagName, oppName, date, h2hText, actionMsg;
        ImageButton playButton, h2hButton, trashButton;

        public SimpleViewHolder(final View view) {
            super(view);
            swipe = (SwipeLayout) view.findViewById(R.id.swipe);
            innerSwipe = (SwipeLayout) view.findViewById(R.id.swipe_inner);
            tagIcon = view.findViewById(R.id.tag_icon);
            tagName = view.findViewById(R.id.tag_name_TV);
            oppName = view.findViewById(R.id.opp_name_TV);
            date = view.findViewById(R.id.date_TV);
            h2hText = view.findViewById(R.id.h2h_TV);
            actionMsg = view.findViewById(R.id.action_msg_TV);
            playButton = view.findViewById(R.id.play_btn);
            h2hButton = view.findViewById(R.id.h2h_btn);
            // The head-to-head button is forced visible whatever the layout default is.
            h2hButton.setVisibility(View.VISIBLE);
            trashButton = view.findViewById(R.id.trash_btn);
            // Attached once per holder; the listener looks up the row at press time, so it stays
            // correct when the holder is recycled.
            tagIcon.setOnLongClickListener(new ChallengeTagLongClickListener(this, ChallengesAdapter.this));
        }
    }
}
