/*
 * Loads pages of notifications into a NotificationAdapter, using its nextPageUrl to tell the first
 * page from later ones. A head status of 1 or more means data: the first page replaces the list,
 * later pages are appended, and the next page link is stored when present. A status of 0 shows a
 * welcome alert on the first page only and hides the empty state. The finally block then calls
 * showEmptyState on every outcome.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.NotificationModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

import java.util.List;

class NotificationListCallback implements  ResponseHandler<List<NotificationModel>,More> {
	final NotificationAdapter owner;

	NotificationListCallback(NotificationAdapter notificationAdapter) {
		owner = notificationAdapter;
	}


	@Override
	public void onError(String s) {
		owner.dataProvider.showEmptyState();
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<List<NotificationModel>,More> response) {
		try {
			if (response != null && response.getHead().getStatus() >= 1) {

				// A null nextPageUrl means no page has been loaded yet, so the list is replaced
				// rather than appended.
				if (owner.nextPageUrl == null) {
					owner.setNotifications(response.getData());
				} else {
					owner.appendNotifications(response.getData());
				}

				// When no page data comes back nextPageUrl keeps its old value.
				if (response != null && response.getMore() != null && response.getMore().getPage() != null){
					owner.nextPageUrl = response.getMore().getPage().getNext();
				}

			} else if (response != null && response.getHead().getStatus() == 0) {
				if (owner.nextPageUrl == null)
					DialogHelper.showSimpleAlert(owner.context,
							R.string.men_welcome);
				owner.dataProvider.hideEmptyState();
			}
		} finally {
			// Runs after either branch, and also when a branch throws, so showEmptyState is always
			// the last provider call here.
			owner.dataProvider.showEmptyState();
		}
	}
	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String s) {
		return ResponseHandlers.dispatchFailure(this, s);
	}

	@Override
	public boolean handleSuccess(String s) {
		return ResponseHandlers.dispatchSuccess(this, s);
	}
}
