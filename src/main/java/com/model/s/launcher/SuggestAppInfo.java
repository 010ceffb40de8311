package com.model.s.launcher;

/** An app suggested for download; a tap opens its store page. */
public class SuggestAppInfo extends AppInfo {
	/** The store page of the app. */
	public String mMarketUrl;

	public SuggestAppInfo(CharSequence title, String marketUrl) {
		this.title = title;
		this.mMarketUrl = marketUrl;
	}
}
