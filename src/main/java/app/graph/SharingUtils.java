/*
 * Offers sharing and contact actions from a host screen. showSharingDialog wires the dialog's
 * buttons to a SharingAction, except the rate button, which opens the store page directly. The
 * other helpers start send intents or a tweet composer. shareTweet and shareText then call
 * ReportService.reportShare.
 */
package app.graph;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ActivityCallback;
import app.resources.IdResources;
import app.resources.LayoutRes;
import app.resources.StringResources;

import java.net.URL;

import timber.log.Timber;

public class SharingUtils {
    /**
     * The caller supplies the host and one handler per share button. Each handler gets the dialog
     * so it can dismiss it.
     */
    public interface SharingAction {
        ActivityCallback getHost();

        void onShareOthers(AlertDialog dialog);

        void onInviteMail(AlertDialog dialog);

        void onFacebook(AlertDialog dialog);

        void onTwitter(AlertDialog dialog);
    }

    private static AlertDialog showSharingDialog(ActivityCallback host, SharingAction action) {
        View view = LayoutInflater.from(host.getContext()).inflate(LayoutRes.dialog_sharing_options, null);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(host.getContext());
        builder.setView(view);
        builder.setNegativeButton(StringResources.cancel_btn, null);
        // create does not show the dialog, so callers must call show on the returned dialog.
        AlertDialog ad = builder.create();
        view.findViewById(IdResources.rate_btn).setOnClickListener(v -> rateApp(host.getContext()));
        view.findViewById(IdResources.fb_share_btn).setOnClickListener(v -> action.onFacebook(ad));
        view.findViewById(IdResources.twitter_share_btn).setOnClickListener(v -> action.onTwitter(ad));
        view.findViewById(IdResources.share_others_btn).setOnClickListener(v -> action.onShareOthers(ad));
        view.findViewById(IdResources.invite_friend_mail_btn).setOnClickListener(v -> action.onInviteMail(ad));
        return ad;
    }

    public static AlertDialog showSharingDialog(SharingAction action) {
        // A null host stops the dialog before any view is inflated.
        if (action.getHost() == null) {
            throw new RuntimeException("CoreInterface Can not be null!");
        }
        return showSharingDialog(action.getHost(), action);
    }

    private static String buildTweetText(String tweetText) {
        final int allowedSize = 80;
        Timber.d("Tweet length before : %s", tweetText.length());
        // Text up to 83 characters is kept as it is. At 84 or more it is cut to 80 characters plus
        // "...", which is 83. The hashtags are appended in every case.
        if (tweetText.length() > allowedSize + 3) {
            tweetText = tweetText.substring(0, allowedSize) + "...";
        }
        Timber.d("Tweet length after : %s", tweetText.length());
        Timber.d("Tweet : %s", tweetText);
        return tweetText + " #wikiflip #wikimaster #wikipedia";
    }

    public static void rateApp(Context context) {
        ConnectionUtils.openPlayStorePage(context);
    }

    public static void sendSupportEmail(ActivityCallback host, String subject) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        // The app version name is appended straight after the subject, with no separator.
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject +
                ConnectionUtils.getAppVersionName(host.getContext()));

        host.getContext().startActivity(emailIntent);
    }

    public static void sendHtmlEmail(ActivityCallback host, String subject, String body) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The recipient list is empty, so the user picks the addresses in the mail app.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        // The body is converted from HTML to styled text before it is put into the intent.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body));
        host.getContext().startActivity(emailIntent);
    }

    public static void shareTweet(ActivityCallback host, String msg, String url, boolean appendHashtag) {
        // Any failure, including a malformed URL from new URL, is caught and logged. The share is
        // then not reported.
        try {
            TweetComposer.Builder builder = new TweetComposer.Builder(host.getContext());
            builder.text(appendHashtag ? buildTweetText(msg) : msg);
            builder.url(new URL(url));
            builder.show();
            ReportService.reportShare(host);
        } catch (Exception e) {
            Timber.d("Share twitter error! > %s", e.getMessage());
        }
    }

    public static void shareText(ActivityCallback host, String subject, String message) {
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
        sharingIntent.setType("text/plain");
        host.getContext().startActivity(sharingIntent);
        // The share is reported as soon as the intent starts, not once the user finishes sharing.
        ReportService.reportShare(host);
    }
}
