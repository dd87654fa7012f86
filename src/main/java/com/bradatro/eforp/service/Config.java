/*
 * Builds every server address from one base. Each endpoint constant is SERVER plus a fixed path,
 * and all of them are fixed when the class loads.
 */
package com.bradatro.eforp.service;

/**
 * Server addresses and the app version. The content server comes from the system property
 * "eforp.server" (the content server replacement in stubs/ on this machine by default).
 */
public class Config {
	/**
	 * Read once at class load, so setting the property afterwards has no effect.
	 */
	public static final String SERVER = System.getProperty("eforp.server", "http://127.0.0.1:8080");
	/* 内容接口 */
	public static final String URL_API_SERVER = SERVER + "/api";
	/* 更多应用接口 */
	public static final String URL_API_MOREAPP = SERVER + "/moreapp";
	/* 更多应用图标目录 */
	public static final String URL_API_MOREAPP_FILE = SERVER + "/files/";
	public static final String APP_VERSION = "1.0";
}
