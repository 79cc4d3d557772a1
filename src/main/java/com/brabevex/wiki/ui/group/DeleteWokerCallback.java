/*
 * Handles the reply to the GROUP_DELETE request sent after the remove dialog in
 * GroupUsersFragment, showing the server's head message as a short toast. Head, error, cancel,
 * failure and success events go to the shared ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.group;

import android.widget.Toast;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import thumb.url.AppUtils;

class DeleteWokerCallback implements ResponseHandler<Void,Void>{

	final
	RemoveWokerClickListener listener;

	DeleteWokerCallback(RemoveWokerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}
	
	@Override
	public void onResponse(BaseHttpResponse<Void , Void> response) {
		// With no response or no head, no toast is shown; the activity reached through the
		// listener's fragment is the toast context.
		if (response!=null && response.getHead()!=null){
			AppUtils.makeStyledToast( listener.fragment.activity, response.getHead().getMessage(), Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onError(String error) {
		ResponseHandlers.dispatchError(this, error);
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String network_msg) {
		return ResponseHandlers.dispatchFailure(this, network_msg);
	}

	@Override
	public boolean handleSuccess(String message) {
		return ResponseHandlers.dispatchSuccess(this, message);
	}
}
