/*
 * Supplies the handlers behind a share dialog opened from TagArticleFragment. Each handler sends
 * the same invite text through SharingUtils or FacebookManager, using the host fragment's
 * activity. The Facebook and Twitter handlers also send the link URI, and Facebook adds the image
 * URI. The plain-text and Twitter handlers dismiss the dialog at once. The Facebook handler
 * instead passes the dialog to a ShareCallback, which dismisses it when the share reports success
 * or error.
 */
package com.brabevex.wiki.ui.fragments;

import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.brabevex.wiki.R;

import app.callback.ActivityCallback;
import app.categories.FacebookManager;
import app.graph.SharingUtils;

class InviteSharingAction implements SharingUtils.SharingAction {
	final String shareText, imageUri, linkUri;
	final TagArticleFragment host;

	InviteSharingAction(TagArticleFragment host, String shareText, String imageUri, String linkUri) {
		this.host = host;
		this.shareText = shareText;
		this.imageUri = imageUri;
		this.linkUri = linkUri;
	}

	@Override
	public ActivityCallback getHost() {
		return host.activity;
	}

	@Override
	public void onShareOthers(AlertDialog dialog) {
		SharingUtils.shareText(host.activity, host.getString(R.string.invite_headline), shareText);
		dialog.dismiss();
	}

	@Override
	public void onInviteMail(AlertDialog dialog) {
		SharingUtils.shareText(host.activity, host.getString(R.string.invite_headline), shareText);
		dialog.dismiss();
	}

	@Override
	public void onFacebook(AlertDialog dialog) {
		// Both strings go through Uri.parse here, so linkUri and imageUri must be set for this
		// path.
		FacebookManager.getInstance().shareLink(host.activity, host.getString(R.string.WikiMaster_caption), shareText, Uri.parse(linkUri), Uri.parse(imageUri), new ShareCallback(this, dialog));
	}

	@Override
	public void onTwitter(AlertDialog dialog) {
		SharingUtils.shareTweet(host.activity, shareText, linkUri, false);
		dialog.dismiss();
	}
}
