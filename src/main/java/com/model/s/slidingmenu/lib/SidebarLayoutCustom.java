package com.model.s.slidingmenu.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.model.s.launcher.hide.HideClickListener;
import com.model.s.slidingmenu.custom.SidebarClockWidget;
import com.model.s.slidingmenu.custom.SidebarTaboolaNews;

import app.sidebar.AgendaWidget;
import app.sidebar.IosClockWidget;
import app.sidebar.SuggestionsWidget;
import app.sidebar.WeatherWidget;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The sidebar page: a scrolling column of the widgets chosen in the sidebar editor
 * (prefs "sidebar_pref_name", key "sidebar_list_cfg", keys separated by ';'). The widgets are
 * added after the first load; views in slideChildren follow the slide offset.
 */
public class SidebarLayoutCustom extends FrameLayout {
	public static final String DEFAULT_CONFIG = "weather;recent;clock;calendar;news;";
	/** Set by the sidebar editor after saving; the next load rebuilds the widgets. */
	public static boolean needReload;

	public final LinearLayout column;
	public final ScrollView scrollView;
	public final HashSet<View> slideChildren = new HashSet<>();
	public View slideTawaTaNews;
	public SidebarTaboolaNews taboolaNews;
	public SuggestionsWidget suggestionsWidget;
	public SidebarClockWidget clockWidget;
	public IosClockWidget iosClockWidget;
	public WeatherWidget weatherWidget;
	public AgendaWidget agendaWidget;
	/** The keys read by the last load, in display order. */
	public final ArrayList<String> widgetKeys = new ArrayList<>();
	public boolean isLoaded;
	public boolean needsLoad = true;
	public ProgressBar progressBar;
	/** Soft shade along the sidebar's edge, added once loading is done. */
	public final View shadowView;

	public SidebarLayoutCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		scrollView = new ScrollView(context);
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		shadowView = new View(context);
		shadowView.setLayoutParams(new LayoutParams((int) (8 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
		shadowView.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x33000000, 0x00000000}));
		shadowView.setVisibility(GONE);
	}

	/** After the editor saved a new list, the next refresh loads the widgets again. */
	public void checkReload() {
		if (needReload && isLoaded) {
			isLoaded = false;
			needsLoad = true;
		}
	}

	/** Reads the chosen widget keys (off the main thread: it touches the preferences file). */
	public void loadWidgetKeys() {
		SharedPreferences prefs = getContext().getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE);
		String config = prefs.getString("sidebar_list_cfg", DEFAULT_CONFIG);
		ArrayList<String> keys = new ArrayList<>();
		for (String key : config.split(";")) {
			if (!TextUtils.isEmpty(key)) {
				keys.add(key);
			}
		}
		synchronized (widgetKeys) {
			widgetKeys.clear();
			widgetKeys.addAll(keys);
		}
	}

	/** Replaces the column's widgets with those named by widgetKeys; runs on the main thread. */
	public void bindWidgets() {
		column.removeAllViews();
		slideChildren.clear();
		suggestionsWidget = null;
		clockWidget = null;
		iosClockWidget = null;
		weatherWidget = null;
		agendaWidget = null;
		taboolaNews = null;
		slideTawaTaNews = null;
		Context context = getContext();
		int margin = (int) (12 * getResources().getDisplayMetrics().density);
		ArrayList<String> keys;
		synchronized (widgetKeys) {
			keys = new ArrayList<>(widgetKeys);
		}
		for (String key : keys) {
			View widget;
			switch (key) {
				case "weather":
				case "weather_os14":
					weatherWidget = new WeatherWidget(context);
					widget = weatherWidget;
					break;
				case "recent":
					suggestionsWidget = new SuggestionsWidget(context);
					widget = suggestionsWidget;
					break;
				case "clock":
					iosClockWidget = new IosClockWidget(context);
					widget = iosClockWidget;
					break;
				case "text_clock":
					clockWidget = new SidebarClockWidget(context);
					widget = clockWidget;
					break;
				case "calendar":
					agendaWidget = new AgendaWidget(context);
					widget = agendaWidget;
					break;
				case "news":
					taboolaNews = new SidebarTaboolaNews(context);
					slideTawaTaNews = taboolaNews;
					widget = taboolaNews;
					break;
				default:
					// "theme" and unknown keys have no sidebar card.
					continue;
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, 0);
			column.addView(widget, params);
			if (widget != taboolaNews) {
				slideChildren.add(widget);
			}
		}
		// Opens the sidebar editor (HideClickListener kind 8).
		ImageView edit = new ImageView(context);
		edit.setImageResource(android.R.drawable.ic_menu_edit);
		edit.setOnClickListener(new HideClickListener(this, 8));
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		editParams.gravity = Gravity.CENTER_HORIZONTAL;
		editParams.setMargins(margin, margin, margin, margin);
		column.addView(edit, editParams);
		needReload = false;
		isLoaded = true;
	}
}
