/*
 * Makes every grid item span as many columns as the adapter's current mode returns, whatever its
 * position.
 */
package com.brabevex.wiki.ui.challenge2;

import android.support.v7.widget.GridLayoutManager;

import app.wiki.adapter.CIRandomAdapter;

class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final CiMasterFragment fragment;
    final CIRandomAdapter adapter;


    GridSpanLookup(CiMasterFragment fragment, CIRandomAdapter adapter) {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getMode();
    }
}
