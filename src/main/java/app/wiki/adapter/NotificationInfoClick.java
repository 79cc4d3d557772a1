/*
 * Clickable span inside a notification's text that opens the referenced tag by name and language
 * id. It uses the data provider's base activity and passes false as the final argument to
 * WikiLauncher.openTagByName.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.model.NotificationModel;

import app.navigation.WikiLauncher;
import span.NoOpClickableSpan;

class NotificationInfoClick extends NoOpClickableSpan {
    final NotificationAdapter owner;
    final NotificationModel model;


    NotificationInfoClick(final NotificationAdapter owner, final NotificationModel model) {
        this.owner = owner;
        this.model = model;
    }


    @Override
    public void onClick(final View widget) {
        WikiLauncher.openTagByName(owner.dataProvider.getBaseActivity(), model.getInfo().getName(), model.getInfo().getLngid(), false);
    }
}
