/*
 * Lists manual quizzes for the current user under one of five sorts: rand, latest, popular, AZ or
 * ZA. Unlike QuizResultsFragment, buildRequest both builds the request and loads the first page,
 * so screen visibility, sort cycling and setSortFromIndex each reload through it. Dialog positions
 * 0 to 4 map to rand, latest, popular, AZ and ZA in getSortIndex and setSortFromIndex.
 * setApiManager moves a fragment still on rand to the next sort.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.ApiEndpoint;

public class RandomSortFragment extends BaseRecyclerQuizFragment{
    /**
     * Starts as rand, and resetSort returns it there.
     */
    private String currentSort;


    private final String sortRand = "rand";
    private final String sortLatest = "latest";
    private final String sortPopular = "popular";
    private final String sortAZ = "AZ";
    private final String sortZA = "ZA";

    public RandomSortFragment() {
        this.currentSort = "rand";
    }

    private void buildRequest() {
        // latest uses its own endpoint with no sort pair; every other sort goes to the browse
        // endpoint with the sort named. The loadFirstPage call at the end needs the adapter from
        // onCreateView.
        if (this.currentSort.equals("latest")) {
            this.request = APIManager.build(ApiEndpoint.LQ_LATEST_MQ, APIVersion.API_2_7);
        } else {
            this.request = APIManager.build(ApiEndpoint.MQ_BROWSE, APIVersion.API_2_7);
            this.request.addNamedPair("sort", this.currentSort);
        }

        URLUtil.setUrlParam(this.request, "me");
        this.loadFirstPage();
    }

    @Override
    public void onScreenVisible() {
        this.buildRequest();
    }

    @Override
    void showSortDialog() {
        // Ignored while a search text is set; the five rows follow indexes 0 to 4 of getSortIndex.
        if (!this.hasContent()) {
            WokBaseActivity activity = this.activity;
            AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
            // string resources: title, cancel button, then the sort options in index order
            builder.setTitle(2131755600);
            builder.setPositiveButton(2131755181, null);
            DialogHelper.showChoiceDialog(activity, builder.create(), this.getSortIndex(), new RandomSortDialogCallback(this), new String[]{this.getString(2131755751), this.getString(2131755755), this.getString(2131755905), this.getString(2131755061), this.getString(2131756106)});
        }
    }

    @Override
    protected void resetSort() {
        this.currentSort = "rand";
    }

    @Override
    void cycleSort() {
        if (!this.hasContent()) {
            byte position = -1;
            // position follows rand 0, latest 1, popular 2 and AZ 3. ZA has no case, so it and any
            // unknown value stay at -1.
            switch (this.currentSort.hashCode()) {
                case -1109880953:
                    if (this.currentSort.equals("latest")) {
                        position = 1;
                    }
                    break;
                case -393940263:
                    if (this.currentSort.equals("popular")) {
                        position = 2;
                    }
                    break;
                case 2105:
                    if (this.currentSort.equals("AZ")) {
                        position = 3;
                    }
                    break;
                case 3492901:
                    if (this.currentSort.equals("rand")) {
                        position = 0;
                    }
            }

            // The ring runs rand, latest, popular, AZ, ZA, then back to rand through the default.
            // Example: popular gives position 2, so AZ comes next and buildRequest reloads through
            // the browse endpoint.
            switch (position) {
                case 0:
                    this.currentSort = "latest";
                    break;
                case 1:
                    this.currentSort = "popular";
                    break;
                case 2:
                    this.currentSort = "AZ";
                    break;
                case 3:
                    this.currentSort = "ZA";
                    break;
                default:
                    this.currentSort = "rand";
            }

            this.buildRequest();
        }
    }

    @Override
    public void setApiManager(APIManager manager) {
        // super disables pulling first. Then a sort still at rand is cycled once, which sets
        // latest and loads it, unless a search text blocks cycleSort.
        super.setApiManager(manager);
        if (this.currentSort.equals("rand")) {
            this.cycleSort();
        }

    }

    protected void setSortFromIndex(Integer index) {
        String sort;
        // The inverse of getSortIndex. 0 and any number outside 1 to 4 select rand, and a null
        // index throws on intValue.
        switch (index.intValue()) {
            case 1:
                sort = "latest";
                break;
            case 2:
                sort = "popular";
                break;
            case 3:
                sort = "AZ";
                break;
            case 4:
                sort = "ZA";
                break;
            default:
                sort = "rand";
        }

        this.currentSort = sort;
        this.buildRequest();
    }

    protected int getSortIndex() {
        byte position = -1;
        // Example: AZ maps to position 2 and returns 3, while rand matches no case and returns 0.
        switch (this.currentSort.hashCode()) {
            case -1109880953:
                if (this.currentSort.equals("latest")) {
                    position = 0;
                }
                break;
            case -393940263:
                if (this.currentSort.equals("popular")) {
                    position = 1;
                }
                break;
            case 2105:
                if (this.currentSort.equals("AZ")) {
                    position = 2;
                }
                break;
            case 2855:
                if (this.currentSort.equals("ZA")) {
                    position = 3;
                }
        }

        switch (position) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 0;
        }
    }
}
