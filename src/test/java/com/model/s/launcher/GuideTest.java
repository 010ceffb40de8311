/*
 * Drives the launcher's first-run flow under Robolectric: accepting the terms over the desktop,
 * the theme and icon-shape pages of GuideActivity, the prompt to become the default Home app, the
 * style provider behind the grid_control authority, and the gesture, teaching and drawer guides of
 * a first start. Shared helpers start the guide, build one-colour wallpapers, drain the icon-shape
 * preview thread and read one provider value. Each test clicks views and idles the main looper so
 * posted work runs. It then checks shared preferences, started intents and static colour fields.
 * Launcher.mNeedRestart is static, so the test that sets it also clears it.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.find;
import static com.model.s.launcher.TestApps.prefs;
import static com.model.s.launcher.TestApps.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.HandlerThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.j_2;

import com.model.s.blurfilter.TeachingView;
import com.model.s.launcher.guide.GuideActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.guide.HomePageGestureGuide;
import com.model.s.launcher.guide.ThemeIconShapeFragment;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.RippleView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The first-run guide (GUIDE-1 to GUIDE-5), from the accepted terms and the launcher's first start. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * Base URI of the style provider; read and the provider test add one path segment per setting,
     * such as icon_shape_name or icon_themed.
     */
    static final Uri GRID = Uri.parse("content://com.model.s10.launcher.grid_control");

    /** Lets the icon-shape page's render thread draw the previews, and shows them. */
    static void renderShapes() {
        // Runs main-thread work queued in the first 200 ms, which includes the work that hands the
        // previews to the render thread.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        // The test holds no reference to the render thread, so it is found by name among all live
        // threads; only an alive HandlerThread named iconShapePreview has its looper drained.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "iconShapePreview".equals(thread.getName()) && thread.isAlive()) {
                shadowOf(((HandlerThread) thread).getLooper()).idle();
            }
        }
        // A second main-looper idle runs whatever is left on the main thread, so the drawn
        // previews are showing before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Starts the guide with the same intent the accepted terms send and returns it created,
     * resumed and visible, after TestApps.settle; tests then click through its pages.
     */
    static GuideActivity startGuide() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent the accepted terms start (FolderSettingsListener).
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, new Intent(app, GuideActivity.class))
                .setup().visible().get();
        TestApps.settle();
        return guide;
    }

    /**
     * An 8×8 bitmap of a single colour, so the only colour a palette can take from the wallpaper
     * is that one; ARGB_8888 keeps the alpha of the colour passed in.
     */
    static Bitmap wallpaper(int color) {
        Bitmap wallpaper = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(color);
        return wallpaper;
    }

    @Test
    public void acceptingTheTermsColoursTheLauncherFromTheWallpaperAndStartsTheGuide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.notes", "Notes");
        WallpaperManager.getInstance(app).setBitmap(wallpaper(0xFFFFF8E7)); // cream
        Launcher launcher = HomeScreenTest.start();
        // The first-run terms the Launcher shows over the desktop (SET-3).
        ViewGroup root = launcher.findViewById(android.R.id.content);
        // The terms view is the last child of the content frame, so it draws over the desktop.
        LauncherLoadingTermsView terms = (LauncherLoadingTermsView) root.getChildAt(root.getChildCount() - 1);

        // Tapping the ripple button accepts the terms; the two-second idle lets the wallpaper
        // palette and the hand-off to the guide run before anything is checked.
        tap(find(terms, RippleView.class));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        int light = app.getColor(R.color.wallpaper_change_light);
        // The light flag is stored as the string "true", not as a boolean, and a light wallpaper
        // picks wallpaper_change_light for the labels and the page indicator, and the Dark drawer
        // style.
        assertEquals("true", prefs().getString("pref_wallpaper_is_light", null));
        assertEquals(light, prefs().getInt("pref_desktop_icon_label_color", 0));
        assertEquals(light, prefs().getInt("pref_page_indicator_color", 0));
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(app));
        assertNull(terms.getParent());
        assertEquals(GuideActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // Only the red channel is checked, and only that it is above 0xF0, so small palette drift
        // from the exact wallpaper colour still passes.
        assertTrue(Color.red(j_2.a.colorBg) > 0xF0); // the palette's cream
        assertEquals(Color.BLACK, j_2.a.colorFg);
        // The running Launcher's labels and page indicator show them at once.
        assertTrue(coloured(launcher, light));

        // A dark wallpaper later: the palette runs again, and the labels, the page indicator and
        // the wallpaper-adapted icons' colours follow it.
        WallpaperManager.getInstance(app).setBitmap(wallpaper(Color.BLACK));
        // The broadcast starts the recolouring; waitFor polls the check instead of relying on a
        // single idle, since the new colours can land after it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        TestApps.waitFor(() -> coloured(launcher, app.getColor(R.color.wallpaper_change_dark)));
        assertEquals("false", prefs().getString("pref_wallpaper_is_light", null));
        assertEquals(Color.BLACK, j_2.a.colorBg);
    }

    /** Whether the showing labels and the page indicator have the colour. */
    private static boolean coloured(Launcher launcher, int colour) {
        // Collects the launcher's icons keyed by component, then takes the first marker of the
        // workspace page indicator.
        HashMap<android.content.ComponentName, BubbleTextView> icons = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        View dot = PageIndicator.getMarkers(launcher.mWorkspace.getPageIndicator()).get(0);
        // The isEmpty check matters: allMatch is true on an empty stream, so without it a home
        // screen with no icons would pass. The marker's background must be a GradientDrawable or
        // the cast throws, and its fill is compared through the default colour of its
        // ColorStateList.
        return !icons.isEmpty() && icons.values().stream().allMatch(icon -> icon.getCurrentTextColor() == colour)
                && ((GradientDrawable) dot.getBackground()).getColor().getDefaultColor() == colour;
    }

    @Test
    public void theThemePageAppliesTheChosenThemeAndOpensTheShapePage() {
        TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        GuideActivity guide = startGuide();
        RecyclerView cards = guide.findViewById(R.id.select_rv);
        // Two theme cards: position 0 is the wallpaper-colour card, and position 1 is the card
        // chosen further down.
        assertEquals(2, cards.getAdapter().getItemCount());
        // The wallpaper-colour card previews the favourite app and the four dock icons.
        RecyclerView wallpaperPreview = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.theme_item_preview);
        assertEquals(5, wallpaperPreview.getAdapter().getItemCount());

        // Its icon colours come from its wallpaper: purple plates with white glyphs.
        assertEquals(Color.WHITE, ThemeIconShapeFragment.sColorFg);
        // Each channel must be within 16 of its target: a red of 0x80 passes (difference 14),
        // while a red of 0x9E fails (difference 16, which is not below 16).
        assertTrue(Math.abs(Color.red(ThemeIconShapeFragment.sColorBg) - 0x8E) < 16
                && Math.abs(Color.blue(ThemeIconShapeFragment.sColorBg) - 0xAA) < 16);

        // Selects the second card, then the goto button applies it; the idle lets the swap to the
        // shape page finish before the fragment at the content frame is checked.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        guide.findViewById(R.id.theme_select_goto).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("com.model.s10.launcher.androidL", SettingData.getThemePackageName(guide));
        assertTrue(guide.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof ThemeIconShapeFragment);
        assertTrue(guide.findViewById(R.id.icon_shape_rv).isShown());
    }

    @Test
    public void theShapePageSavesTheTappedShapeAndEndsTheGuide() {
        GuideActivity guide = startGuide();
        // Pressing goto on the first page keeps the default card and moves straight on to the
        // shape page.
        guide.findViewById(R.id.theme_select_goto).performClick();
        ShadowLooper.idleMainLooper();
        // Once the previews have rendered, the page has switched icon shapes on, with squircle as
        // the stored default.
        renderShapes();
        assertTrue(prefs().getBoolean("use_icon_shape", false));
        assertEquals("squircle", prefs().getString("theme_icon_shape", null));

        RecyclerView shapes = guide.findViewById(R.id.icon_shape_rv);
        // The click goes to the inner shape item view of adapter position 3, not to the row
        // itself; that position is saved as circle.
        shapes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.theme_icon_shape_item).performClick();
        renderShapes();
        // The second goto press writes the shape under both theme_icon_shape and
        // internal_icon_shape and finishes the guide.
        guide.findViewById(R.id.theme_select_goto).performClick();

        assertEquals("circle", prefs().getString("theme_icon_shape", null));
        assertEquals("circle", prefs().getString("internal_icon_shape", null));
        assertTrue(guide.isFinishing());

        // Last, the ask to be the default Home app.
        Intent ask = shadowOf(guide).getNextStartedActivity();
        // The last activity the guide starts is the default-Home prompt; its OK button opens the
        // system Home settings and finishes the prompt.
        assertEquals(com.model.s.launcher.guide.SetDefaultLauncherActivity.class.getName(), ask.getComponent().getClassName());
        android.app.Activity setDefault = Robolectric.buildActivity(com.model.s.launcher.guide.SetDefaultLauncherActivity.class, ask).setup().get();
        setDefault.findViewById(R.id.set_default_launcher_ok).performClick();
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, shadowOf(setDefault).getNextStartedActivity().getAction());
        assertTrue(setDefault.isFinishing());
    }

    /**
     * Returns column 0 of the first row for one provider path. It expects a non-null cursor with
     * at least one row, and try-with-resources closes the cursor on every path out.
     */
    static String read(ContentResolver resolver, String path) {
        try (Cursor c = resolver.query(GRID.buildUpon().appendPath(path).build(), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void theSystemPickerReadsAndWritesStylesThroughTheProviderAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues stroke = new ContentValues();
        stroke.put("name", "thin");
        // Each write puts the value under "name" on the setting's own path, and the provider
        // reports one changed row.
        assertEquals(1, resolver.update(GRID.buildUpon().appendPath("icon_stroke_name").build(), stroke, null, null));
        assertEquals("thin", read(resolver, "icon_stroke_name"));

        ContentValues mask = new ContentValues();
        mask.put("name", "round");
        resolver.update(GRID.buildUpon().appendPath("icon_mask_name").build(), mask, null, null);
        // The mask is checked in the launcher's shared preferences under theme_icon_mask rather
        // than read back through the provider.
        assertEquals("round", Utilities.getPrefs(RuntimeEnvironment.getApplication()).getString("theme_icon_mask", null));

        ContentValues shape = new ContentValues();
        shape.put("name", "circle");
        resolver.update(GRID.buildUpon().appendPath("icon_shape_name").build(), shape, null, null);
        assertEquals("circle", read(resolver, "icon_shape_name"));
        // Writing a shape name also switches use_icon_shape on.
        assertTrue(prefs().getBoolean("use_icon_shape", false));

        ContentValues themed = new ContentValues();
        themed.put("boolean_value", true);
        resolver.update(GRID.buildUpon().appendPath("icon_themed").build(), themed, null, null);
        // A true boolean_value reads back as the string "1" and marks the launcher for a restart.
        assertEquals("1", read(resolver, "icon_themed"));
        assertTrue(Launcher.mNeedRestart);
        // mNeedRestart is static, so it is cleared here to keep it from carrying into later tests.
        Launcher.mNeedRestart = false;
    }

    @Test
    public void firstStartShowsTheGestureGuideThenTheTeachingViewAndTheDrawerCling() throws Exception {
        // On a first start the gesture guide is found in the drag layer; closing it removes it and
        // brings up the teaching view.
        Launcher launcher = HomeScreenTest.start();
        HomePageGestureGuide gestures = find(launcher.getDragLayer(), HomePageGestureGuide.class);
        gestures.findViewById(R.id.gesture_guide_close).performClick();
        assertNull(gestures.getParent());
        TeachingView teaching = find(launcher.getDragLayer(), TeachingView.class);
        ShadowLooper.idleMainLooper();
        assertEquals(launcher.getString(R.string.user_guide_search), teaching.mTitle.getText().toString());

        // Its help button opens the help page, whose rate button opens the store page.
        teaching.getChildAt(2).performClick();
        Intent help = shadowOf(launcher).getNextStartedActivity();
        // The help intent carries two integer extras, checked by value; reading either one as 0
        // means it is missing.
        assertEquals(101, help.getIntExtra("show_or_hide_title", 0));
        assertEquals(201, help.getIntExtra("switch_webview_select", 0));
        android.app.Activity helpPage = Robolectric.buildActivity(com.model.s.launcher.util.HelpActivity.class, help).setup().get();
        helpPage.findViewById(R.id.help_rate).performClick();
        // The rate button opens the store details page for the launcher's own package and records
        // the time of the click.
        assertEquals("market://details?id=" + launcher.getPackageName(), shadowOf(helpPage).getNextStartedActivity().getDataString());
        assertTrue(app.rate.ClickTimeStore.lastClickTime > 0);

        // Tapping the teaching view reveals its remove button; pressing that detaches the view,
        // clears Launcher.isShowTeachingView and brings up the centre-settings guide.
        teaching.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, teaching.mRemoveImg.getVisibility());
        teaching.mRemoveImg.performClick();
        assertNull(teaching.getParent());
        assertFalse(Launcher.isShowTeachingView);
        CenterSettingGuide center = find(launcher.getDragLayer(), CenterSettingGuide.class);
        center.findViewById(R.id.center_setting_guide_ok).performClick();
        assertNull(center.getParent());

        // Opening the drawer adds the drawer cling as the drag layer's last child.
        launcher.showAllApps(false, true);
        TextView cling = (TextView) launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        cling.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The dismissed flag is polled up to 100 times, 10 ms apart, which is about one second.
        // The loop stops as soon as the flag reads true, so the assert below fails only if it
        // never does.
        for (int i = 0; i < 100 && !launcher.getSharedPrefs().getBoolean("cling_gel.allapps.dismissed", false); i++) {
            Thread.sleep(10);
        }
        assertTrue(launcher.getSharedPrefs().getBoolean("cling_gel.allapps.dismissed", false));
        assertNull(cling.getParent());
    }
}
