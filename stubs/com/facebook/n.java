// Stand-in for the Facebook SDK's FacebookCallback under its obfuscated name n: a(result) = onSuccess, a(q) = onError.
package com.facebook;

public interface n<RESULT> extends FacebookCallback<RESULT> {
    void a(RESULT result);

    void a(q error);

    @Override
    default void onSuccess(RESULT result) {
        a(result);
    }

    @Override
    default void onError(FacebookException error) {
        a(error instanceof q ? (q) error : new q(error.getMessage()));
    }
}
