package app.categories;

import app.callback.Callback;

/**
 * Bridges share outcomes to callback. Success passes result.a() as a string, and failure and
 * cancel both arrive as onError.
 */
class ShareListener implements com.facebook.n<com.facebook.share.c.d_2.Result> {
    final FacebookManager manager;
    final Callback callback;

    ShareListener(FacebookManager manager, Callback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }


    @Override
    public void a(com.facebook.share.c.d_2.Result result) {
        this.callback.onSuccess(result.a() == null ? null : result.a().toString());
    }

    @Override
    public void a(com.facebook.q exception) {
        this.callback.onError("Error -> " + exception.getMessage());
    }

    @Override
    public void onCancel() {
        // Cancel is reported as an error, so callers cannot tell it from a failure except by the
        // text.
        this.callback.onError("Cancelled!");
    }

}
