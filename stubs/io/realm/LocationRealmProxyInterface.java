// Stand-in for Realm's generated LocationRealmProxyInterface: the realmGet$/realmSet$ accessors the Location model implements.
package io.realm;

public interface LocationRealmProxyInterface {
    String realmGet$abbreviation();
    int realmGet$cityId();
    String realmGet$cityName();
    int realmGet$continentID();
    int realmGet$countryId();
    String realmGet$countryName();
    String realmGet$languages();
    double realmGet$lat();
    double realmGet$lng();
    int realmGet$stateId();
    String realmGet$stateName();
    void realmSet$abbreviation(String abbreviation);
    void realmSet$cityId(int cityId);
    void realmSet$cityName(String cityName);
    void realmSet$continentID(int continentID);
    void realmSet$countryId(int countryId);
    void realmSet$countryName(String countryName);
    void realmSet$languages(String languages);
    void realmSet$lat(double lat);
    void realmSet$lng(double lng);
    void realmSet$stateId(int stateId);
    void realmSet$stateName(String stateName);
}
