/*
 * Serializable holder for one image's URLs, pixel size and attribution text, plus two progress
 * flags. The constructors fill only the displayed URL and, optionally, the description URL.
 * Everything else starts null, 0 or false and is set afterwards, while url, thumburl and
 * descriptionurl have getters but no setters.
 */
package com.brabevex.connectionlayer.model;

import java.io.Serializable;

/**
 * One image: its URLs and size (the keys of Wikipedia's imageinfo and of the backend's
 * "pic_info"), plus the Wikimedia Commons details (name, author, credit, licence, upload date)
 * that WikiImageInfoTask fills in.
 */
public class ImageInfo implements Serializable {
	/**
	 * Every field is a String, int or boolean, so default Java serialization covers the class; any
	 * field added later must be serializable too.
	 */
	private String url;
	private String thumburl;
	private String descriptionurl;
	private int width;
	private int height;
	private String name;
	private String source;
	private String credit;
	private String license;
	private String licenseUrl;
	private String uploadDate;
	/**
	 * Both flags start false and change only through their setters, so code outside this class
	 * decides when an image counts as updated or as having its Commons details loaded.
	 */
	private boolean updated;
	private boolean wikiCommonsLoaded;

	/**
	 * Leaves every field null, 0 or false.
	 */
	public ImageInfo() {
	}

	/**
	 * @param thumburl URL of the image as shown
	 */
	public ImageInfo(String thumburl) {
		this.thumburl = thumburl;
	}

	/**
	 * @param thumburl URL of the image as shown
	 * @param descriptionurl description of the image
	 */
	public ImageInfo(String thumburl, String descriptionurl) {
		this.thumburl = thumburl;
		this.descriptionurl = descriptionurl;
	}

	public String getUrl() {
		return url;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getDescriptionurl() {
		return descriptionurl;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setLicenseUrl(String licenseUrl) {
		this.licenseUrl = licenseUrl;
	}

	public String getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(String uploadDate) {
		this.uploadDate = uploadDate;
	}

	public boolean isUpdated() {
		return updated;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	public boolean isWikiCommonsLoaded() {
		return wikiCommonsLoaded;
	}

	public void setWikiCommonsLoaded(boolean wikiCommonsLoaded) {
		this.wikiCommonsLoaded = wikiCommonsLoaded;
	}
}
