// Stand-in for the Facebook SDK's AppInviteDialog under its obfuscated name d_2: its Result with a() = getData.
package com.facebook.share.c;

import android.os.Bundle;

import com.facebook.share.widget.AppInviteDialog;

public final class d_2 {
    private d_2() {
    }

    public static class Result extends AppInviteDialog.Result {
        public Result(Bundle data) {
            super(data);
        }

        public Bundle a() {
            return getData();
        }
    }
}
