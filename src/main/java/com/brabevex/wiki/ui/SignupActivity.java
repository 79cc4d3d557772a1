/*
 * Collects sign-up details and an optional avatar, and offers Google and Facebook sign-in as
 * alternatives. The Done key or the register button calls submitRegistration, which builds a
 * UserBase with a login hash and passes it to validateAndRegister. Only a complete, valid,
 * terms-accepted form with matching passwords reaches AccountUtils.signUp. The chosen avatar Uri
 * is kept as the ImageView's tag, set through the ImageHost callbacks that ImageUtil drives from
 * onActivityResult. Results from AccountUtils arrive in the Callback methods, which dismiss the
 * progress dialog, and switchUser hands an email back to the caller and closes.
 */
package com.brabevex.wiki.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.PlayServicesChecker;
import com.brabevex.wiki.util.WikiUiUtils;

import app.categories.FacebookManager;
import app.listener.ImageHost;
import app.navigation.AccountUtils;
import app.callback.Callback;

import com.google.android.gms.tasks.Task;

import thumb.url.AppUtils;
import thumb.url.ImageUtil;

import timber.log.Timber;

public class SignupActivity extends WokBaseActivity implements View.OnClickListener, ImageHost, Callback, View.OnFocusChangeListener {
    /**
     * Its tag holds the chosen avatar Uri: a non-null tag means an avatar is set, which onClick
     * clears and validateAndRegister sends with the sign-up.
     */
    ImageView avatarImage;
    /**
     * Shown while a Facebook or sign-up request runs; dismissed in onError, onMessage,
     * onSignupSuccess and switchUser.
     */
    ProgressDialog progressDialog;
    /**
     * The image Uri reported by ImageUtil or returned by the picker. It is exposed through
     * getImageUri, copied into the avatar tag when a bitmap is ready, and saved and restored with
     * the instance state.
     */
    private Uri mediaOutputUri;
    private EditText firstNameEditText, lastNameEditText, emailEditText, passwordEditText, rePasswordEditText;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set once in onCreate from the screen width; it decides whether the top banner shows and
     * whether the bottom views hide with the keyboard.
     */
    private boolean isTablet;

    /**
     * Binds the form views and their listeners. onCreate calls it after setContentView because
     * every lookup here needs the inflated layout.
     */
    private void registerKeyboardListener() {

        firstNameEditText = (EditText) findViewById(R.id.fn_et);
        lastNameEditText = (EditText) findViewById(R.id.ln_et);
        avatarImage = (ImageView) findViewById(R.id.avatar_pic);
        avatarImage.setOnClickListener(this);
        emailEditText = (EditText) findViewById(R.id.email_et);
        passwordEditText = (EditText) findViewById(R.id.password_et);
        rePasswordEditText = (EditText) findViewById(R.id.re_password_et);
        rePasswordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        rePasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submits on an Enter key event or the IME Done action. Both branches return
                // false, so the event is not consumed and the editor's own handling still runs.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRegistration();
                    return false;
                }
                return false;
            }
        });
        rePasswordEditText.setOnFocusChangeListener(this);
        TextView tvTermsAndPrivacy = (TextView) findViewById(R.id.tvTermsAndPrivacy);
        // The terms string is filled with the terms and privacy addresses and rendered as HTML,
        // and LinkMovementMethod makes those links tappable.
        String text = String.format(getResources().getString(R.string.wok_terms_privacy), "http://app.example/terms-of-service", "http://app.example/privacy-policy");
        tvTermsAndPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
        tvTermsAndPrivacy.setText(Html.fromHtml(text));
    }

    /**
     * Opens a progress dialog, then requests the Facebook user profile with a SignupUserCallback
     * bound to this activity.
     */
    private void redirectToOnBoarding() {
        progressDialog = DialogHelper.showProgressDialog(this);

        FacebookManager.getInstance().getUserProfile(this, new SignupUserCallback(this));
    }

    /**
     * Names, email and password are trimmed, and the trimmed email and password feed the login
     * hash. validateAndRegister then checks the fields before anything is sent.
     */
    private void submitRegistration() {
        UserBase userBase = new UserBase();
        userBase.setFirstName(firstNameEditText.getText().toString().trim());
        userBase.setLastName(lastNameEditText.getText().toString().trim());
        userBase.setEmail(emailEditText.getText().toString().trim());
        userBase.setLoginPassword(passwordEditText.getText().toString().trim());
        userBase.setLoginHash(ConnectionUtils.hashOfHashedPair(userBase.getEmail(), userBase.getLoginPassword()));
        validateAndRegister(userBase);
    }

    @Override
    protected void onStorageGranted() {
        ImageUtil.pickImage(this);
    }

    @Override
    protected void onCameraGranted() {
        ImageUtil.startCapture(this);
    }

    @Override
    public void setTitle(int stringRes) {
        // Writes to this layout's header TextView, so it only works after setContentView; onCreate
        // calls it in that order.
        TextView headerTV = (TextView) findViewById(R.id.sHeader_title);
        headerTV.setText(stringRes);
    }

    private void showTopBannerIfTablet() {
        // Only ever shows the banner; onKeyboardOpened hides it.
        if (isTablet) {
            findViewById(R.id.top_banner).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the account fields into a UserBase, with the ID token as the access token; the
     * outcome comes back through this activity's Callback methods.
     */
    private void loginWithGoogleAccount(GoogleSignInAccount account) {
        UserBase userBase = new UserBase();
        userBase.setGoogleID(account.getId());
        userBase.setAccessToken(account.getIdToken());
        userBase.setFirstName(account.getGivenName());
        userBase.setLastName(account.getFamilyName());
        userBase.setEmail(account.getEmail());
        Timber.w("Login Id=%s", account.getId());
        AccountUtils.loginWithGoogle(this, userBase, this);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // A failed task throws ApiException here; a null account without an exception does
            // nothing.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                loginWithGoogleAccount(account);
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            Timber.w("signInResult:failed code=%s", e.getStatusCode());
            setLoading(false);
            AppUtils.makeStyledToast(this, R.string.google_login_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: an empty field, a bad
     * email, an unchecked terms box, then mismatched passwords. Example: an empty first name plus
     * an invalid email shows only data_not_complete.
     */
    private void validateAndRegister(UserBase userBase) {
        int resId;
        if (AppUtils.anyEmpty(firstNameEditText, lastNameEditText, emailEditText, passwordEditText, rePasswordEditText))
            resId = R.string.data_not_complete;
        else if (!ConnectionUtils.isValidEmail(userBase.getEmail()))
            resId = R.string.invalid_email;
        else if (((CheckBox) findViewById(R.id.checkBox)).isChecked()) {
            // Compares the two password fields exactly as typed, without trimming.
            if (passwordEditText.getText().toString().equals(rePasswordEditText.getText().toString())) {
                progressDialog = ProgressDialog.show(this, getString(R.string.woker_register), getString(R.string.please_wait_while_creating_your_account));
                // The avatar tag, when present, is sent as the image Uri; without one, the sign-up
                // goes ahead with null. The return skips the shared alert below.
                AccountUtils.signUp(this, userBase, avatarImage.getTag() != null ? (Uri) avatarImage.getTag() : null, this);
                return;
            } else {
                DialogHelper.showSimpleAlert(this, R.string.wrong_passwd_msg);
                return;
            }
        } else
            resId = R.string.accept_terms_of_service_to_proceed;
        // Reached only for the three failures that set resId.
        DialogHelper.showSimpleAlert(this, resId);
    }


    /**
     * Launches Google sign-in with request code 272 when Play Services are available;
     * onActivityResult hands the result to handleSignInResult.
     */
    public void notifyActiveFragment() {
        if (PlayServicesChecker.isPlayServicesAvailable(this)) {
            setLoading(true);
            startActivityForResult(googleSignInClient.getSignInIntent(), 272);
        }
    }

    @Override
    public void onKeyboardClosed() {
        findViewById(R.id.softKey_icon).setVisibility(View.GONE);
        findViewById(R.id.sHeader_left_btns).setVisibility(View.VISIBLE);
        findViewById(R.id.tvTermsAndPrivacyBox).setVisibility(View.VISIBLE);
        findViewById(R.id.signup_free_TV).setVisibility(View.VISIBLE);
        showTopBannerIfTablet();
    }

    @Override
    public void onKeyboardOpened() {
        // The header buttons and top banner hide on every device when the keyboard opens.
        // onKeyboardClosed restores them, but shows the banner again only on tablets.
        findViewById(R.id.softKey_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.sHeader_left_btns).setVisibility(View.GONE);
        findViewById(R.id.top_banner).setVisibility(View.GONE);
        if (!isTablet) { // for phones, hide bottom stuff. for tablets no need to hide bottom stuff.
            findViewById(R.id.tvTermsAndPrivacyBox).setVisibility(View.GONE);
            findViewById(R.id.signup_free_TV).setVisibility(View.GONE);
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // Posting to the avatar view runs these updates on the UI thread, whichever thread
        // delivers the bitmap. Setting the tag to mediaOutputUri marks the avatar as chosen.
        avatarImage.post(new Runnable() {
            @Override
            public void run() {
                avatarImage.setImageBitmap(bitmap);
                avatarImage.setTag(mediaOutputUri);
                findViewById(R.id.camera_IV).setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onUriReady(Uri uri) {
        // Remembers the Uri ImageUtil reports so that onBitmapReady can store it as the avatar
        // tag.
        mediaOutputUri = uri;

    }

    /**
     * callback interface reports Success
     *
     * @param result as a String
     */
    @Override
    public void onSuccess(Object result) {

        // The result must be a String, or the cast throws ClassCastException.
        onSignupSuccess((String) result);
    }

    /**
     * call back interface reports an error
     *
     * @param message details of the error, may be null
     */
    @Override
    public void onError(String message) {
        // Clears both the loading state and the progress dialog, so either kind of wait ends on
        // error.
        setLoading(false);
        DialogHelper.dismissProgressDialog(this, progressDialog);
        if (message != null) {
            AppUtils.makeStyledToast(this, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onUriFailed(Uri uri) {
        // Even on failure the Uri becomes the avatar tag, so the avatar counts as chosen and the
        // next tap on it clears it.
        avatarImage.setTag(uri);
    }

    @Override
    public void onMessage(String message) {
        setLoading(false);
        DialogHelper.dismissProgressDialog(this, progressDialog);
        DialogHelper.showMessageDialogCancelable(this, message, false, null);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Returns the email as an extra with RESULT_OK and finishes; LoginActivity reads that extra
     * for request 274 to fill its login page.
     */
    public void switchUser(String email) {
        setLoading(false);
        DialogHelper.dismissProgressDialog(this, progressDialog);
        Intent result = new Intent();
        result.putExtra("email", email);
        setResult(RESULT_OK, result);
        finish();
    }

    public void onSignupSuccess(String message) {
        // Only clears loading and the progress dialog; the message is not used.
        setLoading(false);
        DialogHelper.dismissProgressDialog(this, progressDialog);

    }

    @Override
    public Uri getImageUri() {
        return mediaOutputUri;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // For request 2, the returned data Uri is stored before ImageUtil handles the result, so
        // getImageUri already returns it during that call.
        if (requestCode == 2 && data != null && data.getData() != null) {
            mediaOutputUri = data.getData();
        }

        // image picking, camera and crop results
        if (requestCode == 1 || requestCode == 2 || requestCode == 69) {
            ImageUtil.handleActivityResult(requestCode, resultCode, data, this);
        }

        switch (requestCode) {
            // 272 carries the Google sign-in result. For 4112, RESULT_OK retries sign-in, and any
            // other result shows the failure toast.
            case 272:
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
                break;

            case 4112:
                if (resultCode == RESULT_OK) {
                    notifyActiveFragment();
                } else {
                    AppUtils.makeStyledToast(this, R.string.google_login_failed, Toast.LENGTH_SHORT);
                }
                break;

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sHeader_backBtn:
                onBackPressed();
                break;
            case R.id.fb_login_btn:
                redirectToOnBoarding();
                break;
            case R.id.avatar_pic:
            case R.id.camera_IV:
                // A tap toggles the avatar. With one set, it resets to the placeholder, clears the
                // tag and shows the camera icon again; without one, it starts image choice.
                if (avatarImage.getTag() != null) {
                    avatarImage.setImageResource(R.drawable.avater_person);
                    avatarImage.setTag(null);
                    findViewById(R.id.camera_IV).setVisibility(View.VISIBLE);
                } else {
                    ImageUtil.chooseImage(this);
                }
                break;

            case R.id.registerBtn:
                submitRegistration();
                break;
            case R.id.softKey_icon:
                AppUtils.hideKeyboard(this);
                break;
            case R.id.sign_in_google:
                notifyActiveFragment();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Google client is built before the layout and is used only when sign-in starts.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, builder.build());
        setContentView(R.layout.activity_signup);
        findViewById(R.id.sHeader_menuBtn).setVisibility(View.INVISIBLE);
        setTitle(R.string.join_wikimaster);
        // Tablet means a screen width of at least 600 dp; AppUtils.dpToPx converts that to pixels
        // before it is compared with the width in pixels.
        isTablet = (WikiUiUtils.getScreenSize(this).x) >= (AppUtils.dpToPx((Context) this, 600));
        showTopBannerIfTablet();
        registerKeyboardListener();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Acts only when focus is gained: after 300 ms the scroll view, looked up when the delayed
        // task runs, scrolls to its bottom.
        if (hasFocus){
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            }, 300);
        }
    }

    @Override
    public String getScreenTitle() {
        return "Signup";
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the Uri only when the key was saved; a saved null comes back as null.
        if (savedInstanceState != null && savedInstanceState.containsKey("mediaOutputUri")) {
            mediaOutputUri = savedInstanceState.getParcelable("mediaOutputUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving mediaOutputUri keeps a pick or capture in progress usable after the activity is
        // recreated, since onBitmapReady and getImageUri read it.
        outState.putParcelable("mediaOutputUri", mediaOutputUri);
        super.onSaveInstanceState(outState);
    }
}
