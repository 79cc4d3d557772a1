/*
 * Displays the users of a wiki tag or quiz in a RecyclerView, one row per user with name, wokbits,
 * score percentage, a tiered avatar border and an optional country flag. A single option dialog is
 * built in the constructor and reused. Tapping an avatar either opens the user's profile or
 * restyles that dialog's challenge button for the tapped user and shows it. Flag taps go back to
 * the host through the callback. The user list is created by the adapter; setTags, appendTags and
 * clearTags change it and notify the view.
 */
package app.wiki.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import app.navigation.AccountUtils;
import app.navigation.WOKerOptionDialog;
import app.wiki.ui.controller.WikiTagView;

import com.brabevex.connectionlayer.model.ChallengeStatus;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.WikiUiUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class TagUserAdapter extends RecyclerView.Adapter<TagUserAdapter.TagUserViewHolder> {

    /**
     * Host hooks: country flag taps are reported through onCountryClick, and getBaseActivity
     * supplies the activity used for resources, dialogs and navigation.
     */
    public interface Callback extends WikiTagView {
        void onCountryClick(int countryId);
        @Override
        WokBaseActivity getBaseActivity();
    }

    final WokBaseActivity activity;
    private final List<TagWOKer> tagUsers;
    private WikiTag tag;
    /**
     * Null when the two-argument constructor is used; a ManualQuiz here changes both the avatar
     * tap and the challenge button.
     */
    private final Quiz quiz;

    /**
     * One dialog shared by every row; each avatar tap restyles it and assigns the tapped user.
     */
    private final WOKerOptionDialog dialog;
    private final Callback callback;


    public TagUserAdapter(Callback callback, WikiTag tag) {
        this(callback, tag, null);
    }

    public TagUserAdapter(Callback callback, WikiTag tag, Quiz quiz) {
        this.callback = callback;
        this.activity = callback.getBaseActivity();
        this.quiz = quiz;
        tagUsers = new ArrayList<>();
        this.tag = tag;
        // The dialog's callback is given this adapter plus the quiz, callback and tag as they are
        // at construction.
        this.dialog = WOKerOptionDialog.create(activity, new QuizWOKerOptionCallback(this, quiz, callback, tag));
    }

    /**
     * The challenge button is green when the user carries a quiz id or the quiz is manual. For the
     * logged-in user it becomes a review button. Anyone else gets a grey, disabled button.
     */
    private void updateChallengeButton(final TagWOKer user) {
        Button challengeBtn = dialog.getView().findViewById(R.id.dialog_challenge_btn);
        // The dialog is reused, so the button is re-enabled first; an earlier tap on another user
        // may have disabled it.
        challengeBtn.setEnabled(true);
        if (user.getQuizId() != 0 || (quiz instanceof ManualQuiz)) {
            challengeBtn.setBackgroundResource(R.drawable.bg_green);
            challengeBtn.setText(R.string.challenge);
            challengeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.challenge_white_icon, 0, 0, 0);
        } else {
            // Reached only when the user has no quiz id and the quiz is not manual.
            if (AccountUtils.getLoggedInUser().getId() == user.getId()) {
                challengeBtn.setText(R.string.review);
                challengeBtn.setBackgroundResource(R.drawable.bg_green);
                challengeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_eye_white, 0, 0, 0);
                } else {
                challengeBtn.setText(R.string.challenge);
                challengeBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.challenge_white_icon, 0, 0, 0);
                challengeBtn.setBackgroundResource(R.drawable.bg_grey);
                challengeBtn.setEnabled(false);
            }
        }
        dialog.show();
        dialog.setTagWOKer(user);
    }


    /**
     * Picks avatar border and badge by percentage tier: [80,90) bronze, [90,100) silver, exactly
     * 100 gold, anything else a thin blue border. For example, 85 is bronze, 95 silver and 100
     * gold, while 79 or 101 fall to blue.
     */
    private void bindBorder(TagWOKer user, TagUserViewHolder holder) {
        if (user.getPercentage() >= 80 && user.getPercentage() < 90) {
            holder.avatar.setBorderWidth((int) activity.getResources().getDimension(R.dimen.image_border_4dp));
            holder.avatar.setBorderColor(activity.getResources().getColor(R.color.Bronze));
            holder.averageText.setBackgroundResource(R.drawable.bg_circle_bronze);
        } else if (user.getPercentage() >= 90 && user.getPercentage() < 100) {
            holder.avatar.setBorderWidth((int) activity.getResources().getDimension(R.dimen.image_border_4dp));
            holder.avatar.setBorderColor(activity.getResources().getColor(R.color.SILVER));
            holder.averageText.setBackgroundResource(R.drawable.bg_circle_silver);
        } else if (user.getPercentage() == 100) {
            holder.avatar.setBorderWidth((int) activity.getResources().getDimension(R.dimen.image_border_4dp));
            holder.avatar.setBorderColor(activity.getResources().getColor(R.color.Gold_Yellow));
            holder.averageText.setBackgroundResource(R.drawable.bg_circle_yellow);
        } else {
            holder.avatar.setBorderWidth((int) activity.getResources().getDimension(R.dimen.image_border_1dp));
            holder.avatar.setBorderColor(activity.getResources().getColor(R.color.Blue));
            holder.averageText.setBackgroundResource(R.drawable.bg_circle_color_primary);
        }

        // A getPercentage(false) result of -1 hides the percentage badge, while the badge text and
        // the tier use getPercentage().
        holder.averageText.setVisibility(user.getPercentage(false) == -1? View.GONE : View.VISIBLE);
    }
    @Override
    public void onBindViewHolder(TagUserViewHolder holder, int position) {
        final TagWOKer user = tagUsers.get(position);

        holder.nameText.setText(user.getFirstName());
        holder.wokbitsText.setText(String.format(activity.getResources().getString(R.string.wb_value), user.getWokbits()));
        // Math.round drops the fraction, so a percentage such as 84.6 shows as 85.
        holder.averageText.setText(String.format(activity.getString(R.string.percentage_value_int),
                Math.round(user.getPercentage())));

        ChallengeStatus challengeStatus = user.getWcStatus();
        // Holders are recycled, so each handled branch sets a color. A null status uses light
        // grey, while a status other than the three listed keeps whatever color the reused row
        // had.
        if (challengeStatus != null) {
            switch (challengeStatus) {
                case GREEN:
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.Green));
                    break;
                case BLUE:
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.Blue));
                    break;
                case GRAY:
                    holder.nameText.setTextColor(activity.getResources().getColor(R.color.LightGrey));
                    break;
                default:
                    break;
            }
        } else {
            holder.nameText.setTextColor(activity.getResources().getColor(R.color.LightGrey));
        }


        // avatar click listener
        AccountUtils.showAvatar(activity, user, holder.avatar, (view -> {

            // Without a tag, unless the quiz is manual, the tap opens the user's profile by id; in
            // every other case it prepares and shows the shared dialog for this user.
            if (tag == null && !(quiz instanceof ManualQuiz)) {
                AccountUtils.openProfileByUid(activity, user.getId());
            } else {
                updateChallengeButton(user);
            }
        }));

        bindBorder(user, holder);


        //show flag
        if (user.getCountryId() != null) {
            holder.flagButton.setVisibility(View.VISIBLE);
            int resourceId = WikiUiUtils.getFlagResourceId(activity, user.getCountryId());
            holder.flagButton.setImageResource(resourceId);
            holder.flagButton.setOnClickListener(v -> callback.onCountryClick(user.getCountryId()));
        } else{
            holder.flagButton.setVisibility(View.GONE);
        }
    }


    /**
     * New users go after the existing ones: with 20 rows and 10 appended, rows 20 to 29 are
     * reported inserted.
     */
    public void appendTags(List<TagWOKer> tags){
        int start = tagUsers.size();
        tagUsers.addAll(tags);
        notifyItemRangeInserted(start, tags.size());
    }


    @Override
    public int getItemCount() {
        return tagUsers.size();
    }


    /**
     * Replaces the whole list and redraws every row; an empty list leaves the view empty.
     */
    public void setTags(List<TagWOKer> data) {
        tagUsers.clear();
        tagUsers.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public TagUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_quiz_users, null);
        return new TagUserViewHolder(view);
    }


    public void clearTags() {
        tagUsers.clear();
        notifyDataSetChanged();
    }


    public static class TagUserViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatar;
        public TextView nameText;
        public TextView averageText;
        public TextView wokbitsText;
        public TextView percentageText;
        public ImageButton flagButton;


        public TagUserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar_pic);
            nameText = view.findViewById(R.id.tvUser);
            averageText = view.findViewById(R.id.averageTV);
            wokbitsText = view.findViewById(R.id.tvWokbits);
            percentageText = view.findViewById(R.id.tvPercentage);
            flagButton = view.findViewById(R.id.flag_IV);

            // AutofitHelper shrinks these texts to fit their width.
            AutofitHelper.create(nameText);
            AutofitHelper.create(wokbitsText);
            AutofitHelper.create(percentageText);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it are not reported to the
     * view.
     */
    public List<TagWOKer> getTags() {
        return tagUsers;
    }
}
