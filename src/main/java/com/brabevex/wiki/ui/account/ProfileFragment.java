/*
 * Shows and edits the signed-in user's profile: name, organization, password hint, email, alias,
 * avatar, and a country, state and city location. Two UserBase objects are kept: user, the pending
 * edits passed in as arguments, and loggedUser, the account as currently stored. Fields show
 * pending values first and fall back to stored ones, and save copies into user only the text that
 * differs from loggedUser. Location picks come back from a selector activity and are reported to
 * the MeSettingsChanged listener, while name and password edits go through dialogs. The user and
 * the location survive recreation through the saved instance state.
 */
package com.brabevex.wiki.ui.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.util.WikiUiUtils;

import app.navigation.AccountUtils;
import thumb.url.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import logging.core.Logger;

public class ProfileFragment extends SettingsFragmentBase implements View.OnClickListener {
    private EditText aliasField;
    EditText cityField;
    EditText countryField;
    CircleImageView avatarView;
    private EditText emailField;
    EditText firstNameField;
    private ImageView flagView;
    EditText lastNameField;
    /**
     * This is the edited location, in which an id of 0 means that level is unset;
     * LocationSaveCallback reads it together with the three place fields.
     */
    Location location;
    private EditText organizationField;
    private EditText passwordHintField;
    /**
     * Set only by newInstance and not kept in any bundle, so it is null after the system recreates
     * the fragment; every use checks for null.
     */
    private MeSettingsChanged listener;
    EditText stateField;
    private View stateContainer;
    private View stateSeparator;
    /**
     * The stored account read from AccountUtils, used as the baseline for change detection and
     * refreshed by notifyDataChanged.
     */
    private UserBase loggedUser;
    /**
     * Pending changes, starting as the UserBase from the arguments; it receives only the fields
     * that differ from loggedUser.
     */
    UserBase user;

    /**
     * Implemented by the host to react to a new location and to a tap on the avatar or camera
     * icon.
     */
    public interface MeSettingsChanged {
        void onLocationChanged(Location location);

        void onPhotoRequested();
    }

    /**
     * Copies changed text fields into user, then asks AccountUtils for the stored location so
     * LocationSaveCallback can add changed location ids. A field counts as changed when its stored
     * value is non-null and differs from the trimmed text, or is null while the text is non-empty.
     * For example, a null stored organization with an empty field is left alone. An invalid new
     * email shows a toast and returns, so the fields copied before it stay in user but the
     * location step is skipped.
     */
    @Override
    public void save() {
        if (this.organizationField != null && (this.loggedUser.getOrganization() != null && !this.loggedUser.getOrganization().equals(this.organizationField.getText().toString().trim())
                || this.loggedUser.getOrganization() == null && !this.organizationField.getText().toString().trim().isEmpty())) {
            this.user.setOrganization(this.organizationField.getText().toString().trim());
        }
        if (this.passwordHintField != null && (this.loggedUser.getPasswordHint() != null && !this.loggedUser.getPasswordHint().equals(this.passwordHintField.getText().toString().trim())
                || this.loggedUser.getPasswordHint() == null && !this.passwordHintField.getText().toString().trim().isEmpty())) {
            this.user.setPasswordHint(this.passwordHintField.getText().toString().trim());
        }
        if (this.aliasField != null && (this.loggedUser.getAlias() != null && !this.loggedUser.getAlias().equals(this.aliasField.getText().toString().trim())
                || this.loggedUser.getAlias() == null && !this.aliasField.getText().toString().trim().isEmpty())) {
            // Clearing the alias field stores null rather than an empty string.
            this.user.setAlias(this.aliasField.getText().toString().trim().isEmpty() ? null : this.aliasField.getText().toString().trim());
        }
        // An empty email field never clears the stored email; only a non-empty, different value is
        // validated and copied.
        if (this.emailField != null && !this.emailField.getText().toString().trim().isEmpty()) {
            String currentEmail = this.emailField.getText().toString().trim();
            if (this.loggedUser.getEmail() == null || !this.loggedUser.getEmail().equals(currentEmail)) {
                if (!ConnectionUtils.isValidEmail(currentEmail)) {
                    AppUtils.makeStyledToast(this.activity, R.string.invalid_email, 0);
                    return;
                }
                this.user.setEmail(currentEmail);
            }
        }
        AccountUtils.getUserLocation(this.activity, new LocationSaveCallback(this));
    }

    /**
     * Called after a password change so that later change detection compares against the current
     * logged-in user.
     */
    void notifyDataChanged() {
        this.loggedUser = AccountUtils.getLoggedInUser();
    }

    /**
     * The bitmap is applied by BitmapSetter, posted on the avatar view with a 150 ms delay.
     */
    public void setAvatar(Bitmap avatar) {
        this.avatarView.postDelayed(new BitmapSetter(this, avatar), 150L);
    }

    /**
     * For each field, the pending user's value wins when it is non-null; otherwise the stored
     * value is shown.
     */
    private void fillFields() {
        UserBase mProfile;
        this.organizationField.setText((this.user.getOrganization() != null ? this.user : this.loggedUser).getOrganization());
        EditText editText = this.firstNameField;
        if (this.user.getFirstName() != null) {
            mProfile = this.user;
        } else {
            mProfile = this.loggedUser;
        }
        editText.setText(mProfile.getFirstName());
        editText = this.lastNameField;
        if (this.user.getLastName() != null) {
            mProfile = this.user;
        } else {
            mProfile = this.loggedUser;
        }
        editText.setText(mProfile.getLastName());
        // The password hint also treats an empty pending value as absent, and the field is left
        // untouched when neither value has text.
        if (this.user.getPasswordHint() != null && !this.user.getPasswordHint().isEmpty()) {
            this.passwordHintField.setText(this.user.getPasswordHint());
        } else if (!(this.loggedUser.getPasswordHint() == null || this.loggedUser.getPasswordHint().isEmpty())) {
            this.passwordHintField.setText(this.loggedUser.getPasswordHint());
        }
        // The pending email wins, and a stored user without an email gets an explanatory hint
        // instead of text.
        if (this.user.getEmail() != null) {
            this.emailField.setText(this.user.getEmail());
        } else if (this.loggedUser.getEmail() == null) {
            this.emailField.setHint(R.string.fb_login_no_email_store);
        } else {
            this.emailField.setText(this.loggedUser.getEmail());
        }
        editText = this.aliasField;
        if (this.user.getAlias() != null) {
            mProfile = this.user;
        } else {
            mProfile = this.loggedUser;
        }
        editText.setText(mProfile.getAlias());
    }

    /**
     * Writes each location level whose id is nonzero into its field, and a null location leaves
     * the fields as they are. Setting the country also updates the flag and the visibility of the
     * state row.
     */
    final void fillLocation() {
        if (this.location != null) {
            if (this.location.getCountryId() != 0) {
                this.countryField.setText(this.location.getCountryName());
                updateCountryFlag();
            }
            if (this.location.getStateId() != 0) {
                this.stateField.setText(this.location.getStateName());
            }
            if (this.location.getCityId() != 0) {
                this.cityField.setText(this.location.getCityName());
            }
        }
    }

    /**
     * Uses the location already held when it reports isUpdated; otherwise it fetches the location
     * through LocationCallback.
     */
    private void loadLocation() {
        if (this.location == null || !this.location.isUpdated()) {
            AccountUtils.getUserLocation(this.activity, new LocationCallback(this));
        } else {
            fillLocation();
        }
    }

    /**
     * Needs a non-null location and does nothing for country id 0. Otherwise it shows the flag for
     * the id and toggles the state row, where 0 is View.VISIBLE and 8 is View.GONE.
     */
    private void updateCountryFlag() {
        if (this.location.getCountryId() != 0) {
            this.flagView.setImageResource(WikiUiUtils.getFlagResourceId(this.activity, this.location.getCountryId()));
            // States are only offered for country 254
            setStatesVisibility(this.location.getCountryId() == 254 ? 0 : 8);
        }
    }

    /**
     * The current names are set as hints, so the inputs start empty; NameDialogListener handles
     * the save button.
     */
    private void showChangeNameDialog() {
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_change_name, null, false);
        EditText firstNameField = (EditText) dialogView.findViewById(R.id.input_1);
        EditText lastNameField = (EditText) dialogView.findViewById(R.id.input_2);
        firstNameField.setHint((this.user.getFirstName() != null ? this.user : this.loggedUser).getFirstName());
        lastNameField.setHint((this.user.getLastName() != null ? this.user : this.loggedUser).getLastName());
        android.support.v7.app.AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) this.activity);
        builder.setTitle(R.string.change_name_on_wok);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel_btn, null);
        builder.setPositiveButton(R.string.save_btn, new NameDialogListener(this, firstNameField, lastNameField));
        builder.show();
    }

    /**
     * For a Facebook-linked account the current-password input is hidden (8 is View.GONE), and
     * PasswordDialogClickListener reads that visibility to relax its checks.
     */
    private void showChangePasswordDialog() {
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.dialog_change_pwd, null, false);
        EditText oldPasswordField = (EditText) dialogView.findViewById(R.id.input_1);
        EditText newPassword = (EditText) dialogView.findViewById(R.id.input_2);
        EditText confirmPassword = (EditText) dialogView.findViewById(R.id.input_3);
        if (AccountUtils.getLoggedInUser().getFacebookID() != null) {
            oldPasswordField.setVisibility(8);
        }
        android.support.v7.app.AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) this.activity);
        builder.setTitle(R.string.edit_password);
        builder.setView(dialogView);
        builder.setNegativeButton(R.string.cancel_btn, null);
        builder.setPositiveButton(R.string.save_btn, new PasswordDialogClickListener(this, oldPasswordField, newPassword, confirmPassword));
        builder.show();
    }

    /**
     * The user and the location go into the arguments so onCreate can read them back, while the
     * listener is set directly on the instance.
     */
    public static SettingsFragmentBase newInstance(UserBase user, Location location, MeSettingsChanged listener) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        args.putSerializable("mlocation", location);
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Looks up the views and routes their clicks to onClick, then loads the location and fills the
     * text fields. The state views are found before loadLocation because filling the location can
     * toggle their visibility. It needs user and loggedUser from onCreate.
     */
    private void bindViews(View view) {
        this.organizationField = (EditText) view.findViewById(R.id.organization_et);
        this.firstNameField = (EditText) view.findViewById(R.id.edit_profile_first_name_ET);
        this.firstNameField.setOnClickListener(this);
        this.lastNameField = (EditText) view.findViewById(R.id.edit_profile_last_name_ET);
        this.lastNameField.setOnClickListener(this);
        this.flagView = (ImageView) view.findViewById(R.id.flag_IV);
        this.countryField = (EditText) view.findViewById(R.id.edit_profile_country_et);
        this.countryField.setOnClickListener(this);
        this.flagView.setOnClickListener(this);
        this.cityField = (EditText) view.findViewById(R.id.edit_profile_city_et);
        this.cityField.setOnClickListener(this);
        this.stateField = (EditText) view.findViewById(R.id.edit_profile_states_et);
        this.stateContainer = view.findViewById(R.id.edit_profile_states_view);
        this.stateSeparator = view.findViewById(R.id.state_line_separator);
        this.stateField.setOnClickListener(this);
        loadLocation();
        // When the pending user already has an avatar, the camera icon is hidden and gets no click
        // handler.
        if (this.user.getAvatar() != null) {
            view.findViewById(R.id.camera_IV).setVisibility(8);
        } else {
            view.findViewById(R.id.camera_IV).setOnClickListener(this);
        }
        this.avatarView = (CircleImageView) view.findViewById(R.id.avatar_pic);
        EditText passwordField = (EditText) view.findViewById(R.id.profile_password_ET);
        // The password field shows only a fixed mask, and tapping it opens the change dialog.
        passwordField.setText("****");
        passwordField.setOnClickListener(this);
        this.passwordHintField = (EditText) view.findViewById(R.id.profile_pwd_hint_ET);
        view.findViewById(R.id.profile_forget_password_Btn).setOnClickListener(this);
        this.emailField = (EditText) view.findViewById(R.id.profile_email_ET);
        this.aliasField = (EditText) view.findViewById(R.id.profile_alias_ET);
        this.avatarView.setOnClickListener(this);
        AccountUtils.showCurrentUserAvatarOnView(this.activity, this.avatarView, null);
        Logger.log("postLoadAvatar", new Object[0]);
        fillFields();
    }

    /**
     * Opens the location-updating screen with a Place that describes which level to pick. The
     * result comes back with request code 111, and onActivityResult acts on any result that
     * carries a place_type extra, whatever its request code.
     */
    private void openPlaceSelector(Place selectedPlace) {
        Intent placeSelectorIntent = new Intent(this.activity, BaseHeaderActivity.class);
        placeSelectorIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_LOCATION);
        placeSelectorIntent.putExtra("place_type", selectedPlace);
        startActivityForResult(placeSelectorIntent, 111);
    }

    @Override
    public Context getContext() {
        return this.activity;
    }

    /**
     * The same value, 0 (VISIBLE) or 8 (GONE), is applied to the state field, its container and
     * its separator together.
     */
    public void setStatesVisibility(int visibility) {
        this.stateField.setVisibility(visibility);
        this.stateContainer.setVisibility(visibility);
        this.stateSeparator.setVisibility(visibility);
    }

    /**
     * When a saved state exists, the saved user and location replace the argument values, and
     * loggedUser is reloaded if it is missing. This callback runs after onCreateView, so bindViews
     * has already filled the views by then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("user")) {
                this.user = (UserBase) savedInstanceState.getSerializable("user");
            }
            if (savedInstanceState.containsKey("mlocation")) {
                this.location = (Location) savedInstanceState.getSerializable("mlocation");
            }
            if (this.loggedUser == null) {
                this.loggedUser = AccountUtils.getLoggedInUser();
            }
        }
    }

    /**
     * Applies a place returned by the selector to location and to the fields, then reports the new
     * location to the listener. A city keeps the higher levels and rewrites their text, a state
     * clears the city, and a country clears both state and city.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            Place selectedLocation;
            if (data.getExtras() != null && data.getExtras().containsKey("place_type")) {
                selectedLocation = (Place) data.getExtras().getSerializable("place_type");
                if (selectedLocation != null) {
                    switch (selectedLocation.getType()) {
                        case CITY:
                            if (this.location.getCountryId() != 0) {
                                this.countryField.setText(this.location.getCountryName());
                            }
                            if (this.location.getStateId() != 0) {
                                this.stateField.setText(this.location.getStateName());
                            }
                            // The country and state text are refreshed from the location before
                            // the city is stored.
                            this.location.setCity(selectedLocation.getId(), selectedLocation.getName());
                            this.cityField.setText(selectedLocation.getName());
                            break;
                        case COUNTRY:
                            // A new country makes the previous state and city meaningless, so both
                            // ids are reset and their fields go back to prompts.
                            this.location.setCountry(selectedLocation.getId(), selectedLocation.getName());
                            this.countryField.setText(selectedLocation.getName());
                            updateCountryFlag();
                            this.location.restState();
                            this.location.restCity();
                            this.cityField.setText("");
                            this.cityField.setHint(this.activity.getString(R.string.select_city));
                            this.stateField.setText("");
                            this.stateField.setHint(this.activity.getString(R.string.select_state));
                            break;
                        case STATE:
                            this.location.setState(selectedLocation.getId(), selectedLocation.getName(), selectedLocation.getAbbreviation());
                            this.stateField.setText(selectedLocation.getName());
                            if (this.location.getCountryId() != 0) {
                                this.countryField.setText(this.location.getCountryName());
                            }
                            this.cityField.setText("");
                            this.cityField.setHint(this.activity.getString(R.string.select_city));
                            this.location.restCity();
                            break;
                        default:
                            break;
                    }
                    // The listener is told even when the place type matched no case.
                    if (this.listener != null) {
                        this.listener.onLocationChanged(this.location);
                    }
                }
            }
        }
    }

    /**
     * Routes taps by view id. Avatar taps go to the listener, place fields open the selector with
     * a Place describing the level to pick, and the password and name fields open their dialogs.
     */
    @Override
    public void onClick(View view) {
        Place.PlaceType type;
        Place placeToOpen;
        switch (view.getId()) {
            case R.id.avatar_pic:
            case R.id.camera_IV:
                if (this.listener != null) {
                    this.listener.onPhotoRequested();
                }
                return;
            case R.id.edit_profile_country_et:
            case R.id.flag_IV:
                type = Place.PlaceType.COUNTRY;
                // With a country already chosen the selector starts on it; otherwise it opens an
                // empty country choice.
                if (this.location.getCountryId() != 0) {
                    placeToOpen = new Place(this.location.getCountryId(), this.location.getCountryName(), type);
                    openPlaceSelector(placeToOpen);
                    return;
                }
                placeToOpen = new Place(Place.PlaceType.COUNTRY);
                openPlaceSelector(placeToOpen);
                return;
            case R.id.edit_profile_states_et:
                // States are listed by country id, so nothing opens until a country is set.
                if (this.location.getCountryId() != 0) {
                    placeToOpen = new Place();
                    type = Place.PlaceType.STATE;
                    placeToOpen.setId(this.location.getCountryId());
                    placeToOpen.setType(type);
                    openPlaceSelector(placeToOpen);
                    return;
                }
                return;
            case R.id.edit_profile_city_et:
                if (this.location.getCountryId() != 0) {
                    // For country 254, which uses states, a city can be picked only after a state
                    // is chosen.
                    if (this.location.getCountryId() == 254 && this.location.getStateId() == 0) {
                        AppUtils.makeStyledToast(this.activity, R.string.select_state_then_city, 0);
                        return;
                    }
                    placeToOpen = new Place();
                    // Cities are looked up by the state abbreviation when a state is set, and by
                    // the country id otherwise.
                    if (this.location.getStateId() != 0) {
                        placeToOpen.setAbbreviation(this.location.getAbbreviation());
                    } else {
                        placeToOpen.setId(this.location.getCountryId());
                    }
                    type = Place.PlaceType.CITY;
                    placeToOpen.setType(type);
                    openPlaceSelector(placeToOpen);
                    return;
                }
                return;
            case R.id.profile_forget_password_Btn:
                AccountUtils.showForgotPasswordDialog(this.activity);
                return;
            case R.id.profile_password_ET:
                showChangePasswordDialog();
                return;
            case R.id.edit_profile_first_name_ET:
            case R.id.edit_profile_last_name_ET:
                showChangeNameDialog();
                return;
            default:
                return;
        }
    }

    /**
     * Reads the stored user and the arguments before any view exists. bindViews and fillFields
     * dereference user, so the fragment needs the arguments that newInstance supplies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.loggedUser = AccountUtils.getLoggedInUser();
        if (getArguments() != null) {
            this.user = (UserBase) getArguments().getSerializable("user");
            this.location = (Location) getArguments().getSerializable("mlocation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_settings_page0, container, false);
        bindViews(view);
        return view;
    }

    /**
     * Saves the pending edits and the location so onActivityCreated can restore them; the listener
     * is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("user", this.user);
        outState.putSerializable("mlocation", this.location);
        super.onSaveInstanceState(outState);
    }
}
