/*
 * Shows the first settings page and writes each change as the user makes it. Quiz language and
 * quiz size go to the server through AccountUtils. Switches and landing tabs write the user's
 * extra settings in Realm transactions through small callback classes. The voice command switch
 * first goes through the RECORD_AUDIO runtime permission, and onRequestPermissionsResult either
 * enables it or turns the switch back off. Landing tab colours follow the stored landing page
 * code: -2 for study mode, 1 for history, and any other value for home.
 */
package com.brabevex.wiki.ui.account;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

import app.navigation.AccountUtils;
import app.graph.LanguageDialog;
import thumb.url.AppUtils;

public class SettingsPage1Fragment extends SettingsFragmentBase implements View.OnClickListener{


    /**
     * Fields so highlightLandingTab can recolour the tabs later, when LandingPageCallback calls it
     * after its transaction.
     */
    private TextView homeTab, studyModeTab, historyTab;
    /**
     * Kept as a field so the permission result handler can uncheck it.
     */
    private ToggleButton voiceCommandSwitch;

    private void enableVoiceCommand() {
        WOKerDataRealmHelper.getInstance().executeExtraTransaction(new EnableVoiceCommandCallback(this));
    }

    private void requestVoicePermissionThenEnable() {
        // Before API 23 the permission is granted at install. A result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") == 0) {
            enableVoiceCommand();
        } else {
            // Request code 110 is matched in onRequestPermissionsResult. The switch stays checked
            // while the system dialog is open.
            requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 110);
        }
    }

    private void initViews(View root) {
        ImageButton quizLangButton = root.findViewById(R.id.quiz_lang_Btn);
        ImageButton appLangBtn = root.findViewById(R.id.app_lang_Btn);
        quizLangButton.setImageResource(AppUtils.getFlagForCode(AccountUtils.getLoggedInUser().getLangId(), R.drawable.globe_blue_icon));
        appLangBtn.setImageResource(AppUtils.getFlagForCode(SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(activity)).getId(), R.drawable.globe_blue_icon));
        // The dialog helper gets the current quiz language id, the callback, the globe fallback
        // icon and the button it is tied to.
        LanguageDialog.showForView(activity, AccountUtils.getLoggedInUser().getLangId(), new QuizLanguageCallback(this, quizLangButton), true, R.drawable.globe_blue_icon, quizLangButton);
        LanguageDialog.showForViews(activity, SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(activity)).getId(), new AppLanguageCallback(this), true, R.drawable.globe_blue_icon, new View[]{appLangBtn});
        setupSwitches(root);
        TextView quizSize = root.findViewById(R.id.quiz_size_TV);
        quizSize.setText(String.valueOf(AccountUtils.getLoggedInUser().getQuizSize()));
        quizSize.setOnClickListener(this);
        homeTab = root.findViewById(R.id.land_home);
        studyModeTab = root.findViewById(R.id.land_study_mode);
        historyTab = root.findViewById(R.id.land_history);
        homeTab.setOnClickListener(this);
        studyModeTab.setOnClickListener(this);
        historyTab.setOnClickListener(this);
        // The three tab fields are assigned just above, and highlightLandingTab dereferences all
        // of them.
        highlightLandingTab(WOKerDataRealmHelper.getInstance().getUserExtra().getLandingPage());
    }

    private void showQuizSizePicker(final TextView sizeView) {
        NumberPicker picker = new NumberPicker(activity);
        // The allowed quiz size range is 3 to 20 inclusive.
        picker.setMaxValue(20);
        picker.setMinValue(3);
        // A stored size of 0 counts as unset and starts the picker at 5.
        picker.setValue(AccountUtils.getLoggedInUser().getQuizSize() != 0 ? AccountUtils.getLoggedInUser().getQuizSize() : 5);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setView(picker);
        builder.setNegativeButton(R.string.cancel_btn, null);
        final SettingsPage1Fragment fragment=this;
        builder.setPositiveButton(R.string.ok_btn, (dialogInterface, i) -> {
            // A request is sent only when the size changed. For example, stored 7 and picked 7
            // does nothing.
            if (picker.getValue() != AccountUtils.getLoggedInUser().getQuizSize()) {
                // The new UserBase carries only the quiz size, so the update names just that
                // field.
                UserBase user = new UserBase();
                user.setQuizSize(picker.getValue());
                AccountUtils.updateUser(fragment.activity, user, new QuizSizeSavedCallback(fragment, sizeView, picker));
            }
       });
        builder.show();

    }

    /**
     * Puts the user into the arguments bundle under "user".
     */
    public static  SettingsFragmentBase newInstance(UserBase userBase) {
        SettingsPage1Fragment fragment=new SettingsPage1Fragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("user",userBase);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupSwitches(View root) {
        ToggleButton mpSwitch = root.findViewById(R.id.map_switch);
        mpSwitch.setChecked(AccountUtils.getLoggedInUser().isMapVisibility());
        final SettingsPage1Fragment fragment=this;
        // The map switch has no transaction callback here; the activity handles it through
        // showOnMap.
        mpSwitch.setOnCheckedChangeListener((compoundButton, checked) -> fragment.activity.showOnMap(checked));
        ToggleButton scoreSwitch = root.findViewById(R.id.alias_switch);
        scoreSwitch.setChecked(AccountUtils.getLoggedInUser().isScoreboardVisibility());
        // The switch shows visibility, so checked calls setHideOnScoreboard(false).
        scoreSwitch.setOnCheckedChangeListener((compoundButton, checked) -> fragment.activity.setHideOnScoreboard(!checked));
        ToggleButton muteNotificationSwitch = (ToggleButton) root.findViewById(R.id.notification_switch);
        // Each listener is attached after setChecked, so restoring the saved state does not
        // trigger a write.
        muteNotificationSwitch.setChecked(WOKerDataRealmHelper.getInstance().getUserExtra().isMuteNotification());
        muteNotificationSwitch.setOnCheckedChangeListener((compoundButton, checked) -> WOKerDataRealmHelper.getInstance().executeExtraTransaction(new MuteNotificationCallback(fragment, checked)));
        ToggleButton pauseSwitch = root.findViewById(R.id.pause_on_quiz_switch);
        // Shown as pausing on, the inverse of the stored ignoreQuizPausing flag.
        pauseSwitch.setChecked(!WOKerDataRealmHelper.getInstance().getUserExtra().isIgnoreQuizPausing());
        pauseSwitch.setOnCheckedChangeListener((compoundButton, checked) -> WOKerDataRealmHelper.getInstance().executeExtraTransaction(new IgnoreQuizPausingCallback(fragment, checked)));
        ToggleButton soundSwitch = (ToggleButton) root.findViewById(R.id.answer_sound_mode_switch);
        // Shown as sound on, the inverse of the stored answerSilentMode flag.
        soundSwitch.setChecked(!WOKerDataRealmHelper.getInstance().getUserExtra().isAnswerSilentMode());
        soundSwitch.setOnCheckedChangeListener((compoundButton, checked) -> WOKerDataRealmHelper.getInstance().executeExtraTransaction(new AnswerSilentModeCallback(fragment, checked)));
        voiceCommandSwitch = (ToggleButton) root.findViewById(R.id.voice_command_switch);
        voiceCommandSwitch.setChecked(WOKerDataRealmHelper.getInstance().getUserExtra().isVoiceCommandEnabled());
        // Checking goes through the permission check. Unchecking writes disabled straight away.
        voiceCommandSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (checked) {
                fragment.requestVoicePermissionThenEnable();
            } else {
                WOKerDataRealmHelper.getInstance().executeExtraTransaction(new DisableVoiceCommandCallback(fragment));
            }
      });
    }


    private void selectLandingPage(int page) {
        WOKerDataRealmHelper.getInstance().executeExtraTransaction(new LandingPageCallback(this, page));
    }

    /**
     * Picks one tab to mark blue and greys the other two. For example, page -2 gives study mode
     * blue, and page 0 or any unlisted code gives home blue.
     */
    final void highlightLandingTab(int page) {
        TextView highlight;
        TextView dehighlight;
        TextView dehighlight2;
        switch (page) {
            case -2:
                highlight = studyModeTab;
                dehighlight = homeTab;
                dehighlight2 = historyTab;
                break;
            case 1:
                highlight = historyTab;
                dehighlight = studyModeTab;
                dehighlight2 = homeTab;
                break;
            default:
                highlight = homeTab;
                dehighlight = studyModeTab;
                dehighlight2 = historyTab;
                break;
        }
        highlight.setBackgroundResource(R.drawable.bg_blue);
        dehighlight.setBackgroundResource(R.drawable.bg_grey);
        dehighlight2.setBackgroundResource(R.drawable.bg_grey);
    }

    @Override
    public void save() {

    }

    @Override
    public void onClick(View view) {
        // Tab clicks map to landing codes 0, -2 and 1, the same codes highlightLandingTab decodes.
        // The quiz size label opens the picker.
        switch (view.getId()) {
            case R.id.land_home:
                selectLandingPage(0);
                break;
            case R.id.land_study_mode:
                selectLandingPage(-2);
                break;
            case R.id.land_history:
                selectLandingPage(1);
                break;
            case R.id.quiz_size_TV:
                showQuizSizePicker((TextView) view);
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View root=inflater.inflate(R.layout.layout_settings_page1,container,false);
        initViews(root);
        return root;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        final SettingsPage1Fragment fragment=this;
        if (requestCode == 110) {
            // 0 means granted. An empty result, as when the request is interrupted, counts as not
            // granted.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                fragment.enableVoiceCommand();
            } else if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                DialogHelper.showConfirmDialogById(fragment.activity, R.string.wikimaster_needs_mic_permission, R.string.ok_btn, R.string.cancel_btn, (dialogInterface, i) -> fragment.requestVoicePermissionThenEnable(), (dialogInterface, i) -> fragment.voiceCommandSwitch.setChecked(false));
            } else {
                // Unchecking fires the switch listener, which writes voice commands as disabled.
                voiceCommandSwitch.setChecked(false);
            }
        }

    }

}
