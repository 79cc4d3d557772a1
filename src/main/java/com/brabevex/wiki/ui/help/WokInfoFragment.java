/*
 * Shows an info screen whose entries and help dialog all route through one click handler.
 * onCreateView wires the screen's entries and builds the dialog, whose four buttons use the same
 * handler; the help entry shows the dialog and its done button dismisses it. Web entries start a
 * BaseHeaderActivity carrying the fragment type, URL and title. Other entries send email or open
 * the share dialog.
 */
package com.brabevex.wiki.ui.help;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.graph.SharingUtils;

import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.SharingActivity;
import com.brabevex.wiki.util.WikiUiUtils;

/**
 * Fragment showing app info and help entries.
 */
public class WokInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Built in onCreateView and reused for every show; onClick checks it for null before use.
     */
    private AlertDialog dialog;

    private void buildHelpDialog() {
        // Inflated with no parent because the dialog builder takes the view; the lint warning
        // about the null root is suppressed.
        @SuppressLint("InflateParams") final View view = (View) activity.getLayoutInflater()
                .inflate(R.layout
                .dialog_help, null, false);
        view.findViewById(R.id.support_btn).setOnClickListener(this);
        view.findViewById(R.id.faq_btn).setOnClickListener(this);
        view.findViewById(R.id.instruction_btn).setOnClickListener(this);
        view.findViewById(R.id.done_btn).setOnClickListener(this);
        final AlertDialog.Builder alertBuilder = DialogHelper.createAlertBuilder((Context) activity);
        alertBuilder.setView(view);
        alertBuilder.setTitle(R.string.need_help);
        dialog = alertBuilder.create();
    }

    public void showInstructions() {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        // Only the fragment type is passed here, with no URL or title extras as openWebPage adds.
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment
                .HELP_INSTRUCTION);
        startActivity(intent);
    }

    public void openWebPage(String url, int title) {

        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        // The webview_url and sub_header_title keys match the argument keys FaqFragment reads for
        // its page and its delayed title.
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.HELP_FAQ);
        intent.putExtra("webview_url", url);
        // title is a string resource id, resolved to text here so the receiver gets a plain
        // string.
        intent.putExtra("sub_header_title", getString(title));

        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.done_btn:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.faq_help_TV:
                if (dialog != null) {
                    dialog.show();
                }
                break;
            case R.id.faq_love_app_TV:
                // Sharing happens only when the hosting activity is a SharingActivity; otherwise
                // the click does nothing.
                if (activity instanceof SharingActivity) {
                    ((SharingActivity) activity).showShareDialog();
                }
                break;
            // The dialog's FAQ button and the screen's FAQ entry share this case. The address has
            // the saved language as its path segment, the same default FaqFragment builds when no
            // URL is given.
            case R.id.faq_btn:
            case R.id.help_faq_TV:
                String url = String.format("http://appsite.example/%s/faq", WikiUiUtils
                        .normalizeLanguage(LocaleHelper.getSavedLanguage(activity)));
                openWebPage(url, R.string.faq);
                break;
            case R.id.faq_news_TV:
                openWebPage("https://www.appsite.example/news", R.string.faq_news);
                break;
            // The feedback entry and the dialog's support button send the same support email with
            // the same subject.
            case R.id.faq_comments_TV:
                SharingUtils.sendSupportEmail(activity, getString(R.string.email_subject));
                break;
            case R.id.support_btn:
                SharingUtils.sendSupportEmail(activity, getString(R.string.email_subject));
                break;

            case R.id.instruction_btn:
                showInstructions();
                break;
            case R.id.faq_invite_TV:
                String subject = getString(R.string.invite_headline);
                String msg = getString(R.string.email_invite_msg);
                SharingUtils.sendHtmlEmail(activity, subject, msg);
                break;
            // The about page opens with a fixed English path, unlike the language-based FAQ
            // address.
            case R.id.w_btn:
                String url1 = "http://www.appsite.example/en/about";
                openWebPage(url1, R.string.about_wok);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_wok_info, container, false);
        // The seven entries here and the four dialog buttons set in buildHelpDialog all use this
        // fragment as listener; any id that is not in onClick's switch is ignored.
        View fqTV = view.findViewById(R.id.faq_help_TV);
        fqTV.setOnClickListener(this);
        view.findViewById(R.id.faq_comments_TV).setOnClickListener(this);
        view.findViewById(R.id.faq_love_app_TV).setOnClickListener(this);
        view.findViewById(R.id.faq_news_TV).setOnClickListener(this);
        view.findViewById(R.id.help_faq_TV).setOnClickListener(this);
        view.findViewById(R.id.faq_invite_TV).setOnClickListener(this);
        view.findViewById(R.id.w_btn).setOnClickListener(this);

        // Built after the layout, so a new dialog is made each time the view is created.
        buildHelpDialog();
        return view;
    }

}
