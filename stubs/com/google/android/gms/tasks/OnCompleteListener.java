// Stand-in for Play Services' OnCompleteListener (com.google.android.gms.tasks, a host service not rebuilt).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
