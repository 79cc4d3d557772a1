/*
 * Lets the user pick a country, state or city from a wheel picker and returns the choice to the
 * calling activity. onCreate reads the starting Place from the arguments. onCreateView then either
 * shows the country list from ConnectionUtils.getPlaces or requests cities from the API, and
 * PlacesCallback feeds that reply back through showPlaces. The clear button's visibility decides
 * which list the picker indexes. finishWithResult puts the selected Place, retyped to the starting
 * type, into the result Intent and finishes the activity in every case.
 */
package com.brabevex.wiki.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Place;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WikiUiUtils;

import thumb.url.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LocationPickerFragment extends BaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {
	private View pickerFrame;
	private ImageView flagIcon;
	private NumberPicker picker;
	private Place initialPlace;
	/**
	 * countries also receives the list delivered by PlacesCallback, so after a city or state load
	 * it holds that list. cities starts as an empty list in onCreateView and is the list read
	 * while the clear button is visible.
	 */
	List<Place> countries, cities;
	EditText searchEditText;
	ImageButton clearButton;
	/**
	 * Becomes true once finishWithResult has set an OK result; nothing here resets it.
	 */
	boolean resultSet;
	/**
	 * handler and searchRunnable are used by PlaceSearchWatcher to delay the search: each edit
	 * cancels the pending FilterPlacesTask and reposts it 500 ms later.
	 */
	Handler handler;
	Runnable searchRunnable;

	private Place selectedPlace() {
		return placeAt(picker.getValue());
	}

	/**
	 * The clear button doubles as the mode flag: GONE means no search is active and the picker
	 * shows countries; any other visibility means it shows cities.
	 */
	private List<Place> currentList() {
		return clearButton.getVisibility() == View.GONE ? countries : cities;
	}

	/**
	 * Only a COUNTRY pick shows a flag, looked up by the selected place's id; for other types the
	 * icon is left unchanged.
	 */
	private void updateFlag() {
		if (initialPlace.getType() == Place.PlaceType.COUNTRY) {
			Place place = selectedPlace();
			flagIcon.setImageResource(WikiUiUtils.getFlagResourceId(activity, place.getId()));
		}
	}

	private void bindViews(View view) {
		searchEditText = (EditText) view.findViewById(R.id.searchET);
		clearButton = (ImageButton) view.findViewById(R.id.search_stop_btn);
		clearButton.setOnClickListener(new ClearSearchListener(this));
		view.findViewById(R.id.lang_Btn).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.search_logo).setVisibility(View.INVISIBLE);
		searchEditText.addTextChangedListener(new PlaceSearchWatcher(this));
	}

	/**
	 * Starts the wheel on the middle entry, e.g. 7 places select index 3 (7 / 2 in integer
	 * division).
	 */
	void showPlaces(List<Place> places) {
		showPlacesAt(places, places.size() / 2);
	}

	/**
	 * Passing -1 keeps the picker's current visible row count.
	 */
	private void showPlacesAt(List<Place> places,int value) {
		setPlaces(places, value, -1);
	}

	private void setPlaces(List<Place> places, int selection, int itemsCount) {
		// The old labels are dropped before the range changes, so the picker never pairs the new
		// bounds with the previous list's labels.
		picker.setDisplayedValues(null);
		// A null or empty list hides the picker and its selection frame instead of setting a range
		// whose max would be -1.
		if (places == null || places.isEmpty()) {
			picker.setVisibility(View.GONE);
			pickerFrame.setVisibility(View.GONE);
		}
		else {
			picker.setMinValue(0);
			picker.setMaxValue(places.size() - 1);
			// -1 keeps the current wheel item count; onPrepareTransition passes 10 and onResumeUi
			// passes 5.
			if (itemsCount != -1) {
				picker.setWheelItemCount(itemsCount);
			}
			picker.setDisplayedValues(AppUtils.toStringArray(places));
			picker.setValue(selection);
			updateFlag();
			picker.setVisibility(View.VISIBLE);
			pickerFrame.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requests the city list for a country code (or, via loadCitiesById, a numeric id) from
	 * PLACE_CITIES, parsed as BaseHttpResponse<List<Place>, Void>. Without a network the
	 * activity's timeout handler runs and the loading state is never switched on.
	 */
	private void loadCities(String countryAbbr) {
		APIManager manager = APIManager.build(ApiEndpoint.PLACE_CITIES);
		URLUtil.setUrlParam(manager, countryAbbr);
		manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, JsonUtils.getParameterizedType(List.class, Place.class), Void.class));
		if (ConnectionUtils.isNetworkAvailable(activity)) {
			setLoading(true);
			activity.createAsyncTask(manager, new PlacesCallback(this));
		}
		else {
			activity.onTimeout();
		}
	}

	/**
	 * Makes the same list choice as currentList; position is the picker value, so it must fall
	 * within the shown list's bounds.
	 */
	private Place placeAt(int position) {
		List<Place> places = clearButton.getVisibility() == View.GONE ? countries : cities;
		return places.get(position);
	}

	private void reloadPlaces(int itemsCount) {
		setPlaces(currentList(), picker.getValue(), itemsCount);
	}

	private void loadCitiesById(int countryId) {
		loadCities(String.valueOf(countryId));
	}

	/**
	 * Back always ends the screen through finishWithResult, so the current selection is returned;
	 * returning true marks the back press as consumed.
	 */
	@Override
	public boolean shouldHandleBack() {
		finishWithResult();
		return true;
	}

	@Override
	public void onPrepareTransition() {
		reloadPlaces(10);
	}

	@Override
	public void onResumeUi() {
		reloadPlaces(5);
	}

	/**
	 * A result is set only when a starting place and a non-empty countries list exist. setType
	 * changes the Place object held in the list itself. Any exception while reading the selection
	 * shows a 'select location' toast instead, and the finally block closes the activity either
	 * way.
	 */
	public void finishWithResult() {
		try {
			if (initialPlace != null && countries != null && !countries.isEmpty()) {
				resultSet = true;
				Intent intent = new Intent();
				Place place = selectedPlace();
				place.setType(initialPlace.getType());
				intent.putExtra("place_type", place);
				activity.setResult(Activity.RESULT_OK, intent);
			}
			AppUtils.hideKeyboard(activity);
		}
		catch(Exception e) {
			AppUtils.makeStyledToast(activity, R.string.please_select_location, Toast.LENGTH_SHORT);
		}
		finally {
			finishActivity();
		}
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateFlag();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.picker_click_btn || id == R.id.save_btn) {
			finishWithResult();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are required here. The starting Place is read under "place_type", the same key
		// used for the returned extra.
		initialPlace = (Place) getArguments().getSerializable("place_type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_location_picker, container, false);

		picker = (NumberPicker) view.findViewById(R.id.picker_view);
		picker.setOnValueChangedListener(this);
		picker.setVisibility(View.GONE);
		flagIcon = (ImageView) view.findViewById(R.id.picker_icon_IV);
		pickerFrame = view.findViewById(R.id.picker_selected_frame);
		pickerFrame.setVisibility(View.GONE);
		view.findViewById(R.id.save_btn).setOnClickListener(this);
		view.findViewById(R.id.picker_click_btn).setOnClickListener(this);
		handler = new Handler();
		// cities starts empty so that currentList and placeAt never get null while the clear
		// button is visible.
		cities = new ArrayList<>();
		searchRunnable = new FilterPlacesTask(this);
		bindViews(view);
		if (initialPlace != null) {
			// A CITY with an abbreviation loads cities by that code. A CITY without one falls
			// through to the STATE case and loads by the place's numeric id, keeping the city
			// hint. Any other type shows the country list with the starting place selected.
			switch (initialPlace.getType()) {
			case CITY:
				searchEditText.setHint(R.string.choose_your_city);
				if (initialPlace.getAbbreviation() != null) {
					loadCities(initialPlace.getAbbreviation());
					break;
				}
			case STATE:
				searchEditText.setHint(initialPlace.getType() == Place.PlaceType.STATE ? R.string.choose_your_state : R.string.choose_your_city);
				loadCitiesById(initialPlace.getId());
				break;
			default:
				searchEditText.setHint(R.string.choose_your_country);
				countries = ConnectionUtils.getPlaces(activity);
				showPlacesAt(countries, countries.indexOf(initialPlace));
				break;
			}
		}
		return view;
	}
}
