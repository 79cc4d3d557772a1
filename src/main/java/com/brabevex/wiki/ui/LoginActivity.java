/*
 * Runs the login screen: a four-page landing carousel on top, a two-page login pager below, and
 * Google and Facebook sign-in. onClick switches the bottom pager, starts the Facebook profile
 * request, or opens SignupActivity for a result. notifyActiveFragment launches the Google sign-in
 * intent, and its result returns through onActivityResult into handleSignInResult and then
 * loginWithGoogleAccount. AccountUtils reports back through this activity's Callback methods,
 * which clear the loading state set before each request. A SignupActivity result that carries an
 * email moves the bottom pager to its second page and fills that email into its LoginFragment.
 */
package com.brabevex.wiki.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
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
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.ui.fragments.LandingPageFragment;
import com.brabevex.wiki.ui.fragments.LoginFragment;
import com.brabevex.wiki.util.PlayServicesChecker;

import app.categories.FacebookManager;
import app.categories.QuestionHelper;
import app.navigation.AccountUtils;
import app.navigation.Navigator;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import timber.log.Timber;

import thumb.url.AppUtils;

import app.callback.Callback;

import me.relex.circleindicator.CircleIndicator;

public class LoginActivity extends WokBaseActivity implements View.OnClickListener , Callback {
    private CustomViewPager bottomPager;
    private TextView versionText;
    /**
     * Fixed page counts returned by TopPagerAdapter and BottomPagerAdapter. The bottom count of 2
     * covers indexes 0 and 1, the pages that onClick, onBackPressed and onActivityResult switch
     * between.
     */
    private final int topPageCount = 4;
    private final int bottomPageCount = 2;
    TextView questionCountText;
    /**
     * Read by onBackPressed: any nonzero value makes back return the bottom pager to page 0
     * instead of leaving the screen.
     */
    int currentPage;
    /**
     * Built in onCreate to request an ID token and the email. It is used to launch sign-in and,
     * for a logout intent, to sign out.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * True only when the launching intent carries the "com.brabevex.logout" flag. A null intent or a
     * missing extra counts as false.
     */
    private boolean isLogoutIntent() {
        return getIntent() != null && getIntent().getBooleanExtra("com.brabevex.logout", false);

    }

    /**
     * Shows the loading state, then asks FacebookManager for the user profile with a
     * LoginUserCallback bound to this activity. Facebook's own activity results reach
     * FacebookManager through onActivityResult.
     */
    private void redirectToOnBoarding() {
        setLoading(true);
        FacebookManager.getInstance().getUserProfile(this, new LoginUserCallback(this));
    }

    /**
     * Starts the question-count request once the views are bound; the result goes to a
     * LoginCountCallback that holds this activity.
     */
    private void checkSession() {
        QuestionHelper.fetchQuestionCount(this, new LoginCountCallback(this));
    }

    /**
     * Copies the Google account into a new UserBase and hands it to AccountUtils.loginWithGoogle
     * with this activity as the callback. The ID token becomes the access token, and the outcome
     * arrives in onSuccess, onError or onMessage. An ID token is returned because onCreate calls
     * requestIdToken.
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

    /**
     * A null account without an exception does nothing. Failures are logged by status code, then
     * the loading state is cleared and a failure toast is shown.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed task's error as ApiException, which the catch below
            // handles.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                loginWithGoogleAccount(account);

            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            switch (e.getStatusCode()) {
                case 7:
                    Timber.w("NETWORK_ERROR");
                    break;
                case 16:
                    Timber.w("CANCELED");
                    break;
                case 13:
                    Timber.w("ERROR");
                    break;
                case 12501:
                    Timber.w("SIGN_IN_CANCELLED");
                    break;
                default:
                    Timber.w("signInResult:failed code=%s", e.getStatusCode());
                    break;
            }
            // Runs after the switch for every status code. Whether the code was one of the four
            // labelled ones or fell to default, a failed sign-in always ends with loading cleared
            // and a failure toast.
            setLoading(false);
            AppUtils.makeStyledToast(this, R.string.google_login_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Launches Google sign-in. When Play Services are available, it shows loading and starts the
     * client's sign-in intent with request code 272, which onActivityResult routes to
     * handleSignInResult. Otherwise nothing happens.
     */
    public void notifyActiveFragment() {
        if (PlayServicesChecker.isPlayServicesAvailable(this)) {
            setLoading(true);
            startActivityForResult(googleSignInClient.getSignInIntent(), 272);
        }
    }


    /**
     * callback interface reports Success
     *
     * @param result as a String
     */
    @Override
    public void onSuccess(Object result) {

        // The result must be a String; any other type makes this cast throw ClassCastException.
        onLoginSuccess((String) result);
    }

    /**
     * call back interface reports an error
     *
     * @param message details of the error, may be null
     */
    @Override
    public void onError(String message) {
        // Clears loading first, so the wait ends even when message is null and no toast follows.
        setLoading(false);
        if (message != null) {
            AppUtils.makeStyledToast(this, message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onStart2() {

    }

    @Override
    public void onMessage(String message) {
        // Ends the loading state, then shows the message in a cancelable dialog from DialogHelper.
        setLoading(false);
        DialogHelper.showMessageDialogCancelable(this, message, false, null);
    }

    @Override
    public void onFinish() {

    }

    /**
     * Top carousel: a FragmentStatePagerAdapter that creates a LandingPageFragment for each
     * position from 0 to topPageCount - 1.
     */
    private class TopPagerAdapter extends FragmentStatePagerAdapter {

        TopPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return LandingPageFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return topPageCount;
        }
    }

    /**
     * Bottom pager with two LoginFragment pages. FragmentPagerAdapter tags the fragments it adds,
     * which is what lets findFragmentByPosition look these pages up.
     */
    private class BottomPagerAdapter extends FragmentPagerAdapter {
        public BottomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return LoginFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return bottomPageCount;
        }
    }

    public Fragment getFragment(int position) {
        return findFragmentByPosition(position);
    }

    /**
     * Looks up a bottom-pager page by its adapter tag. It returns null when no fragment has that
     * tag yet, such as a page not yet created, which is why callers test the result with
     * instanceof.
     */
    public Fragment findFragmentByPosition(int position) {
        // tag under which the pager adapter keeps its page fragments
        return getSupportFragmentManager().findFragmentByTag("android:switcher:2131297458:" + position);
    }

    /**
     * Only ends the loading state; the message is not used.
     */
    public void onLoginSuccess(String message) {
        setLoading(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to FacebookManager first, whatever the request code, before the switch
        // handles this activity's own codes.
        FacebookManager.getInstance().onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 272 is the code notifyActiveFragment uses for the Google sign-in intent.
            case 272:
                handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
                break;

            // 274 is the code onClick uses to start SignupActivity. When the result carries an
            // email extra, the bottom pager moves to page 1 and that page's LoginFragment gets the
            // email. The result code itself is not checked.
            case 274:
                if (data != null && data.getStringExtra("email") != null) {
                    bottomPager.setCurrentItem(1, true);
                    Fragment loginFragment1 = getFragment(1);
                    if (loginFragment1 instanceof LoginFragment) {
                        ((LoginFragment) loginFragment1).fillEmail(data.getStringExtra("email"));
                    }
                }
                return;

            // For request 4112, RESULT_OK retries sign-in through notifyActiveFragment; any other
            // result only shows the failure toast.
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
    public void onBackPressed() {
        // Example: with currentPage 1, back moves the bottom pager to page 0 and stays on this
        // screen; only at 0 does the base class handle back.
        if (currentPage != 0) {
            bottomPager.setCurrentItem(0, true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                bottomPager.setCurrentItem(1, true);

                break;

            case R.id.fb_login_btn:
                redirectToOnBoarding();
                break;
            case R.id.signup_btn:
                Intent signupActivity = new Intent(this, SignupActivity.class);
                // Passes the nw_join flag on to SignupActivity only when this activity was started
                // with it set to true.
                if (getIntent() != null && getIntent().getBooleanExtra("nw_join", false)) {
                    signupActivity.putExtra("nw_join", true);
                }
                // Started for a result with code 274, so a returned email can be handled in
                // onActivityResult.
                startActivityForResult(signupActivity, 274);
                break;
            case R.id.wiki_mode_tv:
                // When activities lie below this one in the task, this goes through onBackPressed,
                // which only switches the bottom pager to page 0 if currentPage is nonzero. As the
                // task root, it calls Navigator.logout instead.
                if (!isTaskRoot()) {
                    onBackPressed();
                } else {
                    Navigator.logout(this);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The Google client is built right after the layout, before the logout check below needs
        // it.
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        builder.requestIdToken(getString(R.string.default_web_client_id));
        builder.requestEmail();
        googleSignInClient = GoogleSignIn.getClient(this, builder.build());
        // On a logout intent, signs the Google client out if Play Services pass the check.
        // Completion is only logged, and the rest of setup does not wait for it.
        if (isLogoutIntent()) {
            if (PlayServicesChecker.checkPlayServices(this, false)) {
                googleSignInClient
                        .signOut()
                        .addOnCompleteListener(this, (OnCompleteListener<Void>) task -> Timber.w("LoggedOut : OKy"));
            }
        }
        final CustomViewPager topPager = (CustomViewPager) findViewById(R.id.viewPager_top);
        final CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator_pager);
        topPager.setAdapter(new TopPagerAdapter(getSupportFragmentManager()));
        topPager.setOnSwipeOutListener(new LoginSwipeBackListener(this));
        // The indicator is attached after the top pager has its adapter.
        indicator.setViewPager(topPager);

        bottomPager = (CustomViewPager) findViewById(R.id.viewPager_bottom);
        // The bottom pager gets its swipe-out listener, adapter and page-change listener, each
        // bound to this activity.
        bottomPager.setOnSwipeOutListener(new LoginSwipeBackFallbackListener(this));
        bottomPager.setAdapter(new BottomPagerAdapter(getSupportFragmentManager()));
        bottomPager.addOnPageChangeListener(new LoginPageChangeListener(this));

        versionText = (TextView) findViewById(R.id.versionTV);
        // Shows the app version name reported by ConnectionUtils.
        versionText.setText(ConnectionUtils.getAppVersionName(this));

        questionCountText = (TextView) findViewById(R.id.question_count_tv);
        // Runs last, after every view, including questionCountText, is bound.
        checkSession();
    }

    @Override
    public String getScreenTitle() {
        return "Login";
    }
}
