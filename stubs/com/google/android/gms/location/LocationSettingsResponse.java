// Stand-in for Play Services' LocationSettingsResponse (com.google.android.gms.location, a host service not rebuilt): the answer of a satisfied settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
