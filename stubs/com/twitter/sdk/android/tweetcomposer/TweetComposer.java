// Stand-in for Twitter Kit's TweetComposer (com.twitter.sdk.android.tweetcomposer, a host service not rebuilt): show() hands the tweet text and link to the system share sheet (an ACTION_SEND intent).
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.net.URL;

public class TweetComposer {
    private TweetComposer() {
    }

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Intent createIntent() {
            StringBuilder sb = new StringBuilder(text == null ? "" : text);
            if (url != null) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(url);
            }
            // Builds a plain-text ACTION_SEND that any app can take, unlike Twitter Kit's
            // createIntent, which targets the Twitter app or opens a web intent in a browser when
            // that app is absent.
            return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, sb.toString());
        }

        public void show() {
            Intent intent = createIntent();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
