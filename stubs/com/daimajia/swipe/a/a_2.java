// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter under its obfuscated name a_2: a(int) = getSwipeLayoutResourceId.
package com.daimajia.swipe.a;

import android.support.v7.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

public abstract class a_2<VH extends RecyclerView.ViewHolder> extends RecyclerSwipeAdapter<VH> {

    public abstract int a(int position);

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return a(position);
    }
}
