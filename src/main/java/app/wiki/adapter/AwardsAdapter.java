/*
 * Shows one user's awards as image tiles, and loads every page from the awards endpoint before any
 * tile appears. loadAwards sends one request. AwardsPageCallback appends that page's rows to
 * awards and, while the response carries a next-page link, stores it in nextPageUrl and calls
 * loadAwards again, so pages arrive one after another until onLoadFinished clears loading. The
 * callback reads and writes the package-visible fields awards, nextPageUrl, activity and callback
 * directly. When the award image directory does not exist yet, the constructor instead opens a
 * progress dialog, starts the award update and schedules a check two seconds later.
 */
package app.wiki.adapter;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.Award;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.service.AwardsUpdaterService;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.AwardsUtils;
import com.brabevex.wiki.util.WikiUiUtils;

import app.request.RequestTask;
import app.navigation.Navigator;
import app.wiki.ui.controller.WikiScreenView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AwardsAdapter extends RecyclerView.Adapter<AwardsAdapter.AwardViewHolder> {
    final AwardsCallback callback;
    final WokBaseActivity activity;
    final List<Award> awards;
    final File cacheDir;
    final int imageSize;
    boolean loadingFirst;
    String nextPageUrl;
    ProgressDialog progressDialog;
    /**
     * The same Runnable instance is both posted and removed, which is what lets removeCallbacks in
     * dismissProgressDialog cancel a pending check.
     */
    private final Runnable progressRunnable = new ProgressUpdater(this);
    private RequestTask request;
    private TagWOKer tagWoker;
    private final Handler handler;
    /**
     * Set from loadAwards until onLoadFinished. While it is true, getItemCount reports 0, so a
     * partly loaded list is never drawn.
     */
    private boolean loading;

    public interface AwardsCallback extends WikiScreenView {
        int getSpanCount();
    }

    static class AwardViewHolder extends RecyclerView.ViewHolder {
        public ImageView awardImage;
        public ImageView flagImage;

        public AwardViewHolder(View itemView) {
            super(itemView);
            this.awardImage = (ImageView) itemView.findViewById(R.id.award_image);
            this.flagImage = (ImageView) itemView.findViewById(R.id.flag_IV);
        }
    }

    public AwardsAdapter(AwardsCallback callback, TagWOKer tagWoker) {
        this.callback = callback;
        this.activity = callback.getBaseActivity();
        this.imageSize = AwardsUtils.getAwardsSize(this.activity);
        this.awards = new ArrayList<>();
        this.tagWoker = tagWoker;
        this.cacheDir = AwardsUtils.getAwardsDir(this.activity);
        this.handler = new Handler();
        // Images are read from cacheDir, so without that directory loadAwards is not called here.
        // The list stays empty until refresh or reload starts a load.
        if (AwardsUtils.hasAwardsDir(this.activity)) {
            loadAwards();
        } else {
            showProgressDialog();
        }
    }

    private void bindFlag(AwardViewHolder holder, Award award) {
        // Only awards with id 2 show a flag, taken from the country id in the award's extra data.
        // Every other tile hides the flag view, so a recycled holder cannot keep a flag from an
        // earlier bind.
        if (award.getId() != 2) {
            holder.flagImage.setVisibility(View.GONE);
            return;
        }
        holder.flagImage.setVisibility(View.VISIBLE);
        holder.flagImage.setImageResource(WikiUiUtils.getFlagResourceId(this.activity, award.getExtra().getCountryId()));
    }

    private void bindClick(AwardViewHolder holder, Award award) {
        holder.awardImage.setOnClickListener(new AwardClickListener(this, award, holder));
    }

    private void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.downloading_awards_in_progress));
        // Style 1 is the horizontal bar style and button -1 is the positive button. Because the
        // dialog is not cancelable, it closes only through that button or dismissProgressDialog.
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setButton(-1, this.activity.getString(R.string.got_it), new DialogCloseListener(this));
        this.progressDialog.show();
        Navigator.startAwardsUpdate(this.activity);
        AwardsUpdaterService.isDownloading = true;
        scheduleProgressCheck();
    }

    private void dismissProgressDialog() {
        DialogHelper.dismissProgressDialog(this.activity, this.progressDialog);
        // Removing the pending Runnable stops any further progress check once the dialog is gone.
        this.handler.removeCallbacks(this.progressRunnable);
    }

    /**
     * Called after the last page arrives. Clearing loading before notifyDataSetChanged is what
     * makes getItemCount return the full size on that redraw.
     */
    final void onLoadFinished() {
        this.loading = false;
        this.callback.hideEmptyState();
        notifyDataSetChanged();
    }

    final void scheduleProgressCheck() {
        // Posts one check 2000 ms from now, on the handler bound to the thread that built the
        // adapter.
        this.handler.postDelayed(this.progressRunnable, 2000);
    }

    @Override
    public void onBindViewHolder(AwardViewHolder holder, int position) {
        Award award = this.awards.get(position);
        if (award != null) {
            bindFlag(holder, award);
            // The click listener is set only when the image loads. A null award or a failed load
            // falls through to clear the listener, so a recycled view never keeps an earlier
            // award's click.
            if (AwardsUtils.loadAwardImage(this.activity, this.cacheDir, holder.awardImage, award.getAwardName(), this.callback.getSpanCount())) {
                bindClick(holder, award);
                return;
            }
        } else {
            holder.awardImage.setImageResource(R.drawable.wiki_default);
        }
        holder.awardImage.setOnClickListener(null);
    }

    @Override
    public int getItemCount() {
        if (this.loading) {
            return 0;
        }
        return this.awards.size();
    }

    @Override
    public AwardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AwardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.award_badge, null));
    }

    public void loadAwards() {
        this.loading = true;
        this.activity.setLoading(true);
        APIManager build = APIManager.build(ApiEndpoint.AWARDS_INFO, APIVersion.API_2_7);
        // A null nextPageUrl asks for the first page; a non-null one continues the chain started
        // by an earlier response.
        build.setNextPageUrl(this.nextPageUrl);
        // Without a tag user, the literal path value "me" is sent in place of a user id.
        if (this.tagWoker != null) {
            URLUtil.setUrlParam(build, this.tagWoker.getId());
        } else {
            URLUtil.setUrlParam(build, "me");
        }
        // The expected shape is BaseHttpResponse with a List<Award> as data and More as paging
        // info, which matches AwardsPageCallback's type arguments.
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Award.class), More.class));
        // The task is kept so that reload and cancelLoading can cancel it.
        this.request = this.activity.executeRequest(build, new AwardsPageCallback(this));
    }

    public void refresh() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            dismissProgressDialog();
        }
        reload();
    }

    public void cancelLoading() {
        // Only a task that exists and has not finished is cancelled; the dialog is dismissed in
        // every case.
        if (!(this.request == null || this.request.getStatus() == AsyncTask.Status.FINISHED)) {
            this.request.cancelRequest();
        }
        dismissProgressDialog();
    }

    public void reload() {
        if (this.request != null) {
            this.request.cancelRequest();
        }
        // Clearing nextPageUrl makes the next response replace awards instead of appending to
        // them.
        this.nextPageUrl = null;
        loadAwards();
    }
}
