/*
 * Shows nearby users on a Google map as avatar markers, which a search field can filter.
 * onActivityCreated creates a LocationFinder and adds a SupportMapFragment as a child. onMapReady
 * registers listeners, builds the shared info window and calls setHasLocation(true) on the finder.
 * Each received location resets state and starts a nearby request, whose result goes to
 * NearbyWokersCallback. updateMarkers inflates one marker view per worker and passes it to
 * MarkerImageCallback, and addWorkerMarker snapshots such a view into a marker stored in markers.
 * Filtering and the clear button redraw from that list, and a marker tap fills the bottom bar from
 * the marker's snippet.
 */
package com.brabevex.wiki.ui.challenge2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.WokerInfo;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.widget.MapWrapperLayout;

import app.callback.NamedItem;
import app.request.RequestTask;
import thumb.url.AppUtils;
import app.navigation.AccountUtils;
import app.navigation.LocationFinder;
import logging.core.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NearbyMapFragment extends BaseMapFragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowLongClickListener,
    GoogleMap.OnInfoWindowCloseListener, LocationFinder.Callback, RadioGroup.OnCheckedChangeListener {

  /**
   * A single info window view, built in setupMap and reused for every marker; infoTitle and
   * infoSnippet are its text views.
   */
  ViewGroup infoWindow;
  TextView infoTitle;
  TextView infoSnippet;
  private GoogleMap googleMap;
  private SupportMapFragment mapFragment;
  private LayoutInflater inflater;
  /**
   * Workers drawn by updateMarkers; updateMarkers does nothing while this is null, and reset
   * empties it but does not null it.
   */
  List<WokerInfo> workers;
  private LocationFinder permissionHelper;
  /**
   * The current nearby request: loadNearby does nothing while it is unfinished, and reset cancels
   * it.
   */
  RequestTask loadTask;
  /**
   * Paging URL handed to the next request; reset clears it before each new location's request.
   */
  String nextPageUrl;

  private View rootView;
  private View bottomBar;
  /**
   * Every marker option added by addWorkerMarker, kept so filtering and the clear button can
   * redraw after googleMap.clear(); it is created in onCreate.
   */
  private List<MarkerOptions> markers;

  private FrameLayout avatarView;
  private TextView nameTextView;
  private TextView wokbitsTextView;

  public static NearbyMapFragment newInstance() {
    return new NearbyMapFragment();
  }

  /**
   * Cancels an unfinished request, drops the paging URL and empties workers. It runs on each new
   * location and in onDestroy.
   */
  private void reset() {
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
      loadTask.cancelRequest();
    }
    nextPageUrl = null;
    if (workers != null) workers.clear();
  }

  /**
   * Renders a view that is not attached to a window into a bitmap. The view is measured with
   * UNSPECIFIED specs so it takes its natural size, laid out at the origin, then drawn into the
   * drawing cache.
   */
  private Bitmap captureView(View view) {
    view.setDrawingCacheEnabled(true);
    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    view.buildDrawingCache(true);
    // The cache bitmap is copied before the cache is disabled, because disabling the cache
    // releases the bitmap it returned.
    Bitmap bitmap =
        Bitmap.createBitmap(view.getDrawingCache());
    view.setDrawingCacheEnabled(false);
    return bitmap;
  }

  /**
   * Inflates the marker layout with a green background for online workers and blue for the rest.
   * It then loads the worker's avatar into the layout, handing the inflated view to
   * MarkerImageCallback.
   */
  private void addMarker(final WokerInfo worker) {
    View view = inflater.inflate(R.layout.nearby_marker, null, false);
    FrameLayout avatarLayout = view.findViewById(R.id.avatar_layout);
    View layout = view.findViewById(R.id.marker_layout);
    layout.setBackgroundResource(worker.isOnline() ? R.drawable.nearby_marker_green :
        R.drawable.nearby_marker_blue);
    UserBase user = new UserBase();
    user.setId(worker.getUid());
    user.setName(worker.getFullName());
    user.setAvatar(worker.getAvatar());

    CircleImageView userPic =
        (CircleImageView) avatarLayout.findViewById(R.id.avatar_pic);
    // If the layout has no avatar image view, no marker is made for this worker.
    if (userPic == null) return;

    // Tapping the avatar opens the worker's profile.
    AccountUtils.showAvatarWithCallback(activity, user, userPic, v -> {
      AccountUtils.openProfileByUid(activity, worker.getUid());
    }, new MarkerImageCallback(this, worker, view));
  }

  /**
   * Converts the prepared view into a bitmap icon, adds a marker at the worker's coordinates and
   * records the marker in markers.
   */
  void addWorkerMarker(WokerInfo worker, View view) {
    LatLng position = new LatLng(worker.getLat(), worker.getLng());
    BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(captureView(view));

    MarkerOptions marker = new MarkerOptions();
    marker.position(position);
    marker.title(worker.getFullName());
    // Packs uid, wokbits and avatar into the snippet, joined by commas. onMarkerClick splits them
    // back by position, so "42,17,a.png" gives uid 42, wokbits 17 and avatar a.png.
    marker.snippet(worker.getUid() + "," + worker.getWokbits() + "," + worker.getAvatar());
    // The anchor (0, 1) pins the icon's bottom-left corner to the position.
    marker.anchor(0f, 1f);
    marker.icon(icon);
    markers.add(marker);
    googleMap.addMarker(marker);
  }

  /**
   * Redraws only the markers whose title contains the search text, ignoring case. Empty text or no
   * match leaves the map as it is: "ann" shows "Joanna", while "zzz" keeps the current set.
   */
  public static void filterMarkers(NearbyMapFragment owner, Editable s) {
    if (TextUtils.isEmpty(s.toString())) return;

    List<MarkerOptions> results = new ArrayList<>();
    for (MarkerOptions marker : owner.markers) {
      String title = marker.getTitle().toLowerCase();
      if (title.contains(s.toString().toLowerCase())) {
        results.add(marker);
      }
    }
    if (!results.isEmpty()) {
      owner.showMarkers(results);
    }
  }

  /**
   * Replaces everything on the map with the given markers and fits the camera to them with 100 px
   * padding. Callers pass non-empty lists, since building bounds with no points throws.
   */
  private void showMarkers(List<MarkerOptions> markers) {
    googleMap.clear();
    LatLngBounds.Builder builder = new LatLngBounds.Builder();
    for (MarkerOptions marker : markers) {
      builder.include(marker.getPosition());
      googleMap.addMarker(marker);
    }
    LatLngBounds bounds = builder.build();
    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
  }

  /**
   * Starts a nearby-users request for the given location unless one is still running; in that case
   * the location is dropped.
   */
  void loadNearby(Location me) {
    if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) return;

    APIManager newsApi = APIManager.build(ApiEndpoint.USER_NEARBY, APIVersion.API_2_7);
    newsApi.setNextPageUrl(nextPageUrl);
    // The location is sent as the "me" parameter.
    URLUtil.setUrlParam(newsApi, "me", me.getLatitude(), me.getLongitude());
    Type collectionType = JsonUtils.getParameterizedType(List.class, WokerInfo.class);
    // The response is parsed as a BaseHttpResponse carrying a List of WokerInfo plus More paging
    // data.
    Type newsType =
        JsonUtils.getParameterizedType(BaseHttpResponse.class, collectionType, More.class);
    newsApi.setGsonType(newsType);
    // The task is kept so that later calls and reset can tell whether it is still running.
    loadTask = activity.executeRequest(newsApi, new NearbyWokersCallback(this, me));
  }

  /**
   * Initialises the map wrapper with 59 dp converted to pixels, inflates the shared info window
   * and installs MapInfoWindowAdapter.
   */
  private void setupMap(GoogleMap map) {
    MapWrapperLayout mapLayout =
        (MapWrapperLayout) rootView.findViewById(R.id.map_relative_layout);
    int index = 59;
    mapLayout.init(map, AppUtils.dpToPx((Context) activity, index));
    // We want to reuse the info window for all the markers,
    // so let's create only one class member instance
    this.infoWindow = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.map_info_item, null);
    this.infoTitle = infoWindow.findViewById(R.id.title);
    this.infoSnippet = infoWindow.findViewById(R.id.snippet);

    map.setInfoWindowAdapter(new MapInfoWindowAdapter(this, mapLayout));
  }

  /**
   * Clears both the stored and the drawn markers, then starts a marker for each worker and fits
   * the camera to all worker positions. Any exception is caught and ignored, for example when
   * googleMap is still null because the map is not ready.
   */
  protected void updateMarkers() {
    try {
      if (workers == null) return;

      markers.clear(); // reset
      googleMap.clear();

      LatLngBounds.Builder builder = new LatLngBounds.Builder();
      for (WokerInfo worker : workers) {
        addMarker(worker);
        builder.include(new LatLng(worker.getLat(), worker.getLng()));
      }
      // The size check prevents building empty bounds, which would throw.
      if (workers.size() > 0) {
        LatLngBounds bounds = builder.build();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
      }
    } catch (Exception e) {
    }
  }


  /**
   * Stores the map and registers the click and info-window handling, then calls
   * setHasLocation(true) on the location helper. Until this runs, googleMap is null.
   */
  @Override
  public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    MapsInitializer.initialize(activity);
    googleMap.setOnMapClickListener(this);
    googleMap.setOnMarkerClickListener(this);
    googleMap.setOnInfoWindowClickListener(this);
    setupMap(googleMap);
    permissionHelper.setHasLocation(true);
  }

  /**
   * Tapping empty map hides the bottom bar and avatar that onMarkerClick shows.
   */
  @Override public void onMapClick(LatLng latLng) {
    bottomBar.setVisibility(View.GONE);
    avatarView.setVisibility(View.GONE);
  }

  @Override public void onInfoWindowClick(Marker marker) {

  }

  /**
   * Launches the location-settings resolution through the fragment with request code 1012, so
   * onActivityResult receives it and checks the settings again.
   */
  @Override
  public void onResolutionRequired(WokBaseActivity activity, ResolvableApiException status) {
    try {
      // Show the dialog by calling startResolutionForResult(), and check the
      // result in onActivityResult().
      startIntentSenderForResult(status.getResolution().getIntentSender(),
          1012, null, 0, 0, 0, null);
    } catch (IntentSender.SendIntentException e) {
      Logger.error(e);
    }
  }

  /**
   * Returns false only when the activity is gone. A null location is ignored but still returns
   * true; any other location cancels the running request and starts a fresh one.
   */
  @Override public boolean onLocationReceived(Location location) {
    if (isActivityGone()) return false;

    if (location != null) {
      reset(); // reset all & execute new
      loadNearby(location);
    }
    return true;
  }

  /**
   * Shows the bottom bar for the tapped marker, reading uid, wokbits and avatar back from the
   * snippet by position. Returning true skips the map's default marker handling.
   */
  @Override public boolean onMarkerClick(Marker marker) {
    bottomBar.setVisibility(View.VISIBLE);
    avatarView.setVisibility(View.VISIBLE);
    String title = marker.getTitle();
    String snippet = marker.getSnippet();
    String[] snips = snippet.split(",");
    final String uid = snips[0];
    String wokbits = snips[1];
    String avatar = snips[2];
    this.nameTextView.setText(title);
    this.wokbitsTextView.setText(activity.getText(R.string.wokbits) + ": " + wokbits);

    final UserBase user = new UserBase();
    user.setId(Long.valueOf(uid));
    user.setName(title);
    user.setAvatar(avatar);

    AccountUtils.showAvatarInLayout(activity, user, avatarView,
        v -> AccountUtils.openProfileByUid(activity, user.getId()));
    // The bar's listener is replaced on every marker tap, so it selects the most recently tapped
    // user, and only a CIActivity host acts on it.
    bottomBar.setOnClickListener(view -> {
      if (activity instanceof CIActivity) {
        UserBase user1 = new UserBase();
        user1.setId(Long.parseLong(uid));
        ((CIActivity) activity).onChallengeSelected((NamedItem) user1);
      }
    });
    return true;
  }

  /**
   * Hides the header and shows a toast saying location settings are unavailable.
   */
  @Override public void onSettingsUnavailable() {
    setHeaderVisible(false);
    AppUtils.makeStyledToast(activity, R.string.location_settings_not_available, 0);
  }



  /**
   * Creates the location helper first, since onMapReady and onResume use it. It then puts a
   * zoom-enabled SupportMapFragment into R.id.mapview as a child and requests the map
   * asynchronously.
   */
  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    permissionHelper = LocationFinder.create(activity, Manifest.permission.ACCESS_FINE_LOCATION,
        this);

    FragmentManager fm = getChildFragmentManager();
    GoogleMapOptions options = new GoogleMapOptions();
    options.zoomControlsEnabled(true);
    mapFragment = SupportMapFragment.newInstance(options);
    FragmentTransaction transaction = fm.beginTransaction();
    transaction.replace(R.id.mapview, mapFragment);
    transaction.commit();
    mapFragment.getMapAsync(this);
  }

  /**
   * Request code 1012 comes back from the settings resolution; the settings are checked again
   * whatever the result code.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      case 1012:
        permissionHelper.checkLocationSettings();
        break;
    }
  }

  @Override public void onCheckedChanged(RadioGroup group, int i) {
  }

  /**
   * The inflater and the markers list are created here, before any view or map callback can use
   * them.
   */
  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.inflater = LayoutInflater.from(activity);
    this.markers = new ArrayList<>();
  }

  /**
   * Besides its own views, this sets up the activity's search field and clear button. The field
   * gets a hint, and typing in it filters markers through NearbySearchWatcher. The clear button
   * empties the text, hides itself and redraws every stored marker.
   */
  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_map, container, false);
    this.bottomBar = rootView.findViewById(R.id.bottom_bar);
    this.avatarView = rootView.findViewById(R.id.avatar_view);
    this.nameTextView = rootView.findViewById(R.id.nameTV);
    this.wokbitsTextView = rootView.findViewById(R.id.wokbitsTV);
    EditText searchET = (EditText) activity.findViewById(R.id.searchET);
    searchET.setHint(R.string.search_wokers_challenge);
    final ImageButton clearSearchBtn = (ImageButton) activity.findViewById(R.id.search_stop_btn);
    clearSearchBtn.setOnClickListener(view -> {
      searchET.setText("");
      clearSearchBtn.setVisibility(View.GONE);
      if (markers != null && !markers.isEmpty()) {
        showMarkers(markers);
      }
    });
    searchET.addTextChangedListener(new NearbySearchWatcher(this));
    return rootView;
  }

  /**
   * Removes the map fragment found in the activity's manager if it is resumed, then cancels any
   * request through reset before the base teardown.
   */
  @Override public void onDestroy() {
    SupportMapFragment f =
        (SupportMapFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.mapview);
    if (f != null && f.isResumed()) {
      FragmentTransaction ft = getFragmentManager().beginTransaction();
      ft.remove(f);
      ft.commit();
    }
    reset(); // MUST CANCEL REQUEST
    super.onDestroy();
  }

  /**
   * Passes low-memory notices on to the child map fragment.
   */
  @Override public void onLowMemory() {
    super.onLowMemory();
    mapFragment.onLowMemory();
  }

  /**
   * Stops location updates while paused; onResume starts the flow again by checking settings.
   */
  @Override public void onPause() {
    permissionHelper.stopLocationUpdates();
    super.onPause();
  }

  /**
   * Request code 1012 is shared with the settings resolution; if the first permission is granted,
   * the settings check starts again.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    if (requestCode == 1012 && grantResults.length > 0 &&
        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      permissionHelper.checkLocationSettings();
    }
  }

  @Override public void onResume() {
    super.onResume();
    permissionHelper.checkLocationSettings();
  }

  /**
   * Asks the activity to request fine location with a rationale, using code 1012 so the answer
   * reaches onRequestPermissionsResult.
   */
  @Override public void onPermissionDenied() {
    activity.requestPermissionWithRationale(this, Manifest.permission.ACCESS_FINE_LOCATION,
        getString(R.string.wikimaster_needs_your_location), 1012,
        null);
  }

  /**
   * Turns on the my-location layer; this relies on onMapReady having already set googleMap.
   */
  @Override public void onSettingsSatisfied() {
    this.googleMap.setMyLocationEnabled(true);
  }

}
