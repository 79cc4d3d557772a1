/*
 * Shows an editable account profile page with gender, birth date, school, group and notes, plus
 * links, the app version, logout and an account-options flow. newInstance puts the edited user in
 * the arguments. onCreate reads it back together with the logged-in user and the picker's starting
 * date, and onCreateView then fills each field through bindViews, so onCreate must run first.
 * Listener classes write gender and birth date straight into user and the views, while school,
 * group and notes reach user only when save() runs. The options button starts a chain of dialogs
 * that pass the chosen radio id from one to the next.
 */
package com.brabevex.wiki.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabevex.connectionlayer.model.Gender;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.WikiUiUtils;
import com.brabevex.wiki.widget.DatePickerFragment;

import app.navigation.AccountUtils;

import java.util.Calendar;

import logging.core.Logger;

public class AccountSettingsFragment extends SettingsFragmentBase implements View.OnClickListener {

    /**
     * The copy being edited, read from the arguments; package-private so the listener classes can
     * write gender and birth date into it.
     */
    UserBase user;
    /**
     * Gives the fallback values shown when user lacks a field, and is the baseline save() compares
     * against.
     */
    private UserBase loggedInUser;
    /**
     * Starting date for the birth date picker, set once in onCreate; the month is zero-based as in
     * Calendar.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;
    /**
     * Package-private so GenderSelectListener and BirthDateCallback can update the shown text.
     */
    EditText genderView;
    EditText birthDateView;
    private EditText groupView;
    private EditText schoolView;
    private EditText notesView;

    private void bindViews(View view) {
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setTitle(R.string.gender_selection);
        // Preselects user's gender by its index; -1 checks nothing, even when the field below
        // shows the logged-in user's gender instead.
        builder.setSingleChoiceItems(R.array.genders, user.getGender() != null ? Gender.instanceOf(user.getGender()).index() : -1,
                new GenderSelectListener(this));
        // Built once per view and shown again by every tap on the gender field.
        AlertDialog genderSelectDialog = builder.create();

        genderView = (EditText) view.findViewById(R.id.edit_profile_gender);
        // Each field shows user's value when set, otherwise the logged-in user's value, and stays
        // empty when both are null.
        String gender = (user.getGender() != null ? user : loggedInUser).getGender();
        if (gender != null) {
            genderView.setText(WikiUiUtils.getGenderLabel(activity, Gender.instanceOf(gender)));
        }
        genderView.setOnClickListener(new GenderFieldClickListener(this, genderSelectDialog));

        birthDateView = (EditText) view.findViewById(R.id.edit_profile_birthdate);
        String birthDate = (user.getBirthDate() != null ? user : loggedInUser).getBirthDate();
        if (birthDate != null) {
            birthDateView.setText(birthDate);
        }
        birthDateView.setOnClickListener(new BirthDateFieldClickListener(this));

        schoolView = (EditText) view.findViewById(R.id.edit_profile_school);
        String school = (user.getSchool() != null ? user : loggedInUser).getSchool();
        if (school != null) {
            schoolView.setText(school);
        }

        groupView = (EditText) view.findViewById(R.id.edit_profile_group);
        String group = (user.getGroup() != null ? user : loggedInUser).getGroup();
        if (group != null) {
            groupView.setText(group);
        }

        notesView = (EditText) view.findViewById(R.id.edit_profile_notes);
        String notes = (user.getNotes() != null ? user : loggedInUser).getNotes();
        if (notes != null) {
            notesView.setText(notes);
        }

        TextView termsView = (TextView) view.findViewById(R.id.tvTermsAndPrivacy);

        String termsUrl = "http://company.example/terms-of-service";
        String privacyUrl = "http://company.example/privacy-policy";
        // The string resource takes the terms and privacy links as two format arguments and is
        // rendered as HTML; LinkMovementMethod makes its anchors clickable.
        String termsFormatted = String.format(getResources().getString(R.string.wok_terms_privacy_settings), termsUrl, privacyUrl);
        termsView.setMovementMethod(LinkMovementMethod.getInstance());
        termsView.setText(Html.fromHtml(termsFormatted));

        TextView licenseView = (TextView) view.findViewById(R.id.wikipedia_content_License_tv);

        String licenseFormatted = String.format(getResources().getString(R.string.wikipedia_content_License),
                "https://en.m.wikipedia.org/wiki/Wikipedia:Text_of_Creative_Commons_Attribution-ShareAlike_3.0_Unported_License");
        licenseView.setMovementMethod(LinkMovementMethod.getInstance());
        licenseView.setText(Html.fromHtml(licenseFormatted));

        TextView imageLicenseView = (TextView) view.findViewById(R.id.wikipedia_image_License_tv);

        String imageLicenseFormatted = String.format(getResources().getString(R.string.wikipedia_License),
                "https://creativecommons.org/licenses/by-sa/3.0");
        imageLicenseView.setMovementMethod(LinkMovementMethod.getInstance());
        imageLicenseView.setText(Html.fromHtml(imageLicenseFormatted));

        // APP VERSION
        final TextView versionTv = (TextView) view.findViewById(R.id.setting_app_version_tv);
        versionTv.setText(ConnectionUtils.getAppVersionName(activity));

        // LOGOUT
        view.findViewById(R.id.logout_btn).setVisibility(
                AccountUtils.getLoggedInUser().isNWMode() ? View.GONE : View.VISIBLE);
        // The logout button, hidden on the line above when the logged-in user is in NW mode, sends
        // its click to onClick.
        view.findViewById(R.id.logout_btn).setOnClickListener(this);

        view.findViewById(R.id.account_settings_btn).setOnClickListener(this);
    }

    private void showQuizSizePicker(final TextView quizSizeView) {
        NumberPicker picker = new NumberPicker(activity);
        // Range is 3 to 20; a stored quiz size of 0 counts as unset and starts the picker at 5,
        // while a stored 12 starts it at 12.
        picker.setMaxValue(20);
        picker.setMinValue(3);
        picker.setValue(AccountUtils.getLoggedInUser().getQuizSize() != 0
                ? AccountUtils.getLoggedInUser().getQuizSize()
                : 5);


        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setView(picker);
        builder.setNegativeButton(R.string.cancel_btn, null);
        // QuizSizeClickListener is given the picker and the target view, so it can read the chosen
        // number when OK is pressed.
        builder.setPositiveButton(R.string.ok_btn, new QuizSizeClickListener(this, picker, quizSizeView));
        builder.show();
    }

    public static SettingsFragmentBase newInstance(UserBase user) {
        // The user travels as a Serializable argument under "user", which onCreate reads back.
        AccountSettingsFragment fragment = new AccountSettingsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reuses the options layout, which ConfirmDialogShowListener narrows to the chosen option once
     * the dialog is shown. Yes moves on to showLogoutConfirm and Back returns to
     * showOptionsDialog, both keeping option; the No button only closes.
     */
    final void showDeleteConfirm(final int option) {

        AlertDialog.Builder dialogBuilder = DialogHelper.createThemedAlertBuilder(activity,
                R.style.account_settings_dialog);
        dialogBuilder.setIcon(R.drawable.wok_logo);
        dialogBuilder.setTitle(R.string.account_settings);
        dialogBuilder.setView(R.layout.setting_confirm_popup);
        dialogBuilder.setPositiveButton(R.string.No, null);
        dialogBuilder.setNegativeButton(R.string.yes, new LogoutConfirmListener(this, option));
        dialogBuilder.setNeutralButton(R.string.back_btn, new BackToOptionsListener(this, option));
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new ConfirmDialogShowListener(this, dialog, option));
        dialog.show();
    }

    @Override
    public void save() {
        // Each field is trimmed and compared with the logged-in user's value, and user is written
        // only on a change. For example, a stored "A" and a field of "A " trim to equal, so
        // nothing is written; a null and a field of spaces trim to empty and are skipped too.
        if ((loggedInUser.getSchool() != null && !loggedInUser.getSchool().equals(schoolView.getText().toString().trim()))
                || (loggedInUser.getSchool() == null && !schoolView.getText().toString().trim().isEmpty())) {
            user.setSchool(schoolView.getText().toString().trim());
        }

        if (groupView != null && (loggedInUser.getGroup() != null && !loggedInUser.getGroup().equals(groupView.getText().toString().trim())
                || loggedInUser.getGroup() == null && !groupView.getText().toString().trim().isEmpty())) {
            user.setGroup(groupView.getText().toString().trim());
        }

        if (notesView != null && (loggedInUser.getNotes() != null && !loggedInUser.getNotes().equals(notesView.getText().toString().trim())
                || loggedInUser.getNotes() == null && !notesView.getText().toString().trim().isEmpty())) {
            user.setNotes(notesView.getText().toString().trim());
        }
    }

    public void showBirthDatePicker() {
        // Opens at the date set in onCreate; BirthDateCallback checks the pick and stores it.
        DatePickerFragment.newInstance(birthYear, birthMonth, birthDay, new BirthDateCallback(this))
                .show(activity.getSupportFragmentManager(), "datePicker");
    }

    /**
     * Second confirmation, reached from showDeleteConfirm: yes goes to DeleteAccountClickListener
     * and Back reopens showDeleteConfirm with the same option.
     */
    public void showLogoutConfirm(final int option) {

        AlertDialog.Builder dialogBuilder = DialogHelper.createThemedAlertBuilder(activity,
                R.style.account_settings_dialog);
        dialogBuilder.setIcon(R.drawable.wok_logo);
        dialogBuilder.setTitle(R.string.account_settings);
        dialogBuilder.setMessage(R.string.account_settings_confirm_2);
        dialogBuilder.setPositiveButton(R.string.No, null);
        dialogBuilder.setNegativeButton(R.string.yes, new DeleteAccountClickListener(this, option));
        dialogBuilder.setNeutralButton(R.string.back_btn, new ConfirmBackListener(this, option));
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setOnShowListener(new DeleteDialogShowListener(this, dialog));
        dialog.show();
    }

    public void showOptionsDialog(final int option) {

        AlertDialog.Builder dialogBuilder = DialogHelper.createThemedAlertBuilder(activity,
                R.style.account_settings_dialog);
        dialogBuilder.setIcon(R.drawable.wok_logo);
        dialogBuilder.setTitle(R.string.account_settings);
        dialogBuilder.setView(R.layout.setting_confirm_popup);
        dialogBuilder.setPositiveButton(R.string.ok_btn, new OptionsConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel_btn, null);
        // The radio group can be found only once the dialog is shown, so show() comes before the
        // lookup; option decides which radio starts checked.
        final AlertDialog dialog = dialogBuilder.show();
        RadioGroup optionsRg = (RadioGroup) dialog.findViewById(R.id.options_rg);
        optionsRg.check(option);
    }

    @Override
    public void onClick(View v) {
        // Routes clicks from the logout, quiz size and account settings views; other ids are
        // ignored. The options flow always opens with option_1 checked.
        switch (v.getId()) {
            case R.id.logout_btn:
                AccountUtils.showLogoutDialog(activity);
                break;

            case R.id.quiz_size_TV:
                showQuizSizePicker((TextView) v);
                break;

            case R.id.account_settings_btn:
                showOptionsDialog(R.id.option_1);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loggedInUser = AccountUtils.getLoggedInUser();
        user = (UserBase) getArguments().getSerializable("user");
        // This local shadows the field, so the starting birth date comes from the logged-in user
        // and not from the argument.
        UserBase user = AccountUtils.getLoggedInUser();
        Calendar currentDate = Calendar.getInstance();
        try {
            if (user.getBirthDate() != null) {
                currentDate.setTime(DateUtils.parseDateTime(user.getBirthDate()));
            }
        } catch (Exception ex) {
            // Parse failures are only logged; currentDate keeps the current time, so the picker
            // opens at today.
            Logger.log("Can't set Current date");
        }
        birthYear = currentDate.get(Calendar.YEAR);
        birthMonth = currentDate.get(Calendar.MONTH);
        birthDay = currentDate.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_settings_page2, container, false);
        // bindViews relies on user and loggedInUser having been set in onCreate.
        bindViews(view);
        return view;
    }

}
