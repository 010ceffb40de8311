/*
 * Exposes launcher theming state to other apps through a content provider. query reads stored icon
 * and color settings by URI path into one-row cursors. update writes those settings and
 * invalidates the icon cache. call("get_preview") builds a live preview surface for a client.
 * Previews are tracked per host binder token, and a new request for the same token tears down the
 * older preview. Preview loading runs on LauncherModel.sWorker while teardown runs on the main
 * executor.
 */
package com.model.s.launcher.graphics;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArrayMap;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.j_2;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.theme.ThemeUtil;
import com.model.s.launcher.util.Executors;
import prefs.PrefsHelper;

public class GridCustomizationsProvider extends ContentProvider {

    /**
     * Maps each client's host token to its current preview observer. Access is guarded by this
     * provider's monitor, since call synchronizes on this and destroyObserver is a synchronized
     * method.
     */
    private final ArrayMap<IBinder, PreviewLifecycleObserver> mActivePreviews = new ArrayMap<>();

    @Override
    public final boolean onCreate() {
        // Returning true reports a successful start; preview state is only created later, inside
        // call.
        return true;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extra) {
        // Only "get_preview" is served; any other method name gets null so the caller can tell it
        // was not handled.
        if (!"get_preview".equals(method)) {
            return null;
        }

        synchronized (this) {
            PreviewLifecycleObserver observer = null;
            try {
                PreviewSurfaceRenderer renderer =
                        new PreviewSurfaceRenderer(getContext(), extra);
                // Replaces any preview already held for the same host token; when there is none,
                // get returns null, which destroyObserver ignores.
                destroyObserver(mActivePreviews.get(renderer.getHostToken()));

                observer = new PreviewLifecycleObserver(this, renderer);
                mActivePreviews.put(renderer.getHostToken(), observer);
                // Loading is posted to the model worker thread, so this binder call returns before
                // the preview is drawn.
                LauncherModel.sWorker.post(renderer::loadAsync);

                Bundle result = new Bundle();
                // Death linking and the surface package are used only on R or newer; on older
                // releases the result carries just the callback message.
                if (Utilities.ATLEAST_R) {
                    // The observer is registered as the death recipient, so it is notified if the
                    // host process dies.
                    renderer.getHostToken().linkToDeath(observer, 0);
                    result.putParcelable("surface_package", renderer.getSurfacePackage());
                }
                // The observer also serves as the Handler callback on the main looper, so messages
                // the client sends to this messenger are handled on the main thread.
                Messenger messenger =
                        new Messenger(new Handler(Executors.MAIN_EXECUTOR.getLooper(), observer));
                Message msg = Message.obtain();
                msg.replyTo = messenger;
                // The client receives a Message whose replyTo is that messenger, which lets it
                // send lifecycle messages back.
                result.putParcelable("callback", msg);
                return result;
            } catch (Exception e) {
                Log.e("GridCustom_Provider", "Unable to generate preview", e);
                // observer is non-null only when the failure came after it was registered, for
                // example in linkToDeath or getSurfacePackage; it is destroyed so the map does not
                // keep a broken preview.
                if (observer != null) {
                    destroyObserver(observer);
                }
                return null;
            }
        }
    }

    private synchronized void destroyObserver(PreviewLifecycleObserver observer) {
        // The destroyed flag makes teardown run once, although a death notice, a client message or
        // a replacement in call may each reach here for the same observer.
        if (observer == null || observer.destroyed) {
            return;
        }
        observer.destroyed = true;
        if (Utilities.ATLEAST_R) {
            observer.renderer.getHostToken().unlinkToDeath(observer, 0);
        }
        // Renderer teardown is posted to the main executor rather than run while this lock is
        // held.
        Executors.MAIN_EXECUTOR.execute(observer.renderer::destroy);

        // The identity check keeps a stale observer from removing a newer observer registered
        // under the same token.
        if (mActivePreviews.get(observer.renderer.getHostToken()) == observer) {
            mActivePreviews.remove(observer.renderer.getHostToken());
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Each handled path returns a cursor with one row and one column; unknown paths return
        // null, and a missing stored value is reported as "{}".
        switch (uri.getPath()) {
            case "/get_icon_themed":
            case "/icon_themed": {
                MatrixCursor cursor = new MatrixCursor(new String[]{"boolean_value"});
                MatrixCursor.RowBuilder row = cursor.newRow();
                // The row holds 1 when the current theme package equals the package that update
                // sets when themed icons are turned on, otherwise 0.
                row.add((TextUtils.equals(SettingData.getThemePackageName(getContext()), "com.model.s10.launcher.wallpaper_adapter") ? 1 : 0));
                return cursor;
            }
            case "/icon_shape_name": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                // The shape is read from the PrefsHelper store rather than Utilities.getPrefs,
                // matching where update writes it for /icon_shape_name.
                row.add(PrefsHelper.getInstance(getContext()).getString(PrefsHelper.getPrefsName(getContext()), "theme_icon_shape", "{}"));
                return cursor;
            }
            case "/icon_stroke_name": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Utilities.getPrefs(getContext()).getString("theme_icon_stroke", "{}"));
                return cursor;
            }
            case "/icon_back_name": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Utilities.getPrefs(getContext()).getString("theme_icon_back", "{}"));
                return cursor;
            }
            case "/icon_decorator_name": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Utilities.getPrefs(getContext()).getString("theme_icon_decorator", "{}"));
                return cursor;
            }
            case "/color_cfg_preview": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                // Returns the preview value written by update on /color_cfg_preview, which is
                // stored separately from the applied value read below.
                row.add(Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages_preview", "{}"));
                return cursor;
            }
            case "/color_cfg": {
                MatrixCursor cursor = new MatrixCursor(new String[] { "string_value" });
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(Utilities.getPrefs(getContext()).getString("theme_customization_overlay_packages", "{}"));
                return cursor;
            }
            default:
                return null;
        }
    }

    @Override
    public final String getType(Uri uri) {
        // Every URI reports the same MIME type.
        return "vnd.android.cursor.dir/launcher_grid";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Each handled path returns 1 as its changed-row count; unknown paths fall out of the
        // switch and return 0.
        switch (uri.getPath()) {
            case "/set_icon_themed":
            case "/icon_themed": {
                // The values must carry "boolean_value", which is also saved as the "themed_icons"
                // preference.
                boolean hasThemed = values.getAsBoolean("boolean_value");
                Utilities.getPrefs(getContext()).edit().putBoolean("themed_icons", hasThemed).apply();

                // Turning themed icons on clears ThemeUtil.maskOutRect and selects the themed
                // package. Turning them off restores the default package for the launcher variant
                // and clears the theme file name.
                if (hasThemed) {
                    ThemeUtil.maskOutRect.setEmpty();
                    SettingData.setThemePackageName(getContext(), "com.model.s10.launcher.wallpaper_adapter");
                } else {
                    SettingData.setThemePackageName(this.getContext(),
                             Utilities.IS_IOS_LAUNCHER ? "com.model.s10.launcher.ios": "com.model.s10.launcher.androidL");
                    SettingData.setThemeFileName(getContext(), "");
                }
                // The icon cache is cleared and Launcher.mNeedRestart is set, so icons are rebuilt
                // under the new theme.
                LauncherAppState.INSTANCE.get(getContext()).getIconCache().clear();
                Launcher.mNeedRestart = true;
                return 1;
            }
            case "/icon_shape_name": {
                String shapeName = values.getAsString("name");
                LauncherAppState.INSTANCE.get(getContext()).getIconCache().clearAndDestroy();
                // The name "none" turns icon shaping off; any other name turns it on and is stored
                // as the shape group, with the single shape reset to "none".
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                .putBoolean("use_icon_shape", !TextUtils.equals("none", shapeName))
                                .putString("internal_icon_shape_group", shapeName).putString("internal_icon_shape", "none").commit();
                // Mirrors the name into PrefsHelper so that query on /icon_shape_name returns it.
                PrefsHelper.getInstance(getContext()).putString(PrefsHelper.getPrefsName(getContext()), "theme_icon_shape", shapeName);
                return 1;
            }
            case "/icon_shape_name_preview":
            {
                // Writes only the preview key and leaves use_icon_shape and the shape group
                // untouched, unlike /icon_shape_name.
                LauncherAppState.INSTANCE.get(getContext()).getIconCache().clearAndDestroy();
                String shapeName = values.getAsString("name");
                PrefsHelper.getInstance(getContext()).putString(PrefsHelper.getPrefsName(getContext()), "theme_icon_shape_preview", shapeName);
                return 1;
            }
            case "/icon_stroke_name": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_stroke", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_stroke_name_preview": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_stroke_preview", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_back_name": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_back", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_mask_name": {
                // Stores the mask name; query has no path that reads this key back.
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_mask", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_back_name_preview": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_back_preview", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_decorator_name": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_decorator", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_decorator_name_preview": {
                Utilities.getPrefs(getContext()).edit()
                        .putString("theme_icon_decorator_preview", values.getAsString("name")).commit();
                return 1;
            }
            case "/icon_themed_preview": {
                // Reported as handled, but nothing is stored.
                return 1;
            }
            case "/color_cfg_preview": {
                Utilities.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages_preview", values.getAsString("string_value")).commit();
                return 1;
            }
            // Saves the overlay package list, rebuilds the icon cache's color adapter from it,
            // resets the model load and flags a restart so everything redraws with the new colors.
            case "/color_cfg": {
                Context app = getContext();
                String packageNames = values.getAsString("string_value");
                Utilities.getPrefs(getContext()).edit().putString("theme_customization_overlay_packages", packageNames).commit();
                LauncherAppState.INSTANCE.get(app).getIconCache().clearAndDestroy();
                LauncherAppState.INSTANCE.get(app).getIconCache().updateColorAdapter(packageNames, j_2.a, j_2.b);
                LauncherAppState.INSTANCE.get(app).getModel().resetModelLoad();
                Launcher.mNeedRestart = true;
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not supported; every call reports zero rows.
        return 0;
    }
}
