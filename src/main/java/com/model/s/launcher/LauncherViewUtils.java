/*
 * Static one-line wrappers over Android APIs used by the launcher. They switch LayoutTransition
 * types on and off, build activity animation options, query a database's schema table, set
 * accessibility importance, and start activities or bind widgets. Each passes its fixed constant
 * straight to the platform call and keeps no state.
 */
package com.model.s.launcher;

import android.animation.LayoutTransition;
import android.app.ActivityOptions;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Choreographer;
import android.view.View;

import com.model.s10.launcher.R;

public abstract class LauncherViewUtils {
    public static void enableChangeAppearingTransition(
            LayoutTransition layoutTransition) {
        // Uses the same type constant as disableChangeAppearingTransition, so the two undo each
        // other; the other enable/disable pairs match the same way on 3, 0 and 1.
        layoutTransition.enableTransitionType(2);
    }

    public static void enableChangeDisappearingTransition(
            LayoutTransition layoutTransition) {
        layoutTransition.enableTransitionType(3);
    }

    public static void enableAppearingTransition(LayoutTransition layoutTransition) {
        layoutTransition.enableTransitionType(0);
    }

    public static void enableDisappearingTransition(
            LayoutTransition layoutTransition) {
        layoutTransition.enableTransitionType(1);
    }

    /**
     * The scale-up starts at the view's top-left corner with width i and height i2; for example,
     * (100, 200, v) grows from a 100 by 200 box at v's origin.
     */
    public static ActivityOptions makeScaleUpOptions(int i, int i2, View view) {
        return ActivityOptions.makeScaleUpAnimation(view, 0, 0, i, i2);
    }

    public static ActivityOptions makeFadeOutOptions(Context context) {
        // An enter resource of 0 means no enter animation, so only the exit fades.
        return ActivityOptions.makeCustomAnimation(context, 0, R.anim.fade_out_normal);
    }

    public static Cursor querySqliteMaster(
            SQLiteDatabase database, String[] columns, String[] selectionArgs) {
        // Returns distinct rows from sqlite_master whose tbl_name equals the single selection
        // argument, so selectionArgs must hold exactly one value; rows for a table's indices share
        // its tbl_name and come back too.
        return database.query(
                true,
                "sqlite_master",
                columns,
                "tbl_name = ?",
                selectionArgs,
                null,
                null,
                null,
                null,
                null);
    }

    public static void getChoreographerInstance() {
        // The returned Choreographer is discarded; the call only creates the calling thread's
        // instance if that thread has none.
        Choreographer.getInstance();
    }

    public static void disableChangeAppearingTransition(LayoutTransition layoutTransition) {
        layoutTransition.disableTransitionType(2);
    }

    public static void bindAppWidgetIfAllowed(AppWidgetManager appWidgetManager, int i, ComponentName componentName) {
        // The boolean that tells whether binding was allowed is dropped, so callers cannot learn
        // the outcome from here.
        appWidgetManager.bindAppWidgetIdIfAllowed(i, componentName);
    }

    public static void startActivityWithNullOptions(Context context, Intent intent) {
        context.startActivity(intent, null);
    }

    public static void clearBackground(View view) {
        view.setBackground(null);
    }

    public static void setCellLayoutNotImportantForAccessibility(CellLayout cellLayout) {
        cellLayout.setImportantForAccessibility(2);
    }

    public static void setWorkspaceAccessibilityAuto(Workspace workspace) {
        workspace.setImportantForAccessibility(1);
    }

    public static void disableChangeDisappearingTransition(LayoutTransition layoutTransition) {
        layoutTransition.disableTransitionType(3);
    }

    public static void disableAppearingTransition(LayoutTransition layoutTransition) {
        layoutTransition.disableTransitionType(0);
    }

    public static void disableDisappearingTransition(LayoutTransition layoutTransition) {
        layoutTransition.disableTransitionType(1);
    }
}
