package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.model.s.launcher.compat.LauncherActivityInfoCompat;
import com.model.s.launcher.compat.UserHandleCompat;

import java.util.HashMap;

/**
 * Caches the title and icon bitmap of each launchable activity. Icons are drawn for the current
 * theme package; the colour adapter keeps the background and foreground colours that the
 * wallpaper-adapted icons are tinted with.
 */
public class IconCache {
	/** The theme whose icons are tinted with the colour adapter's colours. */
	static final String WALLPAPER_ADAPTER_THEME = "com.model.s10.launcher.wallpaper_adapter";

	private static final class CacheEntry {
		Bitmap icon;
		CharSequence title;
	}

	/** A theme from the store is "com.welrovan.theme.<folder>"; its icons are <folder>/icons/<package>.png. */
	static final String STORE_THEME_PREFIX = "com.welrovan.theme.";

	private final Context mContext;
	private final PackageManager mPackageManager;
	private final HashMap<ComponentName, CacheEntry> mCache = new HashMap<>();
	private Bitmap mDefaultIcon;
	private String mThemePackage;
	private boolean mTempIconCache;
	/** Set when the theme changed, so cached icons are drawn again on the next load. */
	public boolean mHadChangeTheme;
	private String mColorAdapterPackages;
	private int mColorBg = Color.WHITE;
	private int mColorFg = Color.BLACK;

	public IconCache(Context context) {
		mContext = context;
		mPackageManager = context.getPackageManager();
		mThemePackage = PreferenceManager.getDefaultSharedPreferences(context)
				.getString("pref_theme_package_name", context.getPackageName());
		updateColorAdapter();
	}

	/** The store's .ThemePlay/ folder, as SimpleStoreActivity sets it. */
	private String themeBase() {
		if (utils.BitmapUtils.basePath != null) {
			return utils.BitmapUtils.basePath;
		}
		java.io.File root = mContext.getExternalFilesDir(null);
		return root == null ? "" : root.getPath() + "/.ThemePlay/";
	}

	/**
	 * The shape and size tuned in the store's preview (theme_icon_shape, theme_content_size_scale)
	 * go to the theme's own icons, and to every icon when icon_shape_adapter_all_fpp is set.
	 */
	private Bitmap shapeStoreThemeIcon(Bitmap icon, boolean themed) {
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		shape.ShapeStyle style = shape.ShapeStyle.fromName(prefs.getString("theme_icon_shape", "none"));
		if (style == shape.ShapeStyle.DEFAULT || !(themed || prefs.getBoolean("icon_shape_adapter_all_fpp", false))) {
			return icon;
		}
		return new shape.IconShapeHelper(mContext, icon.getWidth()).createIcon(null, null, icon, style,
				new shape.ShapeParams(0), prefs.getFloat("theme_content_size_scale", 1f), 0);
	}

	/** The appfilter of the installed icon pack named by the theme package (null: none or unreadable). */
	private com.welrovan.editlib.IconPackParser mIconPack;
	private String mIconPackPackage;

	/**
	 * The icon an installed theme pack gives this component: its appfilter names a drawable for
	 * "ComponentInfo{pkg/cls}", looked up in the pack's Resources. Null when there is none.
	 */
	private Drawable iconPackDrawable(ComponentName component) {
		if (mThemePackage == null || mThemePackage.startsWith(STORE_THEME_PREFIX)
				|| mThemePackage.startsWith(mContext.getPackageName())) {
			return null;
		}
		if (!mThemePackage.equals(mIconPackPackage)) {
			mIconPackPackage = mThemePackage;
			mIconPack = new com.welrovan.editlib.IconPackParser();
			try {
				mIconPack.load(mContext, mThemePackage);
				mIconPack.parse();
			} catch (Exception e) {
				mIconPack = null;
			}
		}
		String name = mIconPack == null ? null
				: mIconPack.componentDrawables.get("ComponentInfo{" + component.flattenToString() + "}");
		try {
			int id = name == null ? 0 : mIconPack.resources.getIdentifier(name, "drawable", mThemePackage);
			return id > 0 ? mIconPack.resources.getDrawable(id, null) : null;
		} catch (android.content.res.Resources.NotFoundException e) {
			return null;
		}
	}

	/** Marks this cache as a short-lived one (for previews); its icons are not kept for reuse. */
	public void setTempIconCache() {
		mTempIconCache = true;
	}

	public void setThemePackage(String packageName) {
		synchronized (mCache) {
			if (!TextUtils.equals(mThemePackage, packageName)) {
				mThemePackage = packageName;
				mCache.clear();
			}
		}
	}

	public int getColorBg() {
		return mColorBg;
	}

	public int getColorFg() {
		return mColorFg;
	}

	/**
	 * Reads the colour-adapter packages stored by the settings and takes the current wallpaper's
	 * colour sets (j_2.a home screen, j_2.b lock screen).
	 */
	public void updateColorAdapter() {
		String packages = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString("theme_customization_overlay_packages", null);
		updateColorAdapter(packages, com.android.billingclient.api.j_2.a, com.android.billingclient.api.j_2.b);
	}

	public void updateColorAdapter(String packages, int colorBg, int colorFg) {
		synchronized (mCache) {
			mColorAdapterPackages = packages;
			mColorBg = colorBg;
			mColorFg = colorFg;
			mCache.clear();
		}
	}

	/** Takes the colours of the home-screen set; a null set keeps the current colours. */
	public void updateColorAdapter(String packages, com.android.billingclient.api.j_2 system,
			com.android.billingclient.api.j_2 lock) {
		updateColorAdapter(packages, system != null ? system.colorBg : mColorBg,
				system != null ? system.colorFg : mColorFg);
	}

	/** The preview colours come from the preview overlay packages and the preview's wallpaper (j_2.c). */
	public void updateColorAdapterPreview() {
		String packages = PreferenceManager.getDefaultSharedPreferences(mContext)
				.getString("theme_customization_overlay_packages_preview", mColorAdapterPackages);
		updateColorAdapter(packages, com.android.billingclient.api.j_2.c, null);
	}

	public void clear() {
		synchronized (mCache) {
			mCache.clear();
		}
	}

	/** Drops every cached icon and the default icon too. */
	public void clearAndDestroy() {
		synchronized (mCache) {
			mCache.clear();
			mDefaultIcon = null;
		}
	}

	public void remove(ComponentName componentName) {
		synchronized (mCache) {
			mCache.remove(componentName);
		}
	}

	/** The cache holds one icon per component, whatever the user. */
	public void remove(ComponentName componentName, UserHandleCompat user) {
		remove(componentName);
	}

	private Bitmap getDefaultIcon() {
		if (mDefaultIcon == null) {
			mDefaultIcon = Utilities.createIconBitmap(mContext, mPackageManager.getDefaultActivityIcon());
		}
		return mDefaultIcon;
	}

	public boolean isDefaultIcon(Bitmap icon) {
		return mDefaultIcon == icon;
	}

	public Bitmap getIcon(Intent intent, UserHandleCompat user) {
		ComponentName component = intent == null ? null : intent.getComponent();
		if (component == null) {
			return getDefaultIcon();
		}
		synchronized (mCache) {
			return cacheLocked(component, null, user).icon;
		}
	}

	public Bitmap getIcon(ComponentName component, LauncherActivityInfoCompat info, UserHandleCompat user) {
		synchronized (mCache) {
			return cacheLocked(component, info, user).icon;
		}
	}

	/** Fills in the title and icon of a shortcut for the given activity. */
	public void getTitleAndIcon(ShortcutInfo shortcutInfo, ComponentName component,
			LauncherActivityInfoCompat info, UserHandleCompat user, boolean usePkgIcon) {
		synchronized (mCache) {
			CacheEntry entry = cacheLocked(component, info, user);
			shortcutInfo.setIcon(entry.icon);
			shortcutInfo.title = entry.title;
			shortcutInfo.usingFallbackIcon = entry.icon == mDefaultIcon;
		}
	}

	private CacheEntry cacheLocked(ComponentName component, LauncherActivityInfoCompat info, UserHandleCompat user) {
		CacheEntry entry = mCache.get(component);
		if (entry == null) {
			entry = new CacheEntry();
			Drawable drawable = null;
			if (info != null) {
				entry.title = info.getLabel();
				drawable = info.getIcon(0);
			} else {
				Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(component);
				ResolveInfo resolveInfo = mPackageManager.resolveActivity(intent, 0);
				if (resolveInfo != null) {
					entry.title = resolveInfo.loadLabel(mPackageManager);
					drawable = resolveInfo.loadIcon(mPackageManager);
				}
			}
			Bitmap themed = mThemePackage == null || !mThemePackage.startsWith(STORE_THEME_PREFIX) ? null
					: BitmapFactory.decodeFile(themeBase() + mThemePackage.substring(STORE_THEME_PREFIX.length())
							+ "/icons/" + component.getPackageName() + ".png");
			if (themed != null) {
				drawable = new BitmapDrawable(mContext.getResources(), themed);
			}
			Drawable packIcon = iconPackDrawable(component);
			if (packIcon != null) {
				drawable = packIcon;
			}
			entry.icon = drawable != null ? Utilities.createIconBitmap(mContext, drawable) : getDefaultIcon();
			if (drawable != null && mThemePackage != null && mThemePackage.startsWith(STORE_THEME_PREFIX)) {
				entry.icon = shapeStoreThemeIcon(entry.icon, themed != null);
			}
			if (drawable != null && WALLPAPER_ADAPTER_THEME.equals(mThemePackage)) {
				entry.icon = Utilities.createWallpaperAdapterBitmap(null, entry.icon, true, mContext, null, mColorBg,
						mColorFg, shape.ShapeStyle.DEFAULT);
			}
			if (drawable != null) {
				entry.icon = applyIconShapeStyle(entry.icon);
			}
			if (entry.title == null) {
				entry.title = component.getShortClassName();
			}
			if (!mTempIconCache) {
				mCache.put(component, entry);
			}
		}
		return entry;
	}

	/**
	 * The icon shape the settings chose: "clip" cuts icons to a rounded square; "plate" (the default)
	 * keeps them on their plate, with a shadow under it when pref_icon_plate_shadow is set.
	 */
	private Bitmap applyIconShapeStyle(Bitmap icon) {
		android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		if ("clip".equals(prefs.getString("pref_icon_shape_style", "plate"))) {
			return new shape.IconShapeHelper(mContext, icon.getWidth()).createIcon(null, null, icon,
					shape.ShapeStyle.ROUND_SQUARE, new shape.ShapeParams(0), 1f, 0);
		}
		if (!prefs.getBoolean("pref_icon_plate_shadow", false)) {
			return icon;
		}
		int size = icon.getWidth();
		Bitmap shadowed = Bitmap.createBitmap(size, icon.getHeight(), Bitmap.Config.ARGB_8888);
		android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
		paint.setShadowLayer(size / 24f, 0f, size / 48f, 0x55000000);
		int inset = size / 16;
		new android.graphics.Canvas(shadowed).drawBitmap(icon, null,
				new android.graphics.Rect(inset, inset, size - inset, icon.getHeight() - inset), paint);
		return shadowed;
	}
}
