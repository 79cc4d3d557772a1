/*
 * Click handler that opens a chat with the given user from the owning WorkerSearchAdapter's
 * activity, started for a result so the reply comes back under request code 106.
 */
package app.wiki.adapter;

import android.view.View;

import app.navigation.ChatNavigator;

import com.brabevex.connectionlayer.realm.UserBase;

class UserBaseOpenClick implements View.OnClickListener {

    final WorkerSearchAdapter owner;
    final UserBase user;

    UserBaseOpenClick(WorkerSearchAdapter owner, UserBase user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        ChatNavigator.openChatForResult(owner.activity, user, 106);
    }

}
