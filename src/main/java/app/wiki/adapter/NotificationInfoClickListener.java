/*
 * A clickable text span that opens the tag named in the notification's info, in that info's
 * language id, through the adapter's data provider context, passing false as the last launcher
 * flag.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.WikiLauncher;
import com.brabevex.wiki.model.NotificationModel;

import span.NoOpClickableSpan;

class NotificationInfoClickListener extends NoOpClickableSpan {
    final NotificationAdapter adapter;
    final NotificationModel model;

    NotificationInfoClickListener(NotificationAdapter adapter, NotificationModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View widget) {
        WikiLauncher.openTagByNameFromFragment(adapter.dataProvider.getCoreContext(), model.getInfo().getName(), model.getInfo().getLngid(), false);
    }

}
