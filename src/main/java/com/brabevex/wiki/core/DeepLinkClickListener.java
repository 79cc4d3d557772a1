/*
 * Click handler made by BaseFragment.bindDeepLinks that turns a deep link URI into a screen
 * launch. The URI host, uppercased, must name a FragmentFactory.WOKFragment constant; a host of
 * "quiz_list" would be looked up as QUIZ_LIST. The screen type and the extras go into an intent
 * for targetActivity, which is started from the fragment.
 */
package com.brabevex.wiki.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.brabevex.connectionlayer.model.MoreLinks;

import java.util.Set;

import logging.core.Logger;

class DeepLinkClickListener implements View.OnClickListener {
	final BaseFragment fragment;
	final Uri deepLinkUri;
	final Bundle extras;
	final MoreLinks.Link link ;
	final Class targetActivity;

	DeepLinkClickListener(BaseFragment fragment, Uri deepLinkUri, Bundle extras,
			MoreLinks.Link link, Class targetActivity) {
		super();
		this.fragment = fragment;
		this.deepLinkUri = deepLinkUri;
		this.extras = extras;
		this.link = link;
		this.targetActivity = targetActivity;
	}

	@Override
	public void onClick(View v) {
		String schema = deepLinkUri.getScheme();
		String host = deepLinkUri.getHost();
		// A URI without a scheme or host cannot name a screen, so the click does nothing.
		if(schema == null || host == null)
			return;
		// A fresh bundle keeps the fragment's shared arguments unchanged across clicks.
		Bundle extras = new Bundle();
		extras.putAll(this.extras);
		extras.putString("api", link.getApi());
		FragmentFactory.WOKFragment frag = null;
		try {
			 // valueOf throws for an unknown name, and the catch turns that into a silent no-op.
			 // Query parameters are copied after "api", so a parameter named "api" replaces the
			 // link's value.
			 frag = FragmentFactory.WOKFragment.valueOf(host.toUpperCase());
			Set<String> queryParams = deepLinkUri.getQueryParameterNames();
			if (queryParams != null && !queryParams.isEmpty()) {

				for (String param : queryParams) {
					extras.putString(param, deepLinkUri.getQueryParameter(param));
				}
			}
		} catch (Exception e) {
			frag = null;
			Logger.log("Not valid screen name as schema");
		}
		if(frag == null)
			return;
		// Set last, so a query parameter of this name cannot change the target screen.
		extras.putSerializable("wok_fragment_type", frag);
		Intent intent = new Intent(fragment.activity, targetActivity);
		intent.putExtras(extras);
		fragment.startActivity(intent);
	
	}
}
