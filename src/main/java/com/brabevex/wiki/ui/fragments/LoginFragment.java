/*
 * Shows either the Google sign-in layout or an email-or-alias and password form, chosen by the
 * "pos" argument that onCreate reads. Submitting the form runs attemptLogin, either from the
 * button or from the keyboard's done action. attemptLogin builds a UserBase with a login hash and
 * an md5 of the password and hands it to AccountUtils.login together with a LoginCallback. The
 * loginAttempts field is shared with that callback, which counts failures, and it is sent with
 * every request.
 */
package com.brabevex.wiki.ui.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.ui.LoginActivity;

import app.navigation.AccountUtils;
import thumb.url.AppUtils;

/**
 * Login Fragment
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the "pos" argument: 1 selects the form layout and any other value selects the Google
	 * layout.
	 */
	private int mode;
	EditText emailField;
	private EditText passwordField;
	/**
	 * Counts failures that came with a non-null error; LoginCallback increments it and
	 * attemptLogin passes it to the login call.
	 */
	int loginAttempts;

	/**
	 * Sets "pos" to 1 by default, so a fragment created without newInstance shows the form layout.
	 */
	public LoginFragment() {
		Bundle arg = new Bundle();
		arg.putInt("pos", 1);
		setArguments(arg);
	}

	/**
	 * Validates the input and sends the login request with e-mail or alias.
	 */
	final void attemptLogin() {
		// When a field is empty, the method stops at the alert and neither a progress dialog nor a
		// request is started.
		if (AppUtils.anyEmpty(new EditText[]{emailField, passwordField})) {
			// login empty
			DialogHelper.showSimpleAlert(activity, R.string.data_not_complete);
			return;
		}
		UserBase base = new UserBase();
		base.setLoginPassword(passwordField.getText().toString().trim());
		String code;
		// Input that passes isValidEmail is sent as the email and anything else as the alias. The
		// chosen value also becomes the first input of the login hash.
		if (ConnectionUtils.isValidEmail(emailField.getText().toString().trim())) {//email
			base.setEmail(emailField.getText().toString().trim());
			code = base.getEmail();
		} else {
			//username
			base.setAlias(emailField.getText().toString().trim());
			code = base.getAlias();
		}
		// The hash is built from the plain trimmed password before the next line replaces that
		// password with its md5. Swapping the two lines would hash the digest instead.
		base.setLoginHash(ConnectionUtils.hashOfHashedPair(code, base.getLoginPassword()));
		base.setLoginPassword(ConnectionUtils.md5(base.getLoginPassword()));
		ProgressDialog dialog = DialogHelper.showProgressDialog(activity);
		AccountUtils.login(activity, base, new LoginCallback(this, dialog), loginAttempts);
	}

	private void bindViews(View v) {
		emailField = (EditText) v.findViewById(R.id.email_et);
		passwordField = (EditText) v.findViewById(R.id.password_et);
		// With the done action set on the password field, the listener below can submit from the
		// keyboard and consume the event.
		passwordField.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordField.setOnEditorActionListener((v1, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				attemptLogin();
				return true;
			}
			return false;
		});
		v.findViewById(R.id.login_go_btn).setOnClickListener(this);
		v.findViewById(R.id.forget_pwd).setOnClickListener(this);
		// Posting defers the focus request until after this setup, rather than running it while
		// onCreateView is still building the view.
		emailField.post(new FocusRunnable(this));
	}

	public static LoginFragment newInstance(int tab0Position) {
		LoginFragment fragmentFirst = new LoginFragment();
		Bundle args = new Bundle();
		args.putInt("pos", tab0Position);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	/**
	 * The null checks allow calls before the view exists, and in Google mode, where these fields
	 * are never bound.
	 */
	public void fillEmail(String email) {
		if (emailField != null) {
			emailField.setText(email);
		}
		if (passwordField != null) {
			passwordField.requestFocus();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Only the Google layout wires this button, and the activity is notified only when it
			// is a LoginActivity.
			case R.id.sign_in_google:
				if (activity instanceof LoginActivity) {
					((LoginActivity) activity).notifyActiveFragment();
				}
				break;

			case R.id.forget_pwd:
				AccountUtils.showForgotPasswordDialog(activity);
				break;

			case R.id.login_go_btn:
				attemptLogin();
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, mode stays 0 and the Google layout is used.
		if (getArguments() != null) {
			mode = getArguments().getInt("pos");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View ret;
		if (mode != 1) {
			ret = inflater.inflate(R.layout.fragment_login, container, false);
			ret.findViewById(R.id.sign_in_google).setOnClickListener(this);
		} else {
			ret = inflater.inflate(R.layout.fragment_signin, container, false);
			bindViews(ret);
		}
		return ret;
	}
}
