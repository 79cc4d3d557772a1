// Stand-in for Play Services' OnSuccessListener (com.google.android.gms.tasks, a host service not rebuilt).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
