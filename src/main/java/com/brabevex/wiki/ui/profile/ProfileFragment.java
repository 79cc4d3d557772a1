/*
 * Shows a user's profile as a compact cluster of stat circles around an avatar and a gauge, which
 * can expand into a full layout and collapse back. onCreateView inflates the layout, wires the
 * clickable views to onClick or onLongClick, and seeds the state tags of the cycling circles.
 * syncLocalUser and onProfileUpdated fill the views from the profile, uid and activity fields
 * inherited from ProfileBaseFragment. toggleLayout switches between expandProfile and
 * collapseProfile, guarded by the animating and expanded flags. Five stat circles keep an integer
 * state in their place_holder tag, which the update methods advance on each press, ending in a
 * navigation step before wrapping back to 0.
 */
package com.brabevex.wiki.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ProfileAction;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.widget.GaugeView;

import app.target.TargetManager;

import app.navigation.AccountUtils;
import app.navigation.ChallengeNavigator;
import app.navigation.ChatNavigator;
import app.navigation.QuizNavigator;
import app.navigation.ScoreboardLauncher;

import de.hdodenhof.circleimageview.CircleImageView;

import logging.core.Logger;

import org.json.JSONObject;

/**
 * The fragment is its own click and long-click listener. Buttons 2 and 3 and the settings button
 * change meaning depending on whether uid is the logged-in user: on one's own profile they open
 * awards, tasks and profile editing, and on another user's they play, challenge and follow.
 */
public class ProfileFragment extends ProfileBaseFragment implements
        View.OnLongClickListener, View.OnClickListener {
    /**
     * Set to true at the start of each expand or collapse, and never set back to false anywhere in
     * this class. While it stays true, toggleLayout and the drawer callbacks ignore requests.
     */
    boolean animating;
    /**
     * Root of the inflated fragment_wps layout. Every view lookup here goes through it without a
     * null check, so it is assigned in onCreateView before any other method uses it.
     */
    View rootView;
    /**
     * Its tag holds the ProfileAction that onClick dispatches on: EDIT_PROFILE on one's own
     * profile, and FOLLOW_WOKER or UN_FOLLOW_WOKER on another user's.
     */
    ImageButton settingsButton;
    /**
     * Scale the circles shrink to when collapsed, read as a float from the
     * wps_circleLayout_scaleRatio dimension in onCreateView.
     */
    private float circleScaleRatio;
    /**
     * Flips at the start of an expand or collapse animation, not at its end.
     */
    private boolean expanded;
    /**
     * Pixel size of wps_offset_margin, subtracted from the top and bottom gaps so expanded circles
     * travel that much less toward those edges.
     */
    private float offsetMargin;
    /**
     * Follower count, shown only in the expanded layout.
     */
    private TextView followersText;

    /**
     * Distance to move a circle down so its bottom lands between_margin plus offsetMargin above
     * circleLayout's bottom. For a layout bottom of 900, a circle bottom of 700, a margin of 16
     * and an offset of 20, the result is 164 pixels. getBottom reads layout bounds, which
     * translation leaves unchanged, so every expansion computes the same target.
     */
    private float getBottomGap(View view) {
        Logger.debug("Bottom-top:" + view.getTop(), new Object[0]);
        Logger.debug("Bottom:" + view.getBottom(), new Object[0]);
        Logger.debug("Bottom:" + rootView.findViewById(R.id.circleLayout).getBottom(), new Object[0]);
        return rootView.findViewById(R.id.circleLayout).getBottom() - view.getBottom() -
                getResources().getDimensionPixelSize(R.dimen.between_margin) - offsetMargin;
    }

    /**
     * Starts a follow or unfollow call for the shown user. The follow endpoint sends the id in a
     * JSON body as {"wid": uid}; any other endpoint gets it as the "me" URL parameter. The
     * response type is BaseHttpResponse with Void for both type parameters.
     */
    private void sendFollowRequest(APIManager request, final ProfileAction op) {
        try {
            setLoading(true);
            final JSONObject object;
            // Only FOLLOW_WOKER takes a body, so the unfollow request built in onClick takes the
            // else branch.
            if (request.getApiURL() == ApiEndpoint.FOLLOW_WOKER) {
                object = new JSONObject();
                object.put("wid", uid);
                request.setBodyJson(object.toString());
            } else {
                URLUtil.setUrlParam(request, "me", uid);
            }

            request.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            activity.startTask(request, new FollowCallback(this, op));
        } catch (Exception ignored) {
        }
    }

    /**
     * Decodes a drawable resource and resizes it by ratio, truncating each side toward zero: a 64
     * by 48 image at 0.75 becomes 48 by 36. createScaledBitmap rejects a zero width or height, so
     * a ratio that rounds a side down to 0 makes it throw. Filtering is off, so pixels are picked
     * without smoothing.
     */
    private Drawable loadScaledDrawable(final int resource, final float ratio) {
        Bitmap b = BitmapFactory.decodeResource(getResources(), resource);
        int width = (int) (b.getWidth() * ratio);
        int height = (int) (b.getHeight() * ratio);
        Bitmap scaled = Bitmap.createScaledBitmap(b, width, height, false);
        return new BitmapDrawable(getResources(), scaled);
    }

    /**
     * Distance between a circle's left edge and left_margin. Callers negate it, so a left of 200
     * with a margin of 16 gives a translation of -184.
     */
    private float getLeftGap(View view) {
        return (view.getLeft() - getResources().getDimensionPixelSize(R.dimen.left_margin));
    }

    /**
     * Distance to move a circle right so its right edge sits right_margin inside circleLayout's
     * width. For a width of 1080, a right edge of 800 and a margin of 16, the result is 264.
     */
    private float getRightGap(View view) {
        return (rootView.findViewById(R.id.circleLayout).getWidth() - view.getRight()) - getResources().getDimensionPixelSize(R.dimen.right_margin);
    }

    /**
     * Opens the awards screen in BaseHeaderActivity, naming the screen through the
     * wok_fragment_type extra.
     */
    private void openAwards() {
        Intent tIntent = new Intent(activity, BaseHeaderActivity.class);
        tIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.AWARDS);
        startActivity(tIntent);
    }

    /**
     * Distance to lift a circle, negated by callers: its top plus between_margin, less
     * offsetMargin. A top of 300 with 16 and 20 gives a translation of -296. Unlike the other
     * gaps, it does not depend on circleLayout's size.
     */
    private float getTopGap(View view) {
        return view.getTop() + getResources().getDimensionPixelSize(R.dimen.between_margin) - offsetMargin;
    }

    /**
     * Opens settings with the tab extra set to goal.
     */
    final void openSettings() {
        Intent settingsIntent = new Intent(activity, BaseHeaderActivity.class);
        settingsIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.SETTINGS);
        settingsIntent.putExtra("tab", "goal");
        startActivity(settingsIntent);
    }

    /**
     * Opens the tasks screen through the same BaseHeaderActivity extra as openAwards.
     */
    private void openTasks() {
        Intent tIntent = new Intent(activity, BaseHeaderActivity.class);
        tIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.TASKS);
        startActivity(tIntent);
    }

    /**
     * Opens a chat with the shown user, built from the profile's id, names, avatar and bits, under
     * request code 102. Does nothing before the profile has loaded.
     */
    final void openChat() {
        if (profile == null)
            return;
        TagWOKer woker = AccountUtils.createTagWOKerWithBits(profile.getUid(), profile.getfName(), profile.getlName(), profile.getAvatar(), profile.getWokbits());
        ChatNavigator.openChatForResult(activity, woker, 102);
    }

    /**
     * Runs only when the profile carries a nonzero challenge id. That id is set on the TagWOKer
     * handed to the navigator.
     */
    private void startChallenge() {
        if (profile != null && profile.getChallengeId() != 0) {
            TagWOKer woker = AccountUtils.createTagWOKerWithBits(profile.getUid(), profile.getfName(), profile.getlName(), profile.getAvatar(), profile.getWokbits());
            woker.setChallengeId(profile.getChallengeId());
            ChallengeNavigator.startOpponentChallengeWithoutQuiz(this, null, woker);
        }
    }

    /**
     * Needs a nonzero quiz id. Collapsed, it starts that quiz against this user. Expanded, the
     * same button opens the awards screen with the user in the w2_obj extra, matching the label
     * updateSecondButton shows in each state.
     */
    private void startQuiz() {
        if (profile != null && profile.getW2QuizId() != 0) {
            TagWOKer woker = AccountUtils.createTagWOKerWithBits(profile.getUid(), profile.getfName(), profile.getlName(), profile.getAvatar(), profile.getWokbits());
            if (!expanded) {
                woker.setQuizId(profile.getW2QuizId());
                QuizNavigator.startChallengeWithOpponent(this, woker);
                return;
            }
            Intent tIntent = new Intent(activity, BaseHeaderActivity.class);
            tIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.AWARDS);
            tIntent.putExtra("w2_obj", woker);
            startActivity(tIntent);
        }
    }

    /**
     * Puts circles 3 to 7 back to state 0, then runs each update once. This shows each circle's
     * first stat and leaves its tag at 1, the state onCreateView starts them in. If the activity
     * is gone or the profile is null, the updates skip and the tags stay at 0.
     */
    private void resetCounters() {
        rootView.findViewById(R.id.circle_3).setTag(R.id.place_holder, 0);
        rootView.findViewById(R.id.circle_4).setTag(R.id.place_holder, 0);
        rootView.findViewById(R.id.circle_5).setTag(R.id.place_holder, 0);
        rootView.findViewById(R.id.circle_6).setTag(R.id.place_holder, 0);
        rootView.findViewById(R.id.circle_7).setTag(R.id.place_holder, 0);
        updateCorrectQuestions();
        updateCreatedQuestions();
        updateFlipsNailed();
        updateBattles();
        updateChallenges();
    }

    /**
     * Reads the coin scale from the wps_coin_scaleRatio dimension as a float and puts the scaled
     * coin above the wokbits text. API 17 and later use the relative variant, which respects
     * layout direction; older versions use setCompoundDrawables.
     */
    private void setCoinIcon() {
        Drawable d;
        TypedValue tv = new TypedValue();
        getResources().getValue(R.dimen.wps_coin_scaleRatio, tv, true);
        float scale = tv.getFloat();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d = loadScaledDrawable(R.drawable.eot_coins, scale);
            ((TextView) rootView.findViewById(R.id.wokbitsTV)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, d, null, null);
            return;
        } else {
            d = loadScaledDrawable(R.drawable.eot_coins, scale);
            ((TextView) rootView.findViewById(R.id.wokbitsTV)).setCompoundDrawables(null, d, null, null);
        }
    }

    /**
     * Switches to the expanded layout. It shrinks the gauge and avatar, shows the flag, followers
     * and settings views, hides the camera prompt, and moves the seven circles from their compact
     * spots to full size near the edges of circleLayout. Each circle's listener is handed the
     * label that belongs to it.
     */
    private void expandProfile() {
        expanded = true;
        animating = true;

        View v = rootView.findViewById(R.id.gauge_view);
        // With the default pivot at the centre, scaling to 0.4 pulls the top edge down by 0.3 of
        // the height, and translating up by the same amount keeps the top in place. For a 500
        // pixel gauge that is 150 pixels, and the avatar frame is lifted by the same 150.
        float scale = (v.getHeight() * 0.6f) / 2;
        v.animate().translationY(-scale).scaleX(0.4f).scaleY(0.4f);

        rootView.findViewById(R.id.avatar_pic).animate().scaleX(0.4f).scaleY(0.4f);
        rootView.findViewById(R.id.avatarPicFrame).animate().translationY(-scale);

        // The wokbits text moves down by that same amount plus top_margin.
        rootView.findViewById(R.id.wokbitsTV).animate().translationY(scale + getResources().getDimensionPixelSize(R.dimen.top_margin));

        setCoinIcon();

        // The flag beside the address replaces the flag button. INVISIBLE keeps the button's space
        // in the layout, where GONE would free it.
        rootView.findViewById(R.id.addressFlagIV).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.country_flag_Btn).setVisibility(View.INVISIBLE);
        followersText.setVisibility(View.VISIBLE);
        settingsButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.camera_IV).setVisibility(View.GONE);

        final View circle1 = rootView.findViewById(R.id.circle_1);
        final View label1 = rootView.findViewById(R.id.profile_100_Lbl);

        final View circle2 = rootView.findViewById(R.id.circle_2);
        final View label2 = rootView.findViewById(R.id.profile_wikimaster_Lbl);

        final View circle3 = rootView.findViewById(R.id.circle_3);
        final View label3 = rootView.findViewById(R.id.correct_questions_Lbl);

        final View circle4 = rootView.findViewById(R.id.circle_4);
        final View label4 = rootView.findViewById(R.id.created_question_Lbl);

        final View circle5 = rootView.findViewById(R.id.circle_5);
        final View label5 = rootView.findViewById(R.id.flips_nailed_Lbl);

        final View circle6 = rootView.findViewById(R.id.circle_6);
        final View label6 = rootView.findViewById(R.id.won_played_battles_Lbl);

        final View circle7 = rootView.findViewById(R.id.circle_7);
        final View label7 = rootView.findViewById(R.id.won_played_challenges_Lbl);

        // Circles 1 and 2 go to the top corners, 3 and 4 to the sides, 5 and 6 to the bottom
        // corners, and 7 straight down.
        circle1.animate().scaleX(1).scaleY(1)
                .translationX(-getLeftGap(circle1))
                .translationY(-getTopGap(circle1))
                .setListener(new ShowViewOnEndListener(this, label1));

        // the second circle is lifted by the same amount as the first one
        circle2.animate().scaleX(1).scaleY(1)
                .translationX(getRightGap(circle2))
                .translationY(-getTopGap(circle1))
                .setListener(new ShowViewAfterAnimListener(this, label2));

        // No translationY here, so circles 3 and 4 keep their vertical position and only slide
        // sideways.
        circle3.animate().scaleX(1).scaleY(1)
                .translationX(-getLeftGap(circle3))
                .setListener(new RevealViewOnEndListener(this, label3));

        circle4.animate().scaleX(1).scaleY(1)
                .translationX(getRightGap(circle4))
                .setListener(new RestoreViewOnEndListener(this, label4));

        circle5.animate().scaleX(1).scaleY(1)
                .translationX(-getLeftGap(circle5))
                .translationY(getBottomGap(circle5))
                .setListener(new ShowViewOnFinishListener(this, label5));

        circle6.animate().scaleX(1).scaleY(1)
                .translationX(getRightGap(circle6))
                .translationY(getBottomGap(circle6))
                .setListener(new ShowViewWhenDoneListener(this, label6));

        // Without translationX, circle 7 keeps its horizontal place and only drops toward the
        // bottom.
        circle7.animate().scaleX(1).scaleY(1)
                .translationY(getBottomGap(circle7))
                .setListener(new ShowViewResetFlagListener(this, label7));
    }

    /**
     * Reverses expandProfile. The animated views go back to zero translation, the circles shrink
     * to circleScaleRatio, and the coin drawable is cleared from the wokbits text. The camera
     * prompt returns only if the logged-in user has no avatar, and this assumes a user is logged
     * in.
     */
    private void collapseProfile() {
        expanded = false;
        animating = true;

        rootView.findViewById(R.id.gauge_view).animate().translationY(0).scaleX(1).scaleY(1);
        rootView.findViewById(R.id.avatarPicFrame).animate().translationY(0);
        rootView.findViewById(R.id.avatar_pic).animate().scaleX(1).scaleY(1);
        rootView.findViewById(R.id.wokbitsTV).animate().translationY(0);
        ((TextView) rootView.findViewById(R.id.wokbitsTV)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rootView.findViewById(R.id.country_flag_Btn).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.addressFlagIV).setVisibility(View.GONE);
        followersText.setVisibility(View.GONE);
        settingsButton.setVisibility(View.GONE);
        if (AccountUtils.getLoggedInUser().isAvatarLess()) {
            rootView.findViewById(R.id.camera_IV).setVisibility(View.VISIBLE);
        }

        final View circle1 = rootView.findViewById(R.id.circle_1);
        final View label1 = rootView.findViewById(R.id.profile_100_Lbl);

        final View circle2 = rootView.findViewById(R.id.circle_2);
        final View label2 = rootView.findViewById(R.id.profile_wikimaster_Lbl);

        final View circle3 = rootView.findViewById(R.id.circle_3);
        final View label3 = rootView.findViewById(R.id.correct_questions_Lbl);

        final View circle4 = rootView.findViewById(R.id.circle_4);
        final View label4 = rootView.findViewById(R.id.created_question_Lbl);

        final View circle5 = rootView.findViewById(R.id.circle_5);
        final View label5 = rootView.findViewById(R.id.flips_nailed_Lbl);

        final View circle6 = rootView.findViewById(R.id.circle_6);
        final View label6 = rootView.findViewById(R.id.won_played_battles_Lbl);

        final View circle7 = rootView.findViewById(R.id.circle_7);
        final View label7 = rootView.findViewById(R.id.won_played_challenges_Lbl);

        // Each listener gets the label that expandProfile revealed for the same circle.
        circle1.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new HideViewListener(this, label1));
        circle2.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new HideOnStartListener(this, label2));
        circle3.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new GoneOnStartListener(this, label3));
        circle4.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new ViewHidingListener(this, label4));
        circle5.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new HideViewOnStartListener(this, label5));
        circle6.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new HideViewOnStartAltListener(this, label6));
        circle7.animate().scaleX(circleScaleRatio).scaleY(circleScaleRatio).translationX(0).translationY(0).setListener(new HideViewOnStartResetFlagListener(this, label7));
    }

    /**
     * Offers an avatar upload. The positive button goes through CameraClickListener and the
     * negative through CancelClickListener; the neutral button has no listener and just closes the
     * dialog.
     */
    private void showAvatarUploadDialog() {
        AlertDialog.Builder tBuilder = DialogHelper.createAlertBuilder((Context) activity);
        tBuilder.setMessage(R.string.w1p_upload_avatar_msg).setNeutralButton(R.string.cancel_btn, null)
                .setPositiveButton(R.string.upload, new CameraClickListener(this))
                .setNegativeButton(R.string.detail, new CancelClickListener(this)).show();
    }

    /**
     * Cycles circle 3 on long presses; the tag is the next state. State 0 shows correct answers in
     * the outline style, 1 shows taken questions in the filled style, and 2 opens the user's taken
     * questions and wraps to 0. Only one's own profile reaches state 2; for other users state 1
     * returns to 0, so the circle alternates between the two counts. The Integer cast throws on a
     * missing tag, so onCreateView must have seeded it.
     */
    private void updateCorrectQuestions() {
        View rightHalf = rootView.findViewById(R.id.circle_3);
        TextView valueText = (TextView) rootView.findViewById(R.id.correct_questions_TV);
        TextView labelText = (TextView) rootView.findViewById(R.id.correct_questions_Lbl);
        // If any view or the profile is missing, or the activity is gone, nothing changes,
        // including the tag.
        if (!this.isActivityGone() && rightHalf != null && valueText != null && labelText != null && profile != null) {
            switch ((Integer) rightHalf.getTag(R.id.place_holder)) {
                case 0:
                    valueText.setText(String.valueOf(profile.getCorrectAnswer()));
                    rightHalf.setTag(R.id.place_holder, 1);
                    valueText.setBackgroundResource(R.drawable.circle_green);
                    valueText.setTextColor(getResources().getColor(R.color.Green));
                    labelText.setText(R.string.correct_questions);
                    valueText.setBackgroundResource(R.drawable.circle_green);
                    valueText.setTextColor(getResources().getColor(R.color.Green));
                    break;
                case 1:
                    valueText.setText(String.valueOf(profile.getTotalAnswer()));
                    valueText.setBackgroundResource(R.drawable.bg_circle_green);
                    valueText.setTextColor(getResources().getColor(R.color.white));
                    labelText.setText(R.string.taken_questions);
                    if (uid == AccountUtils.getLoggedInUser().getId()) {
                        rightHalf.setTag(R.id.place_holder, 2);
                        valueText.setBackgroundResource(R.drawable.bg_circle_green);
                        valueText.setTextColor(getResources().getColor(R.color.white));
                        break;
                    } else {
                        rightHalf.setTag(R.id.place_holder, 0);
                        return;
                    }
                case 2:
                    rightHalf.setTag(R.id.place_holder, 0);
                    openMyTakenQuestions();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Cycles circle 4 through five states: 0 created questions in the outline style, 1 created
     * tags, 2 added pictures, 3 created questions again in the filled style, and 4 opens review
     * questions and wraps to 0. States 1 and 2 change only the number and label, keeping the
     * colours from state 0. Starting from tag 1 after onCreateView, the first press shows created
     * tags.
     */
    private void updateCreatedQuestions() {
        View leftHalf = rootView.findViewById(R.id.circle_4);
        TextView valueText = (TextView) rootView.findViewById(R.id.created_question_TV);
        TextView labelText = (TextView) rootView.findViewById(R.id.created_question_Lbl);
        if (!this.isActivityGone() && leftHalf != null && valueText != null && labelText != null && profile != null) {
            switch ((Integer) leftHalf.getTag(R.id.place_holder)) {
                case 0:
                    valueText.setText(String.valueOf(profile.getCreatedQuestion()));
                    valueText.setBackgroundResource(R.drawable.circle_blue);
                    valueText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    leftHalf.setTag(R.id.place_holder, 1);
                    labelText.setText(R.string.created_questions);
                    labelText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    break;
                case 1:
                    valueText.setText(String.valueOf(profile.getCreatedTags()));
                    leftHalf.setTag(R.id.place_holder, 2);
                    labelText.setText(R.string.created_tags);
                    return;
                case 2:
                    valueText.setText(String.valueOf(profile.getImageAdded()));
                    leftHalf.setTag(R.id.place_holder, 3);
                    labelText.setText(R.string.added_pics);
                    return;
                case 3:
                    valueText.setText(String.valueOf(profile.getCreatedQuestion()));
                    valueText.setBackgroundResource(R.drawable.bg_circle_color_primary);
                    valueText.setTextColor(getResources().getColor(R.color.white));
                    leftHalf.setTag(R.id.place_holder, 4);
                    labelText.setText(R.string.created_questions);
                    labelText.setTextColor(getResources().getColor(R.color.Blue));
                    break;
                case 4:
                    leftHalf.setTag(R.id.place_holder, 0);
                    openReviewQuestions();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Circle 5 states: 0 shows flips nailed, 1 shows flips taken in the filled style, and 2
     * launches the wikiflip app and wraps to 0.
     */
    private void updateFlipsNailed() {
        View rightHalf = rootView.findViewById(R.id.circle_5);
        TextView valueText = (TextView) rootView.findViewById(R.id.flips_nailed_TV);
        TextView labelText = (TextView) rootView.findViewById(R.id.flips_nailed_Lbl);
        if (!this.isActivityGone() && rightHalf != null && valueText != null && labelText != null && profile != null) {
            switch ((Integer) rightHalf.getTag(R.id.place_holder)) {
                case 0:
                    valueText.setText(String.valueOf(profile.getFlipsNailed()));
                    rightHalf.setTag(R.id.place_holder, 1);
                    valueText.setBackgroundResource(R.drawable.circle_green_wf);
                    valueText.setTextColor(getResources().getColor(R.color.WFGreen));
                    labelText.setText(R.string.flips_nailed);
                    return;
                case 1:
                    valueText.setText(String.valueOf(profile.getFlipsTaken()));
                    valueText.setBackgroundResource(R.drawable.bg_circle_wf_green);
                    valueText.setTextColor(getResources().getColor(R.color.white));
                    rightHalf.setTag(R.id.place_holder, 2);
                    labelText.setText(R.string.flips_taken);
                    return;
                case 2:
                    rightHalf.setTag(R.id.place_holder, 0);
                    ConnectionUtils.launchApp(activity, "wikiflip");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Ignored while an animation is flagged. Expanding leaves the counters as they are, while
     * collapsing also resets circles 3 to 7 so the next expansion starts from their first stat.
     * The second button is refreshed last because its label depends on the new value of expanded.
     */
    final void toggleLayout() {
        if (animating)
            return;

        if (!expanded) {
            expandProfile();
        } else {
            collapseProfile();
            resetCounters();
        }

        if (profile != null && AccountUtils.getLoggedInUser() != null && !this.isActivityGone())
            updateSecondButton();
    }

    private void updateBattles() {
        View leftHalf = rootView.findViewById(R.id.circle_6);
        TextView valueText = (TextView) rootView.findViewById(R.id.won_played_battles_TV);
        TextView labelText = (TextView) rootView.findViewById(R.id.won_played_battles_Lbl);
        if (!this.isActivityGone() && leftHalf != null && valueText != null && labelText != null && profile != null) {
            Uri.Builder navTarget = new Uri.Builder();
            navTarget.scheme("quizking").authority("profile").appendQueryParameter("woker_id", String.valueOf(uid));
            switch ((Integer) leftHalf.getTag(R.id.place_holder)) {
                case 0:
                    valueText.setText(String.valueOf(profile.getBattlesWon()));
                    leftHalf.setTag(R.id.place_holder, 1);
                    valueText.setBackgroundResource(R.drawable.circle_purpule);
                    valueText.setTextColor(getResources().getColor(R.color.Purple));
                    labelText.setText(R.string.battles_won);
                    return;
                case 1:
                    valueText.setText(String.valueOf(profile.getFinishedBattles()));
                    leftHalf.setTag(R.id.place_holder, 2);
                    valueText.setBackgroundResource(R.drawable.bg_circle_purpule);
                    valueText.setTextColor(getResources().getColor(R.color.white));
                    labelText.setText(R.string.battles_played);
                    return;
                case 2:
                    leftHalf.setTag(R.id.place_holder, 0);
                    ConnectionUtils.launchAppForUri(activity, navTarget.build());
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Circle 7 states: 0 shows challenges won, 1 shows challenges played in the filled style, and
     * 2 opens the profile_challenges conversation and wraps to 0.
     */
    private void updateChallenges() {
        View rightHalf = rootView.findViewById(R.id.circle_7);
        TextView valueText = (TextView) rootView.findViewById(R.id.won_played_challenges_TV);
        TextView labelText = (TextView) rootView.findViewById(R.id.won_played_challenges_Lbl);

        if (!this.isActivityGone() && rightHalf != null && valueText != null && labelText != null && profile != null) {
            switch ((Integer) rightHalf.getTag(R.id.place_holder)) {
                case 0:
                    valueText.setText(String.valueOf(profile.getChallengeWon()));
                    labelText.setText(R.string.challenge_won);
                    rightHalf.setTag(R.id.place_holder, 1);
                    valueText.setBackgroundResource(R.drawable.circle_green);
                    valueText.setTextColor(getResources().getColor(R.color.Green));
                    break;
                case 1:
                    valueText.setText(String.valueOf(profile.getChallengePlayed()));
                    labelText.setText(R.string.challenge_taken);
                    rightHalf.setTag(R.id.place_holder, 2);
                    valueText.setBackgroundResource(R.drawable.bg_circle_green);
                    valueText.setTextColor(getResources().getColor(R.color.white));
                    break;
                case 2:
                    rightHalf.setTag(R.id.place_holder, 0);
                    openConversation("profile_challenges");
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Acts only on another user's profile. Expanded shows the gold awards label; collapsed shows a
     * green play button when the profile has a quiz and a grey one otherwise. These cases match
     * what startQuiz does on a press. Needs a logged-in user and a loaded profile.
     */
    private void updateSecondButton() {
        if (uid != AccountUtils.getLoggedInUser().getId()) {
            if (expanded) {
                ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_award_icon);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setText(R.string.awards);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.Gold_Yellow));
            } else if (profile.getW2QuizId() != 0) {
                ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_w2_play);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setText(R.string.play);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.Green));
            } else {
                ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_w2_play_grey);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setText(R.string.play);
                ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.LightGrey));
            }
        }
    }

    /**
     * A count of zero shows empty text rather than 0. The profile must not be null.
     */
    final void updateFollowers() {
        if (profile.getFollowers() != 0) {
            followersText.setText(String.valueOf(profile.getFollowers()));
        } else {
            followersText.setText("");
        }
    }

    /**
     * A drawer open, logged as a pinch, only expands a collapsed profile. Unlike toggleLayout, it
     * does not refresh the second button.
     */
    @Override
    public void onDrawerOpened() {
        Logger.debug("Pinch IN", new Object[0]);
        if (!animating && !expanded) {
            expandProfile();
        }
    }

    /**
     * A drawer close only collapses an expanded profile. Unlike toggleLayout, it neither resets
     * the cycling circles nor refreshes the second button.
     */
    @Override
    protected void onDrawerClosed() {
        Logger.debug("Pinch OUT", new Object[0]);
        if (!animating && expanded) {
            collapseProfile();
        }
    }

    /**
     * Restores the three buttons and the settings icon to their own-profile look: goals, gold
     * awards and blue tasks. Button 1's label colour is left unchanged.
     */
    @Override
    protected void clearCachedData() {
        ((ImageView) rootView.findViewById(R.id.profile_btn1_icon)).setImageResource(R.drawable.profile_goals_icon);
        ((TextView) rootView.findViewById(R.id.profile_btn1_lbl)).setText(R.string.goals);
        ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_award_icon);
        ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setText(R.string.awards);
        ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.Gold_Yellow));
        ((ImageView) rootView.findViewById(R.id.profile_btn3_icon)).setImageResource(R.drawable.profile_tasks_icon);
        ((TextView) rootView.findViewById(R.id.profile_btn3_lbl)).setText(R.string.tasks);
        ((TextView) rootView.findViewById(R.id.profile_btn3_lbl)).setTextColor(getResources().getColor(R.color.colorPrimary));
        settingsButton.setImageResource(R.drawable.footer_menu_setting_blue);
    }

    /**
     * Sets up the header for one's own profile. It redraws the avatar, shows the logged-in user's
     * getMe text as the name, makes the settings button open profile editing, and shows the camera
     * prompt if there is no avatar.
     */
    @Override
    protected void clearState() {
        onProfileUpdated();
        ((TextView) rootView.findViewById(R.id.nameTV)).setText(AccountUtils.getLoggedInUser().getMe());
        settingsButton.setTag(ProfileAction.EDIT_PROFILE);
        if (AccountUtils.getLoggedInUser().isAvatarLess()) {
            rootView.findViewById(R.id.camera_IV).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lets the base class handle the bitmap first, then hands it to AvatarBitmapUpdater, posted on
     * the root view 300 ms later.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        super.onBitmapReady(bitmap);
        rootView.postDelayed(new AvatarBitmapUpdater(this, bitmap), 300);
    }

    /**
     * For one's own profile the logged-in user is the source; otherwise a UserBase is built from
     * the loaded profile, or the placeholder is shown until one exists. An avatar URL is fetched
     * asynchronously through TargetManager, whose pending loads onDestroy cancels. With no URL, a
     * drawn avatar sized to the view's current width is used.
     */
    @Override
    public void onProfileUpdated() {
        CircleImageView view = ((CircleImageView) rootView.findViewById(R.id.avatar_pic));
        UserBase user = null;

        if (AccountUtils.getLoggedInUser() != null && uid == AccountUtils.getLoggedInUser().getId()) {
            user = AccountUtils.getLoggedInUser();
        } else {
            if (profile == null) {
                view.setImageResource(R.drawable.wikimaster_placeholder);
                return;
            }
            user = AccountUtils.createUserBaseWithBits(profile.getUid(), profile.getfName(), profile.getlName(), profile.getAvatar(), profile.getWokbits());
        }

        if (user.getAvatar() != null) {
            TargetManager.getInstance().load(user.getAvatar(), new AvatarTargetCallback(this, view, user));
        } else {
            view.setImageDrawable(AccountUtils.drawAvatarWithSize(user, view.getWidth()));
        }
    }

    /**
     * Copies the loaded profile into the name, address, coins, stat circles and buttons after the
     * base class has synced. Each cycling circle gets its first stat, which is what tag 1 from
     * onCreateView and resetCounters expects to move on from.
     */
    @Override
    protected void syncLocalUser() {
        super.syncLocalUser();
        ((TextView) rootView.findViewById(R.id.nameTV)).setText(profile.getFullName());

        Country country = ConnectionUtils.getCountryById(activity, profile.getCountryId());

        // The address falls back first to the country name, then to a fixed placeholder. Writing
        // it back into profile means the flag click handler finds an address to split once this
        // has run.
        String address;
        if (profile.getAddress() != null) {
            address = profile.getAddress();
        } else if (country != null && !TextUtils.isEmpty(country.getName())) {
            address = country.getName();
        } else {
            address = "Knowledgeville, WOKland";
        }
        profile.setAddress(address);

        ((TextView) rootView.findViewById(R.id.addressTV)).setText(address);
        ((ImageView) rootView.findViewById(R.id.addressFlagIV)).setImageResource(WikiUiUtils.getFlagResourceId(activity, profile.getCountryId()));
        ((TextView) rootView.findViewById(R.id.wokbitsTV)).setText(String.format(getString(R.string.wb_value), profile.getWokbits()));
        onProfileUpdated();
        ((TextView) rootView.findViewById(R.id.profile_100_TV)).setText(String.valueOf(profile.getCount100()));
        ((TextView) rootView.findViewById(R.id.profile_wikimaster_TV)).setText(String.valueOf(profile.getWikimaster()));
        ((TextView) rootView.findViewById(R.id.correct_questions_TV)).setText(String.valueOf(profile.getCorrectAnswer()));
        ((TextView) rootView.findViewById(R.id.created_question_TV)).setText(String.valueOf(profile.getCreatedQuestion()));
        ((TextView) rootView.findViewById(R.id.flips_nailed_TV)).setText(String.valueOf(profile.getFlipsNailed()));
        ((TextView) rootView.findViewById(R.id.won_played_battles_TV)).setText(String.valueOf(profile.getBattlesWon()));
        ((TextView) rootView.findViewById(R.id.won_played_challenges_TV)).setText(String.valueOf(profile.getChallengeWon()));

        // A nonzero quiz id lights up button 2 and a nonzero challenge id lights up button 3. A
        // zero id leaves the look those buttons already had.
        if (profile.getW2QuizId() != 0) {
            ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_w2_play);
            ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.Green));
        }

        if (profile.getChallengeId() != 0) {
            ((ImageView) rootView.findViewById(R.id.profile_btn3_icon)).setImageResource(R.drawable.profile_w2_h2h);
            ((TextView) rootView.findViewById(R.id.profile_btn3_lbl)).setTextColor(getResources().getColor(R.color.Gold_Yellow));
        }
        if (profile.getCountryId() != 0) {
            ((ImageButton) rootView.findViewById(R.id.country_flag_Btn)).setImageResource(WikiUiUtils.getFlagResourceId(activity, profile.getCountryId()));
        }
        updateFollowers();
        // For another user, the settings button becomes unfollow when getWoker is 1 and follow
        // otherwise, and the online dot follows isOnline. One's own profile always hides the dot.
        if (AccountUtils.getLoggedInUser().getId() != uid) {
            if (profile.getWoker() == 1) {
                settingsButton.setTag(ProfileAction.UN_FOLLOW_WOKER);
                settingsButton.setImageResource(R.drawable.unfollow_icon);
            } else {
                settingsButton.setTag(ProfileAction.FOLLOW_WOKER);
                settingsButton.setImageResource(R.drawable.follow_icon);
            }
            rootView.findViewById(R.id.online_icon).setVisibility(profile.isOnline() ? View.VISIBLE : View.GONE);
        } else {
            rootView.findViewById(R.id.online_icon).setVisibility(View.GONE);
        }
        if (profile.getAvatar() != null && !profile.getAvatar().isEmpty()) {
            rootView.findViewById(R.id.camera_IV).setVisibility(View.GONE);
        }
        ((GaugeView) rootView.findViewById(R.id.gauge_view)).setProgress(profile.getTaskAchieved());
        // A refresh while expanded collapses through toggleLayout, which also resets the cycling
        // circles. If an animation is still flagged, toggleLayout does nothing and the layout
        // stays expanded.
        if (expanded) {
            toggleLayout();
        }
    }

    /**
     * Handles clicks on the views registered in onCreateView. When collapsed, most targets just
     * expand the profile. When expanded, circles advance their stat or pick a conversation page,
     * which is opened once at the end through pageTitle. loggedUser is used without a check, so a
     * logged-in user is assumed.
     */
    @Override
    public void onClick(final View view) {
        String pageTitle = null;
        UserBase loggedUser = AccountUtils.getLoggedInUser();
        switch (view.getId()) {
            case R.id.avatarPicFrame:
            case R.id.avatar_pic:
                // On one's own collapsed profile without an avatar, a tap offers the upload dialog
                // instead of expanding; every other case toggles.
                if (!expanded && loggedUser.getId() == uid) {
                    if (loggedUser.getAvatar() == null || loggedUser.getAvatar().isEmpty()) {
                        showAvatarUploadDialog();
                        return;
                    }
                    toggleLayout();
                    return;
                }
                toggleLayout();
                return;
            case R.id.gauge_view:
                toggleLayout();
                return;
            // Buttons 2 and 3 open awards and tasks on one's own profile, and start a quiz or a
            // challenge against the user on anyone else's.
            case R.id.profile_btn2:
                if (loggedUser.getId() == uid) {
                    openAwards();
                    return;
                }
                startQuiz();
                return;
            case R.id.profile_btn3:
                if (loggedUser.getId() == uid) {
                    openTasks();
                    return;
                }
                startChallenge();
                return;
            case R.id.circle_1:
                if (expanded && profile != null)
                    pageTitle = "profile_100";
                else if (!expanded)
                    toggleLayout();
                break;
            case R.id.circle_2:
                if (expanded && profile != null)
                    pageTitle = "profile_wiki_master";
                else if (!expanded)
                    toggleLayout();
                break;
            // Circle 3 has no short-press action while expanded; its cycle runs from onLongClick.
            case R.id.circle_3:
                if (!expanded)
                    toggleLayout();
                break;
            case R.id.circle_4:
                if (expanded && profile != null)
                    updateCreatedQuestions();
                else if (!expanded)
                    toggleLayout();
                break;
            case R.id.circle_5:
                if (expanded && profile != null)
                    updateFlipsNailed();
                else if (!expanded)
                    toggleLayout();
                break;
            case R.id.circle_6:
                if (expanded && profile != null)
                    updateBattles();
                else if (!expanded)
                    toggleLayout();
                break;
            case R.id.circle_7:
                if (expanded && profile != null)
                    updateChallenges();
                else if (!expanded)
                    toggleLayout();
                break;
            // The tag is set by clearState or syncLocalUser. On another user's profile it stays
            // null until syncLocalUser runs, and until then a press does nothing.
            case R.id.settings_btn:
                ProfileAction desiredAction = (ProfileAction) view.getTag();
                if (desiredAction != null) {
                    switch (desiredAction) {
                        case UN_FOLLOW_WOKER:
                            sendFollowRequest(APIManager.build(ApiEndpoint.UNFOLLOW_WOKER), desiredAction);
                            return;
                        case FOLLOW_WOKER:
                            sendFollowRequest(APIManager.build(ApiEndpoint.FOLLOW_WOKER), desiredAction);
                            return;
                        case EDIT_PROFILE:
                            AccountUtils.openSettings(this);
                            return;
                    }
                }
                return;
            case R.id.country_flag_Btn:
            case R.id.addressFlagIV: {
                if (profile == null)
                    return;
                // the country is the last comma-separated part of the address
                String[] addressBlocks = profile.getAddress().split(",");
                // For example, "Paris, France" gives "France", and an address without a comma is
                // used whole.
                String country = addressBlocks[addressBlocks.length - 1].trim();
                Place place = new Place(profile.getCountryId(), country, Place.PlaceType.COUNTRY);
                ScoreboardLauncher.openScoreboardForPlace(activity, place);
                return;
            }
            // Categories load only in the expanded layout; a collapsed tap on the coins does
            // nothing.
            case R.id.wokbitsTV:
                if (expanded) {
                    loadCategories();
                }
                break;
            case R.id.camera_IV:
                openMediaPicker();
                break;
            case R.id.followers_TV:
                if (profile != null)
                    pageTitle = "profile_followers";
                break;
        }
        // pageTitle is set only by circles 1 and 2 and the followers count, and each of them needs
        // a loaded profile.
        if (pageTitle != null)
            openConversation(pageTitle);
    }

    /**
     * Reads the collapsed circle scale and the offset margin, inflates the layout and caches the
     * views used most. rootView and settingsButton are assigned before clearState, which uses
     * both. One's own profile gets its header from clearState; another user's starts with chat, a
     * grey play button and a grey head-to-head button until syncLocalUser lights them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent,
                             final Bundle bundle) {
        TypedValue value = new TypedValue();
        getResources().getValue(R.dimen.wps_circleLayout_scaleRatio, value, true);
        circleScaleRatio = value.getFloat();
        offsetMargin = getResources().getDimensionPixelSize(R.dimen.wps_offset_margin);
        rootView = inflater.inflate(R.layout.fragment_wps, parent, false);
        settingsButton = ((ImageButton) rootView.findViewById(R.id.settings_btn));
        followersText = (TextView) rootView.findViewById(R.id.followers_TV);
        contentView = rootView.findViewById(R.id.profileLayout);
        loadProfile();

        if (uid == AccountUtils.getLoggedInUser().getId()) {
            clearState();
        } else {
            ((ImageView) rootView.findViewById(R.id.profile_btn1_icon)).setImageResource(R.drawable.profile_w2_chat);
            ((TextView) rootView.findViewById(R.id.profile_btn1_lbl)).setText(R.string.chat);
            ((ImageView) rootView.findViewById(R.id.profile_btn2_icon)).setImageResource(R.drawable.profile_w2_play_grey);
            ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setText(R.string.play);
            ((TextView) rootView.findViewById(R.id.profile_btn2_lbl)).setTextColor(getResources().getColor(R.color.LightGrey));
            ((ImageView) rootView.findViewById(R.id.profile_btn3_icon)).setImageResource(R.drawable.profile_w2_h2h_grey);
            ((TextView) rootView.findViewById(R.id.profile_btn3_lbl)).setText(R.string.h2h);
            ((TextView) rootView.findViewById(R.id.profile_btn3_lbl)).setTextColor(getResources().getColor(R.color.LightGrey));
            settingsButton.setImageResource(R.drawable.follow_icon);
        }

        // Circles 3 to 7 start at state 1 because syncLocalUser writes their first stat, so the
        // next press moves to the second one. Only circle 3 gets a long-click listener, which
        // matches onClick leaving its expanded short press empty.
        rootView.findViewById(R.id.circle_3).setTag(R.id.place_holder, 1);
        rootView.findViewById(R.id.circle_3).setOnLongClickListener(this);
        rootView.findViewById(R.id.circle_4).setTag(R.id.place_holder, 1);
        rootView.findViewById(R.id.circle_5).setTag(R.id.place_holder, 1);

        rootView.findViewById(R.id.circle_6).setTag(R.id.place_holder, 1);
        rootView.findViewById(R.id.circle_7).setTag(R.id.place_holder, 1);

        rootView.findViewById(R.id.country_flag_Btn).setOnClickListener(this);
        rootView.findViewById(R.id.addressFlagIV).setOnClickListener(this);
        for (int clickableId : new int[]{R.id.avatarPicFrame, R.id.avatar_pic, R.id.gauge_view, R.id.profile_btn2,
                R.id.profile_btn3, R.id.circle_1, R.id.circle_2, R.id.circle_3, R.id.circle_4, R.id.circle_5,
                R.id.circle_6, R.id.circle_7, R.id.settings_btn, R.id.wokbitsTV, R.id.camera_IV, R.id.followers_TV}) {
            rootView.findViewById(clickableId).setOnClickListener(this);
        }
        // The container is disabled, and only the children registered above respond to taps.
        rootView.findViewById(R.id.circleLayout).setEnabled(false);
        // Button 1 uses its own listeners rather than this fragment.
        rootView.findViewById(R.id.profile_btn1).setOnLongClickListener(new LastLoginLongClickListener(this));
        rootView.findViewById(R.id.profile_btn1).setOnClickListener(new ProfileClickListener(this));
        return rootView;
    }

    /**
     * Cancels outstanding avatar loads started in onProfileUpdated before the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        TargetManager.getInstance().cancel();
        super.onDestroy();
    }

    /**
     * Only circle 3 is registered. When collapsed, a long press expands the profile; when
     * expanded, it advances the correct-questions cycle. Returning true consumes the event, so no
     * click follows the long press.
     */
    @Override
    public boolean onLongClick(View view) {
        if (view.getId() == R.id.circle_3) {
            if (expanded) {
                if (profile != null) {
                    updateCorrectQuestions();
                }
            } else {
                toggleLayout();
            }

        }
        return true;
    }
}
