package com.liveeffectlib.wallpaper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One live wallpaper of the online catalogue. type says what it is (0 to 5 are the kinds this
 * version can show); once downloaded, path is where its files are.
 */
public class WallpaperItem implements Serializable {
	public String name;
	public String thumbUrl;
	public String url;
	public int likes;
	public boolean showTag;
	public int type;
	public boolean downloaded;
	public String path;

	/** Reads one catalogue entry: name, thumb, url, likes, tag, type. */
	public static WallpaperItem fromJson(JSONObject json) {
		WallpaperItem item = new WallpaperItem();
		item.name = json.optString("name");
		item.thumbUrl = json.optString("thumb");
		item.url = json.optString("url");
		item.likes = json.optInt("likes");
		item.showTag = json.optBoolean("tag");
		item.type = json.optInt("type");
		return item;
	}
}
