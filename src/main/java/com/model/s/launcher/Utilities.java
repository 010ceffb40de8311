package com.model.s.launcher;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.model.s10.launcher.R;

import shape.IconShapeHelper;
import shape.ShapeParams;
import shape.ShapeStyle;

/** Build flags, SDK checks and icon/bitmap helpers shared by the launcher. */
public final class Utilities {
	// Which product this build is; this package is the S10 launcher.
	public static boolean IS_S10_LAUNCHER = true;
	public static boolean IS_S20_LAUNCHER = false;
	public static boolean IS_IOS_LAUNCHER = false;
	public static boolean IS_OS14_LAUNCHER = false;
	public static boolean IS_X_LAUNCHER = false;
	public static boolean IS_XDROID_LAUNCHER = false;
	public static boolean IS_CREATIVE_LAUNCHER = false;

	public static final boolean ATLEAST_JELLY_BEAN = Build.VERSION.SDK_INT >= 16;
	public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= 19;
	public static final boolean ATLEAST_LOLLIPOP = Build.VERSION.SDK_INT >= 21;
	public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= 23;
	public static final boolean ATLEAST_NOUGAT = Build.VERSION.SDK_INT >= 24;
	public static final boolean ATLEAST_R = Build.VERSION.SDK_INT >= 30;

	/** Size in pixels of a launcher icon; set from the icon dimension the first time it is needed. */
	public static int sIconTextureWidth = -1;

	private Utilities() {
	}

	/** The launcher's own preferences file. */
	public static SharedPreferences getPrefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(context.getPackageName() + ".prefs",
				Context.MODE_PRIVATE);
	}

	public static int pxFromDp(float dp, DisplayMetrics metrics) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
	}

	private static int iconSize(Context context) {
		if (sIconTextureWidth <= 0) {
			sIconTextureWidth = (int) context.getResources().getDimension(R.dimen.app_icon_size);
		}
		return sIconTextureWidth;
	}

	/** Draws the drawable into a bitmap of the launcher's icon size. */
	public static Bitmap createIconBitmap(Context context, Drawable icon) {
		int size = iconSize(context);
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect old = new Rect(icon.getBounds());
		icon.setBounds(0, 0, size, size);
		icon.draw(canvas);
		icon.setBounds(old);
		canvas.setBitmap(null);
		return bitmap;
	}

	/** Returns the bitmap scaled to the launcher's icon size (or itself if it already has it). */
	public static Bitmap resampleIconBitmap(Context context, Bitmap bitmap) {
		int size = iconSize(context);
		if (bitmap.getWidth() == size && bitmap.getHeight() == size) {
			return bitmap;
		}
		return createIconBitmap(context, new BitmapDrawable(context.getResources(), bitmap));
	}

	/**
	 * An icon for the wallpaper-adapted theme: the foreground shape tinted colorFg on a colorBg
	 * plate. The plate takes the icon shape when a shape helper is given, else a rounded square.
	 */
	public static Bitmap createWallpaperAdapterBitmap(Bitmap original, Bitmap foreground, boolean tint,
			Context context, IconShapeHelper shapeHelper, int colorBg, int colorFg, ShapeStyle style) {
		int size = iconSize(context);
		Bitmap fg = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(fg);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
		if (tint) {
			paint.setColorFilter(new PorterDuffColorFilter(colorFg, PorterDuff.Mode.SRC_IN));
		}
		int inset = size / 6;
		canvas.drawBitmap(foreground, null, new Rect(inset, inset, size - inset, size - inset), paint);
		if (shapeHelper != null) {
			Bitmap plate = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			plate.eraseColor(colorBg);
			new Canvas(plate).drawBitmap(fg, 0, 0, null);
			return shapeHelper.createIcon("", "", plate, style, new ShapeParams(0), 1.0F, 0);
		}
		Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas out = new Canvas(result);
		Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
		bg.setColor(colorBg);
		float radius = size * 0.225f;
		out.drawRoundRect(new RectF(0, 0, size, size), radius, radius, bg);
		out.drawBitmap(fg, 0, 0, null);
		return result;
	}

	public static void startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException | SecurityException e) {
			Toast.makeText(activity, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}

	public static MaterialAlertDialogBuilder generateMDBuilder(Context context) {
		return new MaterialAlertDialogBuilder(context);
	}

	/** True when a live wallpaper is set. */
	public static boolean isLiveWallpaper(Context context) {
		return WallpaperManager.getInstance(context).getWallpaperInfo() != null;
	}

	/** The MediaStore content Uri of an image file, or null if the store doesn't know it. */
	public static Uri getUriFromFilePath(Context context, String path) {
		Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		try (Cursor cursor = context.getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DATA + "=?", new String[]{path}, null)) {
			if (cursor != null && cursor.moveToFirst()) {
				return ContentUris.withAppendedId(base, cursor.getLong(0));
			}
		}
		return null;
	}
}
