/*
 * Shows pending invitations as swipeable rows and lets the user accept or reject each one.
 * setItems replaces the whole list. Binding fills a row from its PendingModel, stores that model
 * on the swipe layout for PendingSwipeListener, and stores a WikiTag built from the model's tag id
 * and name on the icon and name views for onClick. accept, also reached from a left swipe through
 * acceptModel, turns the model into a TagWOKer for the WikiTagView. reject sends a request to the
 * reject endpoint. Both then remove the row locally.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.graph.ImageLoader;
import app.navigation.AccountUtils;
import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiTagView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.PendingModel;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class PendingAdapter extends RecyclerSwipeAdapter<PendingAdapter.SimpleViewHolder> implements View.OnClickListener {

    /**
     * Runs the reject request and supplies the context for tag image and avatar loading.
     */
    WokBaseActivity activity;

    private ArrayList<PendingModel> items;

    /**
     * Receives accepted challengers through showTag and tag icon or name taps through showWikiTag.
     */
    private WikiTagView listener;

    public PendingAdapter(WokBaseActivity context, WikiTagView listener) {
        activity = context;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the argument do
     * not show until setItems is called again.
     */
    public void setItems(List<PendingModel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pending, parent, false);
        return new SimpleViewHolder(v);
    }

    /**
     * Passes "me", pid and qid to URLUtil.setUrlParam and expects a response with Void types; the
     * result goes to a ScrollResetCallback wrapping this adapter. The caller removes the row
     * without waiting for the response.
     */
    private void rejectChallenge(long pid, long qid) {
        APIManager apiManager = APIManager.build(ApiEndpoint.CHALLENGE_REJECT);
        URLUtil.setUrlParam(apiManager, "me", pid, qid);

        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        activity.executeRequest(apiManager, new ScrollResetCallback(this));
    }

    /**
     * Finds pm's current index by equality, so a model that has already been removed (index -1) is
     * ignored instead of accepting whatever row now sits there.
     */
    void acceptModel(PendingModel pm) {
        if (items == null) {
            return;
        }
        final int position = items.indexOf(pm);
        if (position == -1) {
            return;
        }
        accept(position);
    }

    /**
     * Notifies only if the item was still in the list. position must be the index the item had
     * before removal, which is how accept and reject call it.
     */
    private void removeItem(PendingModel item, int position) {
        if (items.remove(item)) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Returns null for any position outside 0 to size-1, for example -1 or size, instead of
     * throwing.
     */
    private PendingModel getModel(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Sends the reject request first, then drops the row; positions out of range do nothing.
     */
    final void reject(int position) {
        final PendingModel pm = getModel(position);
        if (pm == null) {
            return;
        }
        rejectChallenge(pm.getUserId(), pm.getQuizId());
        removeItem(pm, position);
    }

    /**
     * Copies the model's first name, last name, user id and quiz id into a new challenger, hands
     * it to the listener, then drops the row.
     */
    final void accept(int position) {
        final PendingModel pm = getModel(position);
        if (pm == null) {
            return;
        }
        TagWOKer challenger = new TagWOKer();
        challenger.setFirstName(pm.getFn());
        challenger.setLastName(pm.getLn());
        challenger.setId(pm.getUserId());
        challenger.setQuizId(pm.getQuizId());
        listener.showTag(challenger);
        removeItem(pm, position);
    }

    @Override
    public int getSwipeLayoutResourceId(final int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, final int position) {
        PendingModel model = items.get(position);

        // The swipe library's item manager is bound first so it tracks the open or closed state
        // for this position.
        mItemManger.bindView(viewHolder.itemView, position);

        // PendingSwipeListener reads this model back from the layout when a swipe opens.
        viewHolder.swipe.setTag(model);
        viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);

        final WikiTag tag = new WikiTag();
        tag.setId(model.getTagId());
        tag.setName(model.getTagName());
        viewHolder.tagIcon.setOnClickListener(this);
        viewHolder.tagIcon.setTag(tag);
        viewHolder.tagName.setOnClickListener(this);
        viewHolder.tagName.setTag(tag);
        // Uses the tag icon when there is one; otherwise loads the avatar URL, with an avatar
        // drawn from the user id and names as the placeholder.
        if (model.getTagIcon() != null) {
            WikiLauncher.loadImage(activity, model.getTagIcon(), viewHolder.tagIcon);
        } else {
            ImageLoader.showUrlPlaceholder(activity, model.getAvatar(), viewHolder.tagIcon,
                    AccountUtils.drawAvatar(activity, model.getUserId(), model.getFn(), model.getLn(),
                            model.getAvatar()));
        }
        viewHolder.date.setText(model.getDate());
        // A non-null getQn selects the invitation form: the name view shows getOppName, the
        // opponent view shows getQn, and the play button is blue. Otherwise the name view shows
        // the formatted tag name, the opponent view shows getOppName, and the button is green.
        if (model.getQn() != null) {
            viewHolder.actionMsg.setText(R.string.invited_you_to_play);
            viewHolder.tagName.setText(model.getOppName());
            viewHolder.oppName.setText(model.getQn());
            viewHolder.playButton.setImageResource(R.drawable.play_blue_btn);
        } else {
            viewHolder.actionMsg.setText(R.string.cl_sent_from_msg);
            String name = model.getTagName() != null ?
                    model.getTagName() :
                    model.getQn();
            viewHolder.tagName.setText(TextFormatUtils.formatText(name));
            viewHolder.oppName.setText(model.getOppName());
            viewHolder.playButton.setImageResource(R.drawable.play_green_btn);
        }
        // New listeners are created on each bind, each holding the current holder.
        viewHolder.playButton.setOnClickListener(new AcceptClickListener(this, viewHolder));
        viewHolder.trashButton.setOnClickListener(new RejectClickListener(this, viewHolder));
    }

    /**
     * Both the icon and the name carry the WikiTag set during binding; taps on any other id are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tag_icon:
            case R.id.tag_name_TV:
                WikiTag tag = (WikiTag) v.getTag();
                listener.showWikiTag(tag);
                break;
        }
    }

    /**
     * Inner class, so the swipe listener it creates can be given the enclosing adapter.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        SwipeLayout swipe;
        SwipeLayout swipeInner;
        ImageView tagIcon;
        TextView tagName;
        TextView oppName;
        TextView date;
        TextView h2h;
        TextView actionMsg;
        ImageButton playButton;
        ImageButton trashButton;

        public SimpleViewHolder(View v) {
            super(v);

            swipe = (SwipeLayout) v.findViewById(R.id.swipe);
            swipeInner = (SwipeLayout) v.findViewById(R.id.swipe_inner);

            tagIcon = (ImageView) v.findViewById(R.id.tag_icon);
            tagName = (TextView) v.findViewById(R.id.tag_name_TV);
            oppName = (TextView) v.findViewById(R.id.opp_name_TV);
            date = (TextView) v.findViewById(R.id.date_TV);
            h2h = (TextView) v.findViewById(R.id.h2h_TV);
            actionMsg = (TextView) v.findViewById(R.id.action_msg_TV);
            playButton = (ImageButton) v.findViewById(R.id.play_btn);
            trashButton = (ImageButton) v.findViewById(R.id.trash_btn);

            // The left edge reveals left_swipe and the right edge reveals the nested swipe_inner
            // layout; PendingSwipeListener acts only on left-edge opens.
            swipe.addDrag(SwipeLayout.DragEdge.Left, v.findViewById(R.id.left_swipe));
            swipe.addDrag(SwipeLayout.DragEdge.Right, swipeInner);

            swipe.addSwipeListener(new PendingSwipeListener(this, PendingAdapter.this));
        }
    }
}
