/*
 * Builds and shows a single-choice language picker on top of LanguageManager. Construction either
 * loads the list (cache or network) and builds the AlertDialog later in ReloadCallback, or builds
 * at once from the built-in SupportedLanguage list. The chosen id lives in an AtomicInteger shared
 * with OkClickListener and ShowAllClickListener, where -1 means no choice; those listeners write
 * it, and display reads it to pre-check a row. Row taps only stage selectedLanguage, and OK
 * compares that with the shared id before reporting. Until buildDialog runs, dialog stays null and
 * display does nothing.
 */
package app.graph;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ActivityCallback;
import app.resources.StringResources;
import app.ui.adapter.LanguageAdapter;
import thumb.url.AppUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LanguageDialog {
    /**
     * Null until buildDialog runs, which may happen only after an asynchronous language load.
     */
    AlertDialog dialog;
    /**
     * Staged by ItemSelectListener, then committed or discarded by OkClickListener.
     */
    Language selectedLanguage;
    /**
     * The bound view that last opened the dialog; null when it was opened through show.
     */
    View selectedView;
    /**
     * Shared with the button listeners built by buildDialog; -1 means no language is chosen.
     */
    private AtomicInteger selectedId;
    LanguageAdapter adapter;

    /**
     * Defers showing: refresh is false, so the dialog is built when languages arrive but shown
     * only when a bound view is tapped.
     */
    private LanguageDialog(final ActivityCallback activityCallback, final AtomicInteger selectedId, final LanguageCallback languageCallback, final boolean b, final int n) {
        this(activityCallback, selectedId, languageCallback, b, false, n);
    }

    /**
     * When a cached list exists, LanguageManager answers synchronously and the dialog is built
     * before this constructor returns; otherwise it is built when the network request completes.
     * The last flag reaches ReloadCallback as refresh.
     */
    private LanguageDialog(final ActivityCallback activityCallback, final AtomicInteger selectedId, final LanguageCallback languageCallback, final boolean b, final boolean b2, final int n) {
        this.selectedId = selectedId;
        LanguageManager.loadLanguages(activityCallback, b, new ReloadCallback(this, n, activityCallback, selectedId, languageCallback, b2));
    }

    /**
     * Synchronous path: builds straight from the given list, with no load.
     */
    private LanguageDialog(final List<Language> list, final ActivityCallback activityCallback, final AtomicInteger selectedId, final LanguageCallback languageCallback, final boolean b, final int n) {
        this.selectedId = selectedId;
        this.buildDialog(list, n, activityCallback, selectedId, languageCallback);
    }

    /**
     * Loads languages and shows the dialog as soon as it is built; no views are bound.
     */
    public static LanguageDialog show(final ActivityCallback activityCallback, final int n, final LanguageCallback languageCallback, final boolean b, final int n2) {
        return new LanguageDialog(activityCallback, new AtomicInteger(n), languageCallback, b, true, n2);
    }

    public static LanguageDialog showForView(final ActivityCallback activityCallback, final int n, final LanguageCallback languageCallback, final boolean b, final int n2, final View view) {
        return showWithCounter(activityCallback, new AtomicInteger(n), languageCallback, b, n2, new View[] { view });
    }

    public static LanguageDialog showForViews(final ActivityCallback activityCallback, final int n, final LanguageCallback languageCallback, final boolean b, final int n2, final View... array) {
        // Uses the built-in list rather than the cache or network, so the dialog exists
        // immediately.
        final LanguageDialog languageDialog = new LanguageDialog(LanguageManager.getLanguages(b), activityCallback, new AtomicInteger(n), languageCallback, b, n2);
        bindClickListeners(activityCallback, languageCallback, languageDialog, array);
        return languageDialog;
    }

    public static LanguageDialog showForViewsDefault(final ActivityCallback activityCallback, final LanguageCallback languageCallback, final boolean b, final int n, final View... array) {
        // Starts with no chosen language, which also makes buildDialog add the Show all button.
        return showWithCounter(activityCallback, new AtomicInteger(-1), languageCallback, b, n, array);
    }

    public static LanguageDialog showWithCounter(final ActivityCallback activityCallback, final AtomicInteger atomicInteger, final LanguageCallback languageCallback, final boolean b, final int n, final View... array) {
        final LanguageDialog languageDialog = new LanguageDialog(activityCallback, atomicInteger, languageCallback, b, n);
        bindClickListeners(activityCallback, languageCallback, languageDialog, array);
        return languageDialog;
    }

    /**
     * Each view gets its own listener, so the tapped view can be passed back through the callback.
     */
    private static void bindClickListeners(final ActivityCallback activityCallback, final LanguageCallback languageCallback, final LanguageDialog languageDialog, final View[] array) {
        for (int length = array.length, i = 0; i < length; ++i) {
            final View view = array[i];
            view.setOnClickListener(new ItemClickListener(languageDialog, activityCallback, languageCallback, view));
        }
    }

    void buildDialog(final List<Language> languages, final int n, final ActivityCallback host, final AtomicInteger atomicInteger, final LanguageCallback languageCallback) {
        AppUtils.setLanguageIcons(languages, n);
        this.adapter = new LanguageAdapter(host.getContext(), languages);
        final AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder(host.getContext());
        // Row 1 is checked at first; display overrides this from the shared id each time the
        // dialog is shown.
        alertBuilder.setSingleChoiceItems(this.adapter, 1, new ItemSelectListener(this, languages));
        alertBuilder.setTitle(StringResources.select_language);
        alertBuilder.setPositiveButton(StringResources.ok_btn, new OkClickListener(this, atomicInteger, languageCallback));
        // Not cancelable, so back presses and outside taps do not close it; only the buttons
        // dismiss it.
        alertBuilder.setCancelable(false);
        alertBuilder.setNegativeButton(StringResources.cancel_btn, new CancelClickListener(this, languageCallback));
        this.dialog = alertBuilder.create();
        // Show all goes on the neutral button (-3) and is added only when no language is chosen at
        // build time; a later change to the shared id neither adds nor removes it.
        if (atomicInteger.get() == -1) {
            this.dialog.setButton(-3, host.getContext().getString(StringResources.show_All), new ShowAllClickListener(this, languageCallback, atomicInteger));
        }
    }

    public static LanguageDialog showWithoutViews(final ActivityCallback activityCallback, final int n, final LanguageCallback languageCallback, final boolean b, final int n2) {
        return showWithCounter(activityCallback, new AtomicInteger(n), languageCallback, b, n2, new View[0]);
    }

    /**
     * Updating in place keeps the button listeners, which hold the same instance, in step with the
     * dialog.
     */
    public void setSelectedId(final int n) {
        if (this.selectedId == null) {
            this.selectedId = new AtomicInteger(n);
        }
        else {
            this.selectedId.set(n);
        }
    }

    public void display(final ActivityCallback activityCallback) {
        // A finishing host cannot show dialogs, and an unbuilt dialog has nothing to show.
        if (!activityCallback.isFinishing() && this.dialog != null) {
            this.dialog.show();
            if (this.selectedId.get() != -1 && this.adapter != null) {
                // The selection is posted so that it runs after show has populated the list view.
                final int positionById = this.adapter.getPositionById(this.selectedId.get());
                this.dialog.getListView().post(new SelectRunnable(this, positionById));
            }
            else {
                // With no chosen language, both the scroll position and the checked row are
                // cleared.
                this.dialog.getListView().setSelection(-1);
                this.dialog.getListView().setItemChecked(-1, true);
            }
        }
    }

    public void loadLanguages(final ActivityCallback activityCallback, final int n, final boolean b) {
        // Reloads the list into the existing adapter without rebuilding the dialog; the int goes
        // on to AppUtils.setLanguageIcons.
        LanguageManager.loadLanguages(activityCallback, b, new PickerLoadCallback(this, n));
    }

    /**
     * Replaces the instance that display reads; listeners built earlier keep the instance they
     * were given.
     */
    public void setSelectedId(final AtomicInteger selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Events the picker reports: a view tap fires onOpen then onViewSelected; OK fires
     * onLanguageSelectedWithView then onLanguageSelected, or onCancel when nothing changed.
     */
    public interface LanguageCallback
    {
        void onOpen();

        void onViewSelected(final View p0);

        void onLanguageSelected(final Language p0);

        void onLanguageSelectedWithView(final Language p0, final View p1);

        void onCancel();

        void onShowAll();
    }

    /**
     * Empty defaults for every event except onLanguageSelected, which subclasses must implement.
     */
    public abstract static class SimpleLanguageCallback implements LanguageCallback
    {
        @Override
        public void onOpen() {
        }

        @Override
        public void onViewSelected(final View view) {
        }

        @Override
        public void onLanguageSelectedWithView(final Language language, final View view) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onShowAll() {
        }
    }
}
