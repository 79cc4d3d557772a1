// Stand-in for AndroidSwipeLayout's SimpleSwipeListener under its obfuscated name b_2: a() = onStartOpen, c() = onOpen, d() = onClose.
package com.daimajia.swipe;

public class b_2 extends SimpleSwipeListener {
    public void a(SwipeLayout layout) {
    }

    public void c(SwipeLayout layout) {
    }

    public void d(SwipeLayout layout) {
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        a(layout);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        c(layout);
    }

    @Override
    public void onClose(SwipeLayout layout) {
        d(layout);
    }
}
