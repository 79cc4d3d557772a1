/*
 * Handles the reply to a request made for a single notification row. onError, onHead and the
 * handle methods forward to ResponseHandlers. On any response, whatever its content, the row's
 * container switches to the bg_white background and the model's status is set to 0, so the view
 * and its model change together without a rebind.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.NotificationModel;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class NotificationCallback implements ResponseHandler<Void, Void> {
	final NotificationAdapter adapter;
	final NotificationAdapter.ViewHolder holder;
	final NotificationModel model;

	NotificationCallback(NotificationAdapter notificationAdapter, NotificationAdapter.ViewHolder viewHolder, NotificationModel notificationModel) {
		adapter = notificationAdapter;
		holder = viewHolder;
		model = notificationModel;
	}


	@Override
	public void onError(String s) {
		ResponseHandlers.dispatchError(this, s);
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<Void, Void> baseHttpResponse) {
		holder.container.setBackgroundResource(R.drawable.bg_white);
		// The response body is not read; reaching onResponse is enough to set status 0.
		model.setStatus(0);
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
