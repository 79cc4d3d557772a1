/*
 * Receives Firebase data messages and turns them into system notifications. onMessageReceived
 * converts the payload to a Bundle, loads the sender's avatar off the main thread when one is
 * given, and then calls showNotification. showNotification first rebroadcasts the payload, stores
 * the badge count and applies it to the launcher icon. It then stops unless the message is for the
 * logged-in user, notifications are not muted and the type is shown. The push type selects one of
 * the PendingIntent builders, each opening BaseHeaderActivity or SharingActivity on a given
 * fragment through a TaskStackBuilder, while onNewToken broadcasts refreshed tokens within the
 * app's own package.
 */
package com.brabevex.wiki.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import app.graph.ImageLoader;
import app.navigation.AccountUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.corelibrary.service.BroadcastSender;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.model.HomeChallenges;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.util.WOKWikiApp;

import thumb.url.AppUtils;
import thumb.url.ImageUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import timber.log.Timber;

import java.net.URLDecoder;
import java.util.Date;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Charset that URLDecoder uses for the percent-encoded title and message.
     */
    private final String charsetName = "UTF-8";

    /**
     * Target for every push type without its own branch: opens the home fragment and, unlike the
     * other builders, sets neither flag_back_home nor notification_num.
     */
    private PendingIntent homePendingIntent(int _notificationNum) {
        Bundle extras = new Bundle();
        extras.putSerializable("wok_fragment_type",
                FragmentFactory.WOKFragment.LQ_HOME);

        Intent intent = new Intent(this, BaseHeaderActivity.class);
        intent.putExtras(extras);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(intent);

        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with this request code and an
        // equal intent, so a tap always delivers the newest extras.
        return stackBuilder.getPendingIntent(_notificationNum, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent chatPendingIntent(int _notificationNum, String opponentID, String userName, String avatarUrl) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent _intent = new Intent(this, BaseHeaderActivity.class);

        _intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CHAT);
        _intent.putExtra("flag_back_home", true);
        _intent.putExtra("notification_num", _notificationNum);

        // The name is split on single spaces and only the first two parts are kept. For example,
        // "Ana Maria Lopez" gives first "Ana" and last "Maria", and an empty name gives first ""
        // because split returns one empty part.
        String[] user = userName.split(" ");
        String _firstName = "", _lastName = "";

        if (user.length > 0) {
            _firstName = user[0];
        }
        if (user.length > 1) {
            _lastName = user[1];
        }

        // Long.valueOf accepts any long id, but the request code below uses Integer.parseInt,
        // which throws for ids beyond the int range; showNotification's catch then drops the
        // notification.
        UserBase _userBase = AccountUtils.createUserBaseWithBits(Long.valueOf(opponentID), _firstName, _lastName, avatarUrl, 0);
        _intent.putExtra("user_obj", _userBase);
        stackBuilder.addNextIntent(_intent);

        return stackBuilder.getPendingIntent(Integer.parseInt(opponentID), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Opens the review-questions fragment for one question id. The id doubles as request code and
     * notification_num after a narrowing cast that keeps only its low 32 bits.
     */
    private PendingIntent reviewQuestionsPendingIntent(long _qid) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent _intent = new Intent(this, BaseHeaderActivity.class);
        _intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
        _intent.putExtra("qid", _qid);
        // Stored as an int like the other builders, since BaseHeaderActivity reads it with getInt.
        _intent.putExtra("notification_num", (int) _qid);
        _intent.putExtra("flag_back_home", true);

        stackBuilder.addNextIntent(_intent);
        return stackBuilder.getPendingIntent((int) _qid, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Assembles a HomeChallenges from the push fields, with th as the tag icon and the given user
     * as its user, and passes it serialized under challenge_obj to SharingActivity.
     */
    private Intent challengeReviewIntent(int _notificationNum, long tagID, String tagName, String chid, UserBase userBase, TagWOKer opp, String th) {
        HomeChallenges homeChallenge = new HomeChallenges();

        WikiTag tag = new WikiTag();
        tag.setId(tagID);
        tag.setName(tagName);
        tag.setIcon(th);
        homeChallenge.setWikiTag(tag);
        // Long.valueOf throws NumberFormatException for a null or non-numeric chid, which ends
        // showNotification through its catch.
        homeChallenge.setChallengeId(Long.valueOf(chid));
        homeChallenge.setQuizId(Long.valueOf(opp.getQuizId()));
        homeChallenge.setOpp(opp);
        homeChallenge.setUser(userBase);

        Bundle reviewBundle = new Bundle();
        reviewBundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.CHALLENGE_REVIEW);
        reviewBundle.putSerializable("challenge_obj", homeChallenge);
        reviewBundle.putBoolean("flag_back_home", true);
        reviewBundle.putInt("notification_num", _notificationNum);

        Intent reviewIntent = new Intent(this, SharingActivity.class);
        reviewIntent.putExtras(reviewBundle);

        return reviewIntent;
    }

    /**
     * Writes the quiz id into the caller's opp object itself, so that TagWOKer keeps it
     * afterwards, then packs tag and opponent into a challenge-loading intent.
     */
    private Intent takeChallengeIntent(int _notificationNum, long tagID, String tagName, String quizID, TagWOKer opp) {
        WikiTag tag = new WikiTag();
        tag.setId(tagID);
        tag.setName(tagName);
        opp.setQuizId(Long.valueOf(quizID));

        // Opens as QuizNavigator.startChallengeForTagCode does, so the quiz is fetched first.
        Bundle bundle = new Bundle();
        bundle.putSerializable("wok_fragment_type", FragmentFactory.WOKFragment.CHALLENGE_LOADING);
        bundle.putSerializable("tag_object", tag);
        bundle.putSerializable("w2_obj", opp);
        bundle.putBoolean("flag_back_home", true);
        bundle.putInt("notification_num", _notificationNum);

        Intent takeChallengeIntent = new Intent(this, BaseHeaderActivity.class);
        takeChallengeIntent.putExtras(bundle);

        return takeChallengeIntent;
    }

    /**
     * Builds the look shared by every push type; callers add only the content intent, actions and
     * id. On Android O and later the channel must exist before posting, so it is created on each
     * call, and re-creating an existing channel id adds no second channel.
     */
    private NotificationCompat.Builder createNotificationBuilder(NotificationManager notificationManager, Bitmap bitmap, String title, String body) {
        String channelId = getString(R.string.default_notification_channel_id);
        String channelName = getString(R.string.wikimaster_feeds);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setContentTitle(title);

        // A null bitmap, from a missing avatar or a failed download, leaves the notification
        // without a large icon.
        final Bitmap _largeBitmap = bitmap != null ?
                ImageUtil.toLargeIcon(bitmap) : null;
        notificationBuilder.setLargeIcon(_largeBitmap);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentText((CharSequence) body);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setWhen(new Date().getTime());
        applyNotificationIcon(notificationBuilder);

        // The body passes through WikiUiUtils.wrapText(body, 35) and is split on newlines; each
        // part becomes one line of the expanded InboxStyle view.
        final String[] _BODIES = WikiUiUtils.wrapText(body, 35).split("\n");

        NotificationCompat.InboxStyle _bigStyle = new NotificationCompat.InboxStyle();
        _bigStyle.setBigContentTitle(title);

        for (String _BODY : _BODIES)
            _bigStyle.addLine(_BODY);

        notificationBuilder.setStyle(_bigStyle);

        return notificationBuilder;
    }

    private void applyNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        int _resId;
        // From Lollipop on, a separate drawable is the small icon; older versions use the mipmap
        // logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            _resId = R.drawable.notification_w_white;
        } else {
            _resId = R.mipmap.wikimaster_logo;
        }

        notificationBuilder.setSmallIcon(_resId);
    }

    private PendingIntent challengeReviewPendingIntent(int _notificationNum, long tagID, String tagName, String chid, UserBase userBase, TagWOKer opp, String th) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(challengeReviewIntent(_notificationNum, tagID, tagName, chid, userBase, opp, th));

        // Integer.valueOf unboxes to the request code and, like parseInt, throws for a non-numeric
        // or out-of-range chid.
        return stackBuilder.getPendingIntent(Integer.valueOf(chid), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private PendingIntent takeChallengePendingIntent(int _notificationNum, long tagID, String tagName, String quizID, TagWOKer opp) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(takeChallengeIntent(_notificationNum, tagID, tagName, quizID, opp));

        return stackBuilder.getPendingIntent(Integer.parseInt(quizID), PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private Intent profileIntent(int _notificationNum, long uid) {
        Bundle extras = new Bundle();
        extras.putSerializable("wok_fragment_type",
                FragmentFactory.WOKFragment.PROFILE);
        extras.putSerializable("uid", uid);
        extras.putBoolean("flag_back_home", true);
        extras.putInt("notification_num", _notificationNum);

        Intent intent = new Intent(this, BaseHeaderActivity.class);
        intent.putExtras(extras);

        return intent;
    }

    public PendingIntent profilePendingIntent(int _notificationNum, long uid) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent intent = profileIntent(_notificationNum, uid);
        // The action keeps this apart from other screens' intents that share the request code.
        intent.setAction("profile");
        stackBuilder.addNextIntent(intent);

        // The request code comes from the profile's uid, not from the notification number. So all
        // notifications for the same profile share one slot, and each new one cancels and replaces
        // the previous pending intent.
        int widgetId = (int) uid;
        return stackBuilder.getPendingIntent(widgetId, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Create and show a notification for the received FCM message.
     *
     * @param messageData data from the message payload.
     * @param bitmap      large icon, may be null.
     */
    public void showNotification(Bundle messageData, Bitmap bitmap) {
        // One catch covers the whole method. A missing or non-numeric field stops processing at
        // that point and is only logged, while steps already done, such as the broadcast, remain
        // done.
        try {
            UserBase _loggedInUser = AccountUtils.getLoggedInUser();

            // A missing type becomes -1, which reaches the default branch and opens home.
            int _pushType = Integer.parseInt(messageData.getString("type", "-1"));

            Intent broadCastIntent = new Intent();
            broadCastIntent.putExtras(messageData);

            // The payload is rebroadcast before any filtering, so receivers also see pushes for
            // other users, muted pushes and types 5, 10 and 11; EventReceiver turns it into
            // handler message 1.
            BroadcastSender.sendBroadcastWithExtras(this,
                    "notification_received", messageData);

            // badge has no default, so a missing or non-numeric value throws here: no badge is
            // stored and no notification is shown.
            int _badge = Integer.parseInt(messageData.getString("badge"));
            WOKerDataRealmHelper.getInstance().executeExtraTransaction(new BadgeUpdateCallback(this, _badge));

            // The Realm record and the launcher badge get the same count.
            ShortcutBadger.applyCount(this, _badge);


            // Silent exits come in this order: no logged-in user, types 10 and 11, muted
            // notifications, then a uid that differs from the logged-in user's id.
            if (_loggedInUser == null) return;

            if (_pushType == 10 || _pushType == 11)
                return;

            if (WOKerDataRealmHelper.getInstance().getUserExtra().isMuteNotification())
                return;

            Timber.d("Push notification not muted!");


            String chid = messageData.getString("chid");
            String oppID = messageData.getString("oppid", "0");
            String quizID = messageData.getString("qzid");
            String tagID = messageData.getString("tid");
            String qid = messageData.getString("qid");
            String tagName = messageData.getString("tn", "");
            String opponentName = messageData.getString("oppn", "");
            // title and message have no defaults, and URLDecoder.decode throws a
            // NullPointerException when either is missing, which ends the method.
            String title = URLDecoder.decode(messageData.getString("title"), charsetName);
            String body = URLDecoder.decode(messageData.getString("message"), charsetName);
            String uid = messageData.getString("uid");

            Timber.i(messageData.toString());

            // Long.valueOf throws on a missing uid, so a push without uid is never shown.
            if (!(_loggedInUser.getId() == Long.valueOf(uid))) {
                return;
            }

            TagWOKer opp = new TagWOKer();
            opp.setId(Long.valueOf(oppID));

            String[] friend = opponentName.split(" ");
            String firstName = "", lastName = "";

            // Only a name with exactly two parts is used. "Ana" and "Ana Maria Lopez" both leave
            // first and last name empty, whereas chatPendingIntent keeps up to two parts.
            if (friend.length == 2) {
                firstName = friend[0];
                lastName = friend[1];
                opp.setFirstName(firstName);
                opp.setLastName(lastName);
            } else {
                opp.setFirstName(firstName);
                opp.setLastName(lastName);
            }

            String avatar = messageData.getString("avatar");
            String tagIcon = messageData.getString("th");


            opp.setAvatar(avatar);

            Timber.d("Avatar: %s", avatar);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            int notificationId;
            Notification _notification;

            // All branches share this builder and differ only in content intent, actions and
            // notification id.
            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(notificationManager, bitmap, title, body);

            // Each push type opens its own page:
            // 1. Challenge opens the take quiz page
            // 2. Review opens the review quiz page
            // 3. Profile pushes open the profile page, others the home page

            switch (_pushType) {
                case 0:// review
                    // Review push: chid serves as notification_num, request code and notification
                    // id, so a later push for the same challenge replaces this notification. The
                    // Profile action opens the opponent.
                    PendingIntent pendingIntent = challengeReviewPendingIntent(Integer.parseInt(chid), Long.valueOf(tagID), tagName, chid, _loggedInUser, opp, tagIcon);
                    notificationBuilder.setContentIntent(pendingIntent);

                    // review challenge will launch review quiz page
                    notificationBuilder.addAction(R.mipmap.notification_review, "Review", pendingIntent);
                    PendingIntent profilePendingIntent = profilePendingIntent(Integer.parseInt(chid), Long.valueOf(oppID));
                    notificationBuilder.addAction(R.mipmap.notification_w, "Profile", profilePendingIntent);

                    notificationId = Integer.parseInt(chid);
                    _notification = notificationBuilder.build();
                    break;
                case 1: //challenge
                    // Challenge push: quizID plays the role that chid plays for reviews, and
                    // takeChallengePendingIntent also stores it on opp.
                    PendingIntent takeQuizIntent = takeChallengePendingIntent(Integer.parseInt(quizID), Long.valueOf(tagID), tagName, quizID, opp);
                    notificationBuilder.setContentIntent(takeQuizIntent);
                    // take challenge will launch take quiz page
                    notificationBuilder.addAction(R.mipmap.notification_play, "Play", takeQuizIntent);
                    PendingIntent reviewProfilePendingIntent = profilePendingIntent(Integer.parseInt(quizID), Long.valueOf(oppID));
                    notificationBuilder.addAction(R.mipmap.notification_w, "Profile", reviewProfilePendingIntent);

                    notificationId = Integer.parseInt(quizID);
                    _notification = notificationBuilder.build();
                    break;
                case 2: //profile
                    // Adding the type keeps this id apart from the type-3 chat id for the same
                    // opponent. For oppID 42 this gives 44 here and 45 for chat, and parseInt
                    // limits oppID to the int range.
                    PendingIntent _profilePendingIntent = profilePendingIntent(Integer.parseInt(oppID) + _pushType, Long.valueOf(oppID));
                    notificationBuilder.setContentIntent(_profilePendingIntent);
                    notificationBuilder.addAction(R.mipmap.notification_w, "Profile", _profilePendingIntent);

                    notificationId = Integer.parseInt(oppID) + _pushType;
                    _notification = notificationBuilder.build();
                    break;
                case 3: //Chat
                    // No notification is posted when the chat fragment is current and its
                    // getLastShownTime equals the opponent id.
                    if (WOKWikiApp.getCurrentFragment() != null) {
                        if (WOKWikiApp.getCurrentFragment() == FragmentFactory.WOKFragment.CHAT &&
                                WOKWikiApp.getCurrentFragment().getLastShownTime() == Long.valueOf(oppID))
                            return;
                    }
                    // The title is passed as the user name, so chatPendingIntent splits the title
                    // into first and last name.
                    PendingIntent _chatPendingIntent = chatPendingIntent(_pushType + Integer.parseInt(oppID), oppID, title, avatar);

                    notificationId = _pushType + Integer.parseInt(oppID);
                    notificationBuilder.setContentIntent(_chatPendingIntent);
                    _notification = notificationBuilder.build();
                    break;
                case 4: //review questions
                    // qid becomes the notification id; parseInt here throws for values beyond the
                    // int range, while the pending intent narrows qid with a cast.
                    PendingIntent _reviewQuestionsPendingIntent = reviewQuestionsPendingIntent(Long.valueOf(qid));

                    notificationId = Integer.parseInt(qid);
                    notificationBuilder.setContentIntent(_reviewQuestionsPendingIntent);
                    _notification = notificationBuilder.build();
                    break;
                case 5:
                    // Type 5 is never shown, but its broadcast and badge update above have already
                    // happened.
                    return;
                default: // others
                    // Any other type, including the -1 default, opens home with id type plus uid.
                    // For example, type 7 for uid 100 gives 107.
                    PendingIntent _defaultPendingIntent = homePendingIntent(_pushType + Integer.parseInt(uid));

                    notificationId = _pushType + Integer.parseInt(uid);
                    notificationBuilder.setContentIntent(_defaultPendingIntent);
                    _notification = notificationBuilder.build();
                    break;
            }
            // Posting with an id that is already shown replaces that notification instead of
            // adding a new one.
            notificationManager.notify(notificationId, _notification);
        } catch (Exception e) {
            Timber.e("Error : %s", e.getMessage());
        }
    }

    /**
     * CheckResult is suppressed because the subscription is not kept; the chain ends once the
     * bitmap arrives or fails.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Timber.d("From: %s", message.getFrom());

        // Only data payloads lead to showNotification; a notification-only message is just logged
        // below.
        if (message.getData().size() > 0) {
            Timber.d("Message data payload: %s", message.getData());

            final Bundle _bundle = AppUtils.toBundle(message.getData());
            final String _url = _bundle.getString("avatar");

            // With an avatar URL, the bitmap is fetched on the io scheduler and the notification
            // is shown on the main thread. A failed fetch, including a null result that
            // fromCallable rejects, still shows the notification without a large icon. Without a
            // URL, the notification is shown at once on the calling thread.
            if (_url != null) {
                Observable.fromCallable(() -> ImageLoader.fetchBitmap(this, _url))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bitmap -> {
                                showNotification(_bundle, bitmap);
                            }, e -> {
                                showNotification(_bundle, null);
                            });
            } else {
                showNotification(_bundle, null);
            }
        }

        if (message.getNotification() != null)
            Timber.d("Message Notification Body: %s", message.getNotification().getBody());
    }

    @Override
    public void onNewToken(String token) {
        // The refreshed token goes out as a broadcast limited to this package, and EventReceiver
        // handles that action as message 101.
        Intent _intent = new Intent("token_updated");
        _intent.setPackage(getPackageName());
        _intent.putExtra("fcm_refreshed_token", token);
        sendBroadcast(_intent);
    }
}
