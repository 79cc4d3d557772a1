/*
 * Runnable that keeps an H2hFragment and a response from construction and, when run, hands that
 * same response to the fragment's handleLoadedResponse.
 */
package com.brabevex.wiki.ui.graph;

import com.brabevex.connectionlayer.http.BaseHttpResponse;

class ApplyResponseTask implements Runnable {
        final H2hFragment fragment;
        final BaseHttpResponse response;

        ApplyResponseTask(H2hFragment fragment, BaseHttpResponse response) {
            this.fragment = fragment;
            this.response = response;
        }

        @Override
        public void run() {
            fragment.handleLoadedResponse(response);
        }
    }
