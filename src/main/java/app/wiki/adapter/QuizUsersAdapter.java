/*
 * Lists users by first name and avatar in a RecyclerView. setUsers replaces the whole list, and
 * each bound row gets a QuizUserClickListener that passes its TagWOKer to the Consumer given to
 * the constructor.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.TagWOKer;

import app.listener.Consumer;
import app.navigation.AccountUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuizUsersAdapter extends RecyclerView.Adapter<QuizUsersAdapter.RQzCHViewHolder> {


    private final WokBaseActivity activity;
    /**
     * The adapter's own list; setUsers copies the elements in, so later changes to the caller's
     * list do not change what is shown until setUsers is called again.
     */
    private final List<TagWOKer> users;
    /**
     * Package-private so QuizUserClickListener can call it when a user is tapped.
     */
    Consumer<TagWOKer> listener;

    public QuizUsersAdapter(WokBaseActivity activity,Consumer<TagWOKer> listener) {
        this.activity = activity;
        users = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RQzCHViewHolder holder, int position) {
        final TagWOKer tag = users.get(position);
        holder.nameText.setText(tag.getFirstName());
        AccountUtils.showAvatar(activity, tag, holder.avatar, new QuizUserClickListener(this,tag));
    }

    /**
     * Clears and refills the list, then refreshes every row; an empty list leaves the adapter
     * empty, and a null list throws from addAll after the old users are already cleared.
     */
    public void setUsers(List<TagWOKer> all_players) {
        users.clear();
        users.addAll(all_players);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public RQzCHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_quiz_users, parent, false);

        return new RQzCHViewHolder(view);
    }

    /**
     * Caches the avatar and name views so binding does not look them up again.
     */
    public static class RQzCHViewHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView nameText;

        public RQzCHViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.avatar_pic);
            nameText = (TextView) itemView.findViewById(R.id.tvUser);
        }
    }
}
