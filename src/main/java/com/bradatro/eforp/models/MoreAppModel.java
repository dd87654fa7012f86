/*
 * Read-only holder of one app entry. Gson sets the fields by their names, which match the reply's
 * JSON keys, and only getters are offered.
 */
package com.bradatro.eforp.models;

/**
 * One app of main/RequestApp, filled by Gson. IconUrl is relative to Config.URL_API_MOREAPP_FILE.
 */
public class MoreAppModel {

	private String AppName;
	private String IconUrl;
	private String Url;

	public String getAppName() {
		return AppName;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public String getUrl() {
		return Url;
	}
}
