/*
 * Response handler whose response body and error callbacks do nothing. Head, cancel, failure and
 * success events are passed to the shared ResponseHandlers dispatchers along with this handler.
 */
package app.wiki.adapter;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class EmptyCallback implements ResponseHandler<Void, Void> {

  final QuestionAdapter owner;

  EmptyCallback(QuestionAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onHead(BaseHttpResponse.Head head) {
    ResponseHandlers.dispatchHead(this, head);
  }

  @Override
  public void onResponse(BaseHttpResponse<Void, Void> response) {

  }

  @Override
  public void onError(String error) {

  }

  @Override
  public boolean handleCancel() {
    // The dispatcher's boolean result is returned unchanged, and it decides whether the cancel
    // counts as handled.
    return ResponseHandlers.dispatchCancel(this);
  }

  @Override
  public boolean handleFailure(String message) {
    return ResponseHandlers.dispatchFailure(this, message);
  }

  @Override
  public boolean handleSuccess(String message) {
    return ResponseHandlers.dispatchSuccess(this, message);
  }
}
