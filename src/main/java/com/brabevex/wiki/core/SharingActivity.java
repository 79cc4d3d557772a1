/*
 * Header activity that owns the app's share dialog, built once in onCreate, and carries out each
 * choice from it: plain-text share, HTML email invite, Facebook link share and tweet. Each handler
 * dismisses the dialog first and logs the choice to AnalyticsLogger. The Facebook, other and
 * Twitter handlers take the share text from the active fragment's tag when that fragment is a
 * BaseFragment with a non-null tag, and otherwise from a string resource.
 */
package com.brabevex.wiki.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.brabevex.wiki.R;

import app.callback.ActivityCallback;
import app.categories.FacebookManager;
import app.graph.AnalyticsLogger;
import app.graph.SharingUtils;

public class SharingActivity extends BaseHeaderActivity implements SharingUtils.SharingAction {

    private AlertDialog shareDialog;

    @Override
    public ActivityCallback getHost() {
        return this;
    }


    @Override
    public void onShareOthers(AlertDialog dialog) {
        dialog.dismiss();
        AnalyticsLogger.logShare(this, "other");
        android.support.v4.app.Fragment active = getActiveFragment();

        String tag = null;

        if (active instanceof BaseFragment) {
            tag = ((BaseFragment) active).getFragmentTag();
        }

        // With a tag, the invite message is appended on a new line after it;
        // Html.fromHtml(...).toString() turns the resource's markup into plain text.
        if (tag != null) {
            tag += "\n" + Html.fromHtml(getString(R.string.share_action_msg)).toString();
        } else {
            tag = Html.fromHtml(getString(R.string.share_action_msg)).toString();
        }

        SharingUtils.shareText(this, getString(R.string.invite_headline), tag);
    }

    @Override
    public void onInviteMail(AlertDialog dialog) {
        dialog.dismiss();
        SharingUtils.sendHtmlEmail(this, getString(R.string.invite_headline), getString(R.string.email_invite_msg));
        AnalyticsLogger.logShare(this, "share_mail");
    }


    @Override
    public void onFacebook(AlertDialog dialog) {
        dialog.dismiss();

        android.support.v4.app.Fragment active = getActiveFragment();

        String tag = null;

        if (active instanceof BaseFragment) {
            tag = ((BaseFragment) active).getFragmentTag();
        }

        // Falls back to the share description, so shareLink always gets non-null text.
        if (tag == null) {
            tag = getString(R.string.share_description);
        }


        FacebookManager.getInstance().shareLink(this, tag, getString(R .string.WikiMaster_caption),
                Uri.parse("https://fb.me/APP_LINK_ID"),
                Uri.parse("https://media.example/images/banners/top_cover_1200x630.png"), new ShareCallback(this));

        AnalyticsLogger.logShare(this, "FB");
    }

    @Override
    public void onTwitter(AlertDialog dialog) {
        dialog.dismiss();
        AnalyticsLogger.logShare(this, "twitter");

        android.support.v4.app.Fragment active = getActiveFragment();

        String tag = null;
        boolean hasQuestion = false;

        if (active instanceof BaseFragment) {
            tag = ((BaseFragment) active).getFragmentTag();
        }

        // hasQuestion tells shareTweet whether the text came from the fragment rather than the
        // default message.
        if (tag != null) {
            hasQuestion = true;

        } else {
            tag = getString(R.string.twitter_share_message);
        }

        SharingUtils.shareTweet(this, tag, "https://app.example/download", hasQuestion);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to FacebookManager after the superclass has seen it.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shareDialog = SharingUtils.showSharingDialog(this);
    }

    /**
     * Shows the dialog built in onCreate; before onCreate has run, shareDialog is still null.
     */
    public void showShareDialog() {
        shareDialog.show();
    }

}
