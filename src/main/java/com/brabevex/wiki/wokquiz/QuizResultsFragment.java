/*
 * Lists the current user's quiz results, sorted latest, A-Z, Z-A or best. The sort is held as a
 * string, and buildRequest turns it into a request. loadData builds that request, makes sure an
 * adapter exists and loads the first page; the sort dialog, sort cycling and screen visibility all
 * go through it. Dialog positions 0 to 3 map to latest, AZ, ZA and best in both getSortIndex and
 * setSortFromIndex.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.FeedSort;
import app.navigation.Navigator;

public class QuizResultsFragment extends BaseRecyclerQuizFragment{
    /**
     * One of latest, AZ, ZA or best; it starts as latest and resetSort returns it there.
     */
    private String currentSort;

    private final String sortLatest = "latest";
    private final String sortAZ = "AZ";
    private final String sortZA = "ZA";
    private final String sortBest = "best";

    public QuizResultsFragment() {
        this.currentSort = "latest";
    }

    private void buildRequest() {
        this.request = APIManager.build(ApiEndpoint.MQ_RESULTS, APIVersion.API_2_7);
        // Every request carries the "me" URL parameter; the latest sort is expressed by leaving
        // the sort pair out.
        URLUtil.setUrlParam(this.request, "me");
        if (!this.currentSort.equals("latest")) {
            this.request.addNamedPair("sort", this.currentSort);
        }

    }

    private void loadData() {
        this.buildRequest();
        // The adapter normally comes from onCreateView. This covers a call made before it, though
        // createAdapter still needs the RecyclerView to exist.
        if (this.adapter == null) {
            this.createAdapter();
        }

        this.loadFirstPage();
    }

    @Override
    public void onScreenVisible() {
        this.loadData();
    }

    @Override
    void showSortDialog() {
        // Ignored while a search text is set. The option order must match getSortIndex and
        // setSortFromIndex: latest, A-Z, Z-A and best at 0 to 3.
        if (!this.hasContent()) {
            WokBaseActivity activity = this.activity;
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
            builder.setTitle(R.string.results);
            builder.setPositiveButton(R.string.cancel_btn, null);
            DialogHelper.showChoiceDialog(activity, builder.create(), this.getSortIndex(), new ResultSortDialogCallback(this), new String[]{this.getString(R.string.tap_latest), this.getString(R.string.a_z), this.getString(R.string.z_a), this.getString(R.string.best)});
        }
    }

    @Override
    protected void resetSort() {
        this.currentSort = "latest";
    }

    @Override
    void cycleSort() {
        if (!this.hasContent()) {
            byte position = -1;
            // A string switch by hash, then equals. position follows latest 0, AZ 1 and ZA 2,
            // while best or any other value stays at -1.
            switch (this.currentSort.hashCode()) {
                case -1109880953:
                    if (this.currentSort.equals("latest")) {
                        position = 0;
                    }
                    break;
                case 2105:
                    if (this.currentSort.equals("AZ")) {
                        position = 1;
                    }
                    break;
                case 2855:
                    if (this.currentSort.equals("ZA")) {
                        position = 2;
                    }
            }
            Bundle bundle;

            // The cycle runs latest, AZ, ZA, best. From best the sort wraps to latest and the home
            // activity is opened with lq_tab_type set to FeedSort.ME, after which the reload below
            // still runs. Example: AZ gives position 1, so the next sort is ZA.
            switch (position) {
                case 0:
                    this.currentSort = "AZ";
                    break;
                case 1:
                    this.currentSort = "ZA";
                    break;
                case 2:
                    this.currentSort = "best";
                    break;
                default:
                    this.currentSort = "latest";
                    bundle = new Bundle();
                    bundle.putSerializable("lq_tab_type", FeedSort.ME);
                    Navigator.openHomeActivity(this.activity, bundle, true);
                    break;
            }

            this.loadData();
        }
    }

    protected void setSortFromIndex(Integer index) {
        String sort;
        // Index 1 to 3 picks AZ, ZA or best; 0 and any other number give latest. A null index
        // throws on intValue. The list reloads right away.
        switch (index.intValue()) {
            case 1:
                sort = "AZ";
                break;
            case 2:
                sort = "ZA";
                break;
            case 3:
                sort = "best";
                break;
            default:
                sort = "latest";
        }

        this.currentSort = sort;
        this.loadData();
    }

    protected int getSortIndex() {
        byte position = -1;
        // Example: ZA matches its case and equals, so position is 1 and the returned index is 2,
        // the Z-A row of the dialog. Latest or an unknown sort returns 0.
        switch (this.currentSort.hashCode()) {
            case 2105:
                if (this.currentSort.equals("AZ")) {
                    position = 0;
                }
                break;
            case 2855:
                if (this.currentSort.equals("ZA")) {
                    position = 1;
                }
                break;
            case 3020260:
                if (this.currentSort.equals("best")) {
                    position = 2;
                }
        }

        byte index;
        switch (position) {
            case 0:
                index = 1;
                break;
            case 1:
                index = 2;
                break;
            case 2:
                index = 3;
                break;
            default:
                index = 0;
        }

        return index;
    }

    @Override
    public void search(String text) {
        // Rebuilds the request from the current sort so the text search uses it, in place of the
        // base search, which only passes the text to the adapter.
        this.buildRequest();
        this.setRefreshEnabled(true);
        this.adapter.loadRequestWithText(this.request, text);
    }
}
