/*
 * Handles the reply to a GroupSaveClickListener request, reading the dialog's state through that
 * listener. On success the group is the listener's own for an update or the returned one for a
 * create; its name is re-read from the text field, a Uri in the avatar view's tag is set and
 * uploaded for the group id, and the listener's callback gets the group. The other handler methods
 * delegate to ResponseHandlers.
 */
package app.navigation;

import android.net.Uri;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.model.Group;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import timber.log.Timber;

class GroupUpdateCallback implements ResponseHandler<Group, Void> {

  final GroupSaveClickListener listener;

  GroupUpdateCallback(GroupSaveClickListener listener1) {
    this.listener = listener1;
  }

  @Override
  public void onHead(BaseHttpResponse.Head head) {
    ResponseHandlers.dispatchHead(this, head);
  }

  @Override
  public void onResponse(BaseHttpResponse<Group, Void> response) {
    try {
      if (response.isSuccess()) {
        Group g = listener.group != null ? listener.group : response.getData();
        g.setName(listener.text.getText().toString().trim());
        if (listener.avatarView.getTag() instanceof Uri) {
          g.setImageUri((Uri) listener.avatarView.getTag());
          GroupHelper.startGroupImageUpload(listener.activity, (Uri) listener.avatarView.getTag(), g.getId());
        }
        listener.callback.onSuccess(g);
      }
    } catch (Exception e) {
      Timber.d("update_group %s", e.getMessage());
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
  public boolean handleFailure(String error) {
    return ResponseHandlers.dispatchFailure(this, error);
  }

  @Override
  public boolean handleSuccess(String message) {
    return ResponseHandlers.dispatchSuccess(this, message);
  }
}
