/*
 * Full user contract on top of the base profile. It adds account data such as email, Facebook and
 * Google ids, several tokens, language ids, location, organization, privilege and visibility
 * setters, and update, which brings this user in line with another.
 */
package com.brabevex.connectionlayer.model;

public interface WOKerInterface extends WOKerBaseInterface {
    public String getAccessToken();

    public String getAlias();

    /**
     * Redeclared from WOKerBaseInterface; setAvatar below makes the avatar writable through this
     * interface.
     */
    @Override
    public String getAvatar();

    public String getBusinessToken();

    public String getEmail();

    public String getFacebookID();

    public String getGoogleID();

    public Integer getLangId();

    public LocationBase getLocation();

    public String getLoginHash();

    public String getLoginPassword();

    public String getOrganization();

    public String getPasswordHint();

    public UserPrivilege getPrivilege();

    public String getToken();

    public Integer getTokenLangId();

    public boolean isSuperWOKer();

    public void restTokenLangId();

    public void setAvatar(String avatar);

    public void setBusinessToken(String businessToken);

    public void setLangId(Integer langId);

    public void setLocation(LocationBase location);

    public void setLoginHash(String loginHash);

    public void setLoginPassword(String loginPassword);

    public void setMapVisibility(boolean isVisible);

    public void setOrganization(String organization);

    public void setScoreboardVisibility(boolean isVisible);

    public void setToken(String token);

    public void setTokenLangId(Integer tokenLangId);

    // update current WOKer to the assigned onw
    public void update(WOKerInterface u);

}
