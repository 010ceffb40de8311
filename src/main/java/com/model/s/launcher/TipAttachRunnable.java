/*
 * Scans the children of one ShortcutAndWidgetContainer and attaches tip views to its CellLayout.
 * An add-icon tip goes beside a shortcut whose intent data has scheme com.model.s10.launcher and
 * host add_app_icon. A toolbox tip goes beside an item titled with the toolbox widget string. Each
 * tip view is inflated once, kept on the Launcher and reused; it is added only while it has no
 * parent, and a preference is written when it is added. The click listeners built here hold this
 * runnable, so they use its layout and owner.
 */
package com.model.s.launcher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.model.s10.launcher.R;

final class TipAttachRunnable implements Runnable {
	final boolean addIconTip;
	final CellLayout layoutParent;
	final boolean finalToolboxTip;
	final Launcher owner;
	final ViewGroup shortcutAndWidgetContainer;

	public TipAttachRunnable(Launcher launcher, ShortcutAndWidgetContainer shortcutAndWidgetContainer, boolean addIconTip, CellLayout layoutParent, boolean finalToolboxTip) {
		this.owner = launcher;
		this.shortcutAndWidgetContainer = shortcutAndWidgetContainer;
		this.addIconTip = addIconTip;
		this.layoutParent = layoutParent;
		this.finalToolboxTip = finalToolboxTip;
	}

	@Override
	public final void run() {
		ViewGroup group = shortcutAndWidgetContainer;
		int childCount = group.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = group.getChildAt(i);
			Object tag = child.getTag();
			Launcher launcher = owner;
			// ShortcutInfo is an ItemInfo, so when addIconTip is false a shortcut is still checked
			// against the toolbox title below.
			if (tag instanceof ShortcutInfo && addIconTip) {
				ShortcutInfo shortcutInfo = (ShortcutInfo) tag;
				Intent intent = shortcutInfo.intent;
				if (intent != null && intent.getData() != null) {
					Uri localUri = shortcutInfo.intent.getData();
					String host = localUri.getHost();
					String scheme = localUri.getScheme();
					if (host != null && scheme != null) {
						// Scheme and host are both lowercased before comparing, so mixed-case data
						// still matches.
						String lowerScheme = scheme.toLowerCase();
						BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
						if (TextUtils.equals(lowerScheme, "com.model.s10.launcher")
								&& TextUtils.equals(host.toLowerCase(), "add_app_icon")) {
							if (Launcher.getAddIconTipView(launcher) == null) {
								Launcher.setAddIconTipView(launcher,
										LayoutInflater.from(launcher).inflate(R.layout.desktop_add_icon_tip_view, null));
							}
							// The listener is replaced on every match, so a click acts on the
							// layout of the latest run.
							Launcher.getAddIconTipView(launcher).setOnClickListener(new LauncherButtonClickListener(this, 0));
							if (Launcher.getAddIconTipView(launcher).getParent() == null) {
								View tipView = Launcher.getAddIconTipView(launcher);
								// A 3 by 2 tip sits at the shortcut's column, one row above it,
								// clamped to the grid. On a 5 by 5 grid, a shortcut at (4,0) gives
								// x=min(4,2)=2 and y=max(0,-1)=0.
								CellLayout.LayoutParams params = new CellLayout.LayoutParams(onGrid(shortcutInfo.cellX, layoutParent.mCountX - 3),
										onGrid(shortcutInfo.cellY - 1, layoutParent.mCountY - 2), 3, 2);
								layoutParent.addViewToCellLayout(tipView, -1, -1, params, false);
								// first_show_add_icon_tip is cleared only when the tip is actually
								// added.
								Launcher.getLauncherPrefs(launcher).edit().putBoolean("first_show_add_icon_tip", false).apply();
							}
						}
					}
				}
			} else if (tag instanceof ItemInfo && finalToolboxTip) {
				ItemInfo itemInfo = (ItemInfo) tag;
				if (TextUtils.equals(launcher.getResources().getString(R.string.tool_box_widget_title), itemInfo.title)) {
					if (Launcher.getToolboxTipView(launcher) == null) {
						Launcher.setToolboxTipView(launcher,
								LayoutInflater.from(launcher).inflate(R.layout.desktop_add_toolbox_tip_view, null));
					}
					Launcher.getToolboxTipView(launcher).setOnClickListener(new LauncherPromptClickListener(this, child, 1));
					if (Launcher.getToolboxTipView(launcher).getParent() == null) {
						View tipView = Launcher.getToolboxTipView(launcher);
						// A 3 by 1 tip sits two columns left of the item and one row below it. On
						// a 4 by 5 grid, an item at (1,4) gives x=max(0,-1)=0 and y=min(5,4)=4.
						CellLayout.LayoutParams localLayoutParams = new CellLayout.LayoutParams(
								onGrid(itemInfo.cellX - 2, layoutParent.mCountX - 3),
								onGrid(itemInfo.cellY + 1, layoutParent.mCountY - 1), 3, 1);
						layoutParent.addViewToCellLayout(
								tipView,
								-1,
								R.id.desktop_toolbox_tip,
								localLayoutParams,
								false);
						Launcher.getLauncherPrefs(launcher).edit().putBoolean(Launcher.TOOLBOX_TIP_SHOWN_KEY, true).apply();
					}
				}
			}
		}
	}

	/** A tip's cell, kept on the grid (a tip starts at most at max). */
	private static int onGrid(int cell, int max) {
		// onGrid(7,2) returns 2 and onGrid(-1,3) returns 0; a max below 0, as on a grid narrower
		// than 3 columns, also gives 0.
		return Math.max(0, Math.min(cell, max));
	}
}
