package app.wiki.adapter;

import android.content.DialogInterface;

import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.service.AwardsUpdaterService;

/**
 * Any dialog button closes the awards progress dialog; which button is ignored.
 */
class DialogCloseListener implements DialogInterface.OnClickListener {
    final AwardsAdapter adapter;

    DialogCloseListener(AwardsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DialogHelper.dismissProgressDialog(adapter.activity, adapter.progressDialog);
        // With the dialog gone, the download reports its progress and end as notifications.
        AwardsUpdaterService.showNotification = true;
    }
}
