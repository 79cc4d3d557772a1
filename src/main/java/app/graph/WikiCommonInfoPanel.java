/*
 * Shows an image's details in a dialog. showImage displays the picture at full width with a
 * progress bar, then calls loadCommonInfo. loadCommonInfo fills the name, author, upload date,
 * credit and license fields from the unit's ImageInfo. When that info is absent or not marked
 * loaded, it also starts a WikiCommonInfoTaskHandler whose ImageCallback gets the result. create
 * builds its own dialog and zoom attacher. createWithView only binds into a given view and leaves
 * dialog null, so showImage returns at once for such panels. A still-running info task is
 * cancelled before the next one is created.
 */
package app.graph;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elyeproj.loaderviewlibrary.LoaderImageView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ActivityCallback;
import app.request.WikiImageInfoTask;
import app.resources.DimenResources;
import app.resources.IdResources;
import app.resources.LayoutRes;
import app.resources.StringResources;
import thumb.url.AppUtils;
import thumb.url.ThumbnailUrls;

import java.lang.ref.WeakReference;

public class WikiCommonInfoPanel {
    /**
     * Kept so a later loadCommonInfo can cancel the previous request while it is still running.
     */
    private WikiImageInfoTask.WikiCommonInfoTaskHandler commonInfoTask;

    /**
     * A weak reference does not keep the host reachable; bindUnit and showImage read it once and
     * return early when it has been cleared.
     */
    final private WeakReference<ActivityCallback> hostRef;

    private final View infoView;

    private WikiCommonInfoPanel(final ActivityCallback host) {
        // Inflated without a parent view; the dialog becomes its container through setView.
        infoView = LayoutInflater.from(host.getContext()).inflate(LayoutRes.dialog_wikipedia_common_info, null);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(host.getContext());
        builder.setView(infoView);

        dialog = builder.create();
        // The PhotoViewAttacher adds pinch zoom to the main image view inside the inflated layout.
        photoAttacher = new PhotoViewAttacher((ImageView) infoView.findViewById(IdResources.wf1_mainImage));

        hostRef = new WeakReference<>(host);
    }

    /**
     * This constructor leaves dialog and photoAttacher null, so only the text binding works for
     * panels built this way.
     */
    private WikiCommonInfoPanel(ActivityCallback host, View infoView) {
        hostRef = new WeakReference<>(host);
        this.infoView = infoView;
    }

    public static WikiCommonInfoPanel create(ActivityCallback host) {
        return new WikiCommonInfoPanel(host);
    }

    public static WikiCommonInfoPanel createWithView(ActivityCallback host, View infoView) {
        return new WikiCommonInfoPanel(host, infoView);
    }

    /**
     * Both stay null for panels from createWithView.
     */
    AlertDialog dialog;
    PhotoViewAttacher photoAttacher;

    final void bindUnit(WikiUnit unit) {
        ActivityCallback host = hostRef.get();
        if(host == null || infoView == null) {
            return;
        }
        infoView.setVisibility(View.VISIBLE);
        TextView nameTV = ((TextView) infoView.findViewById(IdResources.wiki_common_nameTV));
        TextView authorTV = ((TextView) infoView.findViewById(IdResources.authorTV));
        TextView uploadDateTV = ((TextView) infoView.findViewById(IdResources.uploadDateTV));
        TextView creditTV = ((TextView) infoView.findViewById(IdResources.creditTV));
        TextView licenseTV = ((TextView) infoView.findViewById(IdResources.licenseTV));

        // With no unit or no image info, every label is formatted with an empty value, so the
        // labels from the format strings still appear without data.
        if(unit == null || unit.getImageInfo() == null) {
            nameTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_name), "")));
            authorTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_author), "")));
            uploadDateTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_upload_date), "")));
            creditTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_credit), "")));
            licenseTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_license), "")));
            return;
        }
        // Each field is substituted into its format string and parsed as HTML; name, author and
        // credit then go through AppUtils.stripLinks, but the upload date does not.
        if(unit.getImageInfo().getName() != null) {
            nameTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_name), unit.getImageInfo().getName())));
            AppUtils.stripLinks(nameTV);
        } else {
            nameTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_name), "")));
        }
        if(unit.getImageInfo().getSource() != null) {
            authorTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_author), unit.getImageInfo().getSource())));
            AppUtils.stripLinks(authorTV);
        } else {
            authorTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_author), "")));
        }
        if(unit.getImageInfo().getUploadDate() != null) {
            uploadDateTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_upload_date), unit.getImageInfo().getUploadDate())));
        } else {
            uploadDateTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_upload_date), "")));
        }
        if(unit.getImageInfo().getCredit() != null) {
            creditTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_credit), unit.getImageInfo().getCredit())));
            AppUtils.stripLinks(creditTV);
        } else {
            creditTV.setText(Html.fromHtml(String.format(host.getContext().getString(StringResources.wiki_common_credit), "")));
        }

        // The link target is always "File:" plus the file name ThumbnailUrls extracts from the
        // unit's icon URL; that text is also shown as the license when getLicense returns null.
        final String FILE_PREFIX = "File:";
        String licenseFileName = FILE_PREFIX + ThumbnailUrls.getFileName(unit.getIcon());
        String license = unit.getImageInfo().getLicense() != null? unit.getImageInfo().getLicense(): licenseFileName;
        String licenseTVText = String.format(host.getContext().getString(StringResources.wiki_common_license), license);
        SpannableString spannableString = new SpannableString(licenseTVText);
        // The clickable span covers the license text at the end of the formatted string.
        int licenseTextStart = licenseTVText.length() - license.length();
        // E.g. a 30-character formatted text with a 9-character license gives a span from 21 to
        // 30; it covers the license only if the wiki_common_license format ends with its
        // placeholder.
        spannableString.setSpan(new LicenseSpan(this, host, licenseFileName), licenseTextStart, licenseTVText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the span.
        licenseTV.setMovementMethod(LinkMovementMethod.getInstance());
        licenseTV.setText(spannableString);
    }

    public void showImage(final Drawable mainDrawable, final WikiUnit unit) {
        final ActivityCallback host = hostRef.get();

        // A unit with loading status -1 is never shown; the dialog opens only after every check
        // passes.
        if(host == null || infoView == null || dialog == null || unit.getLoadingStatus() == -1) {
            return;
        }
        dialog.show();
        final LoaderImageView loaderImageView = (LoaderImageView) infoView.findViewById(IdResources.wf1_mainImage);
        final ProgressBar progress = ((ProgressBar) infoView.findViewById(IdResources.wf1_progress));
        progress.setVisibility(View.VISIBLE);

        // A given drawable, such as the thumbnail from the long-pressed cell, is shown while the
        // full-size image loads; otherwise the loader view's placeholder is reset.
        if (mainDrawable != null) {
            loaderImageView.setImageDrawable(mainDrawable);
        } else {
            loaderImageView.resetLoader();
        }
        // The full image is requested at the tag_image_full_width dimension in pixels, and the
        // progress bar is handed to a ProgressCallback for that load.
        int tagImageFullSize = host.getContext().getResources().getDimensionPixelSize(DimenResources.tag_image_full_width);

        ImageLoader.showUnitInView(loaderImageView, unit, tagImageFullSize, true, new ProgressCallback(this, progress));
        loadCommonInfo(unit);
    }

    public void loadCommonInfo(final WikiUnit unit) {
        bindUnit(unit);
        // Only an unfinished task is cancelled; a finished one is simply replaced by the next
        // assignment.
        if (commonInfoTask != null && commonInfoTask.getStatus() != AsyncTask.Status.FINISHED) {
            commonInfoTask.cancelRequest();
        }
        // When the unit already has info marked as loaded, no request is made and bindUnit's
        // output stands.
        if (unit.getImageInfo() == null || !unit.getImageInfo().isWikiCommonsLoaded()) {
            // The language code comes from the unit's language id via SupportedLanguage, and the
            // file name is taken from the icon URL, as for the license link.
            String hostLanguageCode = SupportedLanguage.fromId(unit.getLanguageId()).getLanguageCode();
            commonInfoTask = new WikiImageInfoTask.WikiCommonInfoTaskHandler(hostLanguageCode, ThumbnailUrls.getFileName(unit.getIcon()), new ImageCallback(this, unit));
        }
    }
}
