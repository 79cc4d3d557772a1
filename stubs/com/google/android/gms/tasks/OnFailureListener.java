// Stand-in for Play Services' OnFailureListener (com.google.android.gms.tasks, a host service not rebuilt).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
