/*
 * On a long press, fills the last-login text with either "online" or the formatted last-login date
 * and time, then flips the pressed FlipView to show it.
 */
package com.brabevex.wiki.ui.profile;

import android.view.View;
import android.widget.TextView;

import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.R;

import eu.davidea.flipview.FlipView;

class LastLoginLongClickListener implements View.OnLongClickListener {

    final ProfileFragment owner;

    LastLoginLongClickListener(final ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true in these guard cases still consumes the long press, even though nothing
        // is shown.
        if (owner.isActivityGone() || owner.rootView == null)
            return true;
        if (owner.profile == null || owner.profile.getLastLogin() == null)
            return true;
        //update the view here
        TextView lastLoginTextView = (TextView) owner.rootView.findViewById(R.id.last_login_tv);
        // An online user shows the online label; otherwise the date is inserted into the
        // wn_last_login format string.
        lastLoginTextView.setText((owner.profile.isOnline()) ? owner.getString(R.string.online) : String.format(owner.getString(R.string.wn_last_login), DateUtils.formatDateWithTime(owner.profile.getLastLogin())));
        // Only a FlipView is flipped; any other view just gets its text updated.
        if (v instanceof FlipView) {
            ((FlipView) v).flip(true);
        }
        return true;
    }
}
