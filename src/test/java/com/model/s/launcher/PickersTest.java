/*
 * Robolectric tests that drive the launcher's picker screens from the first tap to the returned
 * result: the two app choosers, the most-used apps screen, search, the image selector, the video
 * clip flow and the icon-pack picker. Each test installs fake apps or data first, opens the screen
 * with a real intent, and polls with waitFor until background loaders have filled the views.
 * Helpers find views by their exact text and pass results back to the caller activity, so the
 * caller's own result handling also runs. Some state outlives a single screen: the static
 * MediaRows cursor, SelectAppsActivity.appItems and LauncherProvider.mCommonFavorite.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.gallery.imageselector.ImageSelectorActivity;
import com.liveeffectlib.video.CustomVideoSelectorActivity;
import com.liveeffectlib.video.VideoWallpaperService;
import com.midelor.compat.ComponentKey;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.videoclip.VideoClipActivity;
import com.welrovan.editlib.ChangeIconSelectActivity;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {
    /**
     * The Robolectric application, shared by every test and passed to the intents they build.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void agreedToTheTerms() {
        // Runs before every test, so each screen opened later reads the first-run welcome flag as
        // false.
        SettingData.setIsFirstRunWelcome(context, false);
    }

    /** Lets background loaders finish and the main looper run (with its frames) until done holds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 10 ms of real time for worker threads, then advances the main looper
        // by 20 ms of simulated time. At most 600 rounds give about 6 s real and 12 s simulated
        // time, and the loop stops as soon as done holds.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Fails the test if the condition still does not hold after the last round, rather than
        // returning quietly.
        assertTrue(done.getAsBoolean());
    }

    /** The first view at or under view that shows this text. */
    static View withText(View view, String text) {
        // The match is exact and case-sensitive on the displayed text, so "Notes" does not match
        // "notes" or "Notes ".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Searches depth first in child index order, checking a group's children only after the
        // group itself, and returns null when nothing matches.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Runs the activity through its startup lifecycle with the given intent and makes it
        // visible, so its views are laid out and can take clicks.
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    /** Installs the app as TestApps does, and lists it in LauncherApps as the system does. */
    static ComponentName install(String pkg, String label, String... actions) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // TestApps.install must come first: getApplicationInfo below only finds a package that is
        // already installed.
        ComponentName component = TestApps.install(pkg, label, actions);
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = component.getClassName();
        info.nonLocalizedLabel = label;
        info.applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
        // LauncherActivityInfo has no public constructor, so it is built by reflection around an
        // internal record that marks the app as not loading with progress 1.
        LauncherActivityInfo listed = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(info, new IncrementalStatesInfo(false, 1f, 0L), Process.myUserHandle())));
        // Registered under the current process user, the same handle that listed and key use, so
        // lookups and comparisons line up.
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), listed);
        return component;
    }

    /**
     * The label LauncherApps gives the app (here its package name: the label's visible-glyph
     * trim measures text with native graphics, which is the host's part).
     */
    static String listed(ComponentName component) {
        // Only the first activity listed for the package counts, and null comes back when the
        // package has none.
        for (LauncherActivityInfo info : RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class)
                .getActivityList(component.getPackageName(), Process.myUserHandle())) {
            return info.getLabel().toString();
        }
        return null;
    }

    static ComponentKey key(ComponentName component) {
        // Builds keys the same way the pickers do, so equality with their returned keys holds for
        // the current user.
        return new ComponentKey(component, new UserHandleCompat(Process.myUserHandle()));
    }

    @Test
    public void choseAppsTicksARowAndReturnsTheTickedAppsWithTheCallersPosition() throws Exception {
        ComponentName maps = install("com.example.maps", "Maps");
        ComponentName notes = install("com.example.notes", "Notes");
        // Maps is handed in as already chosen and 3 as the caller's click position, which the
        // result must echo back.
        ChoseAppsActivity chooser = open(ChoseAppsActivity.class, new Intent(context, ChoseAppsActivity.class)
                .putParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS, new ArrayList<>(List.of(key(maps))))
                .putExtra(ChoseAppsActivity.EXTRA_CLICK_POSITION, 3));
        // The list fills from a background loader, so the test waits until the Notes row exists
        // before tapping it.
        waitFor(() -> withText(chooser.listView, listed(notes)) != null);

        // The matched view is the row's label, and the tap goes to its parent, the whole row,
        // which toggles the row's checkbox.
        ViewGroup notesRow = (ViewGroup) withText(chooser.listView, listed(notes)).getParent();
        notesRow.performClick();
        assertTrue(((CheckBox) notesRow.findViewById(R.id.applist_check)).isChecked());
        chooser.findViewById(R.id.chose_apps_done).performClick();

        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The preselected maps stays ahead of the newly ticked notes in the returned list.
        assertEquals(List.of(key(maps), key(notes)), result.getParcelableArrayListExtra(ChoseAppsActivity.EXTRA_APPS));
        assertEquals(3, result.getIntExtra(ChoseAppsActivity.EXTRA_CLICK_POSITION, -1));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void selectAppsReturnsTheTickedComponentsToTheFreeStyleWidgetsLauncher() throws Exception {
        ComponentName maps = install("com.example.maps", "Maps");
        ComponentName notes = install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        // The launcher gets a widget view before the picker starts, because the picker's result is
        // delivered back to it further down.
        launcher.freeStyleWidgetView = new View(launcher);
        // Starts the picker for result with maps preselected, for widget id 7.
        SelectAppsActivity.start(launcher, new ArrayList<>(List.of(maps)), 7);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        SelectAppsActivity select = open(SelectAppsActivity.class, started.intent);
        waitFor(() -> withText(select.pageContainer, listed(notes)) != null);

        select.findViewById(R.id.select_apps_done).performClick();
        // Done with an unchanged selection leaves the picker open, so the first click returns
        // nothing.
        assertFalse(select.isFinishing()); // nothing changed yet
        ((View) withText(select.pageContainer, listed(notes)).getParent()).performClick();
        select.findViewById(R.id.select_apps_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(List.of(maps, notes), result.getSerializableExtra("extra_selected"));
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The launcher saves the result as flattened components joined by ';' under the widget id
        // followed by "free_style_apps", here "7free_style_apps".
        assertEquals(maps.flattenToString() + ";" + notes.flattenToString(), context
                .getSharedPreferences("free_style_share_pre", 0).getString("7free_style_apps", null));

        // Reopened from the widget, which hands packages: the loaded apps come back with it ticked and first.
        SelectAppsActivity.startForResult(launcher, new ArrayList<>(List.of(notes.getPackageName())), 7);
        open(SelectAppsActivity.class, shadowOf(launcher).getNextStartedActivityForResult().intent);
        // appItems is a static list filled by the loader, so the wait reads it directly instead of
        // the views.
        waitFor(() -> !SelectAppsActivity.appItems.isEmpty());
        assertEquals(notes, SelectAppsActivity.appItems.get(0).component);
        assertTrue(SelectAppsActivity.appItems.get(0).selected);
        assertFalse(SelectAppsActivity.appItems.get(1).selected);
    }

    @Test
    public void cancelInTheAppPickersReturnsNothing() {
        // Both pickers are opened with bare intents, so cancel has to work without any
        // preselection or position extras.
        ChoseAppsActivity chose = open(ChoseAppsActivity.class, new Intent(context, ChoseAppsActivity.class));
        chose.findViewById(R.id.chose_apps_cancel).performClick();
        SelectAppsActivity select = open(SelectAppsActivity.class, new Intent(context, SelectAppsActivity.class));
        select.findViewById(R.id.select_apps_cancel).performClick();
        for (Activity picker : List.of(chose, select)) {
            assertTrue(picker.isFinishing());
            // Cancel sets RESULT_CANCELED and leaves no result intent at all, not just an empty
            // one.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
            assertEquals(null, shadowOf(picker).getResultIntent());
        }
    }

    @Test
    public void mostUsedAppsMoveBetweenTheListsAndTheChoiceIsSavedFromFourApps() throws Exception {
        // Only the phone app answers ACTION_DIAL; the wait below expects exactly one preselected
        // app, which the first tap then removes.
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        List<ComponentName> more = List.of(TestApps.install("com.example.maps", "Maps"),
                TestApps.install("com.example.notes", "Notes"), TestApps.install("com.example.clock", "Clock"));
        HomeScreenTest.start();
        IOSSelectUsedAppsActivity select = open(IOSSelectUsedAppsActivity.class,
                new Intent(context, IOSSelectUsedAppsActivity.class));
        // Waits both for the selection to load and for the other apps to be listed, since Clock is
        // tapped last.
        waitFor(() -> select.selectedInfos.size() == 1 && withText(select.getWindow().getDecorView(), "Clock") != null);
        // The counter shows red while fewer than four apps are chosen.
        assertEquals(Color.RED, select.selectAppsNumber.getCurrentTextColor());

        View decor = select.getWindow().getDecorView();
        withText(decor, "Phone").performClick(); // unselect
        assertEquals(0, select.selectedInfos.size());
        // Each tapped row leaves the "more" list, which can rebuild it, so the test looks up each
        // row again after a wait.
        for (String title : List.of("Phone", "Maps", "Notes")) {
            waitFor(() -> moreRow(select, title) != null);
            moreRow(select, title).performClick();
        }
        assertEquals(3, select.selectedInfos.size());
        withText(decor, select.getString(android.R.string.ok)).performClick();
        // OK does nothing with three apps chosen; four are needed before the choice is saved.
        assertFalse(select.isFinishing()); // fewer than four
        waitFor(() -> moreRow(select, "Clock") != null);
        moreRow(select, "Clock").performClick();
        // Once Clock makes four, the counter is no longer red.
        assertEquals(-12409355, select.selectAppsNumber.getCurrentTextColor());
        withText(decor, select.getString(android.R.string.ok)).performClick();

        List<ComponentName> chosen = List.of(phone, more.get(0), more.get(1), more.get(2));
        // The result keeps the tap order, phone, maps, notes, clock, and the same list lands in
        // the provider's static common favorites.
        assertEquals(chosen, shadowOf(select).getResultIntent().getParcelableArrayListExtra("select"));
        assertEquals(chosen, LauncherProvider.mCommonFavorite);
    }

    /** The row of the "more" list (the second list) showing this title. */
    static View moreRow(IOSSelectUsedAppsActivity select, String title) {
        // Relies on the layout's shape: the content root's first child holds the screen, and its
        // child at index 2 is the second list. Reordering that layout breaks this lookup.
        ViewGroup root = (ViewGroup) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        return withText(root.getChildAt(2), title);
    }

    @Test
    public void searchFromTheLauncherFindsAnInstalledAppAndSendsAWebQuery() throws Exception {
        ComponentName notes = install("com.example.notes", "Notes");
        ComponentName maps = install("com.example.maps", "Maps");
        // The search screen reads hot words and top sites from these files in the app's files
        // directory. Their links have no scheme on purpose, to check what the screen adds.
        write("HotWord.txt", "[{\"name\":\"News\",\"url\":\"//news.example.com\"}]");
        write("TopSites.txt", "[{\"name\":\"Mail\",\"url\":\"//mail.example.com\"}]");
        Launcher launcher = HomeScreenTest.start();
        // Starting maps through the launcher gives the search page a recent app to show, which is
        // checked below as the first empty-page result.
        launcher.startActivitySafely(null, new Intent().setComponent(maps), null);
        assertTrue(launcher.onSearchRequested());
        // Started activities queue in order, so the maps launch is taken off first and the next
        // one is the search screen.
        shadowOf(launcher).getNextStartedActivity(); // maps
        SearchActivity search = open(SearchActivity.class, shadowOf(launcher).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();

        // The empty page: the launcher's recent app, the hot words and the top sites.
        assertEquals(listed(maps), ((TextView) search.binding.resultList.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, search.topSitesHolder.root.getVisibility());
        assertNotNull(withText(search.topSitesHolder.list, "Mail"));
        withText(search.binding.hotWordList, "News").performClick();
        assertEquals("https://news.example.com", shadowOf(search).getNextStartedActivity().getDataString());
        // Writing the hot word to a parcel and reading it back gives the stored link without the
        // https the tap added.
        Parcel parcel = Parcel.obtain(); // a hot word handed on keeps its link
        ((HotWordInfo) search.hotWords.get(0)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("//news.example.com", HotWordInfo.CREATOR.createFromParcel(parcel).url);
        search.findViewById(R.id.search_card_manage).performClick();
        ShadowActivity.IntentForResult cards = shadowOf(search).getNextStartedActivityForResult();
        // The card manager's result lists the cards to keep. With only "top_sites" kept, the hot
        // word card is hidden.
        shadowOf(search).receiveResult(cards.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("list", new ArrayList<>(List.of("top_sites"))));
        assertEquals(View.GONE, search.binding.hotWordLayout.getVisibility());
        search.findViewById(R.id.search_card_manage).performClick(); // the card taken off can come back
        ListView cardList = find(open(com.example.search.CardManager.class,
                shadowOf(search).getNextStartedActivityForResult().intent).getWindow().getDecorView(), ListView.class);
        // The manager still lists both cards, with the hidden second one unchecked, so it can be
        // switched back on.
        assertEquals(2, cardList.getCount());
        assertFalse(cardList.isItemChecked(1));

        search.binding.searchText.setText("weather today");
        // The IME search action sends the typed text as a web search query instead of filtering
        // apps.
        search.binding.searchText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent web = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, web.getAction());
        assertEquals("weather today", web.getStringExtra(SearchManager.QUERY));

        // Labels here are package names, so "NOT" matches "com.example.notes" regardless of case,
        // but not "com.example.maps". The looper is advanced so the filter can run.
        search.binding.searchText.setText("NOT");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ListView results = search.binding.resultList;
        assertEquals(1, results.getAdapter().getCount());
        assertEquals(listed(notes), ((TextView) results.getChildAt(0)).getText().toString());
        // The tap starts the app through LauncherApps (the system's part) and closes the search.
        results.performItemClick(results.getChildAt(0), 0, 0);
        // The app launch itself goes through the system's LauncherApps, so the test checks only
        // that the search screen closes.
        assertTrue(search.isFinishing());
    }

    static void write(String name, String text) throws Exception {
        // Mode 0 is private and replaces any earlier file of the same name.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(name, 0)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /** MediaStore's image table: the rows a test puts in, in the order asked for. */
    public static class MediaRows extends TestApps.Provider {
        /**
         * Static, so rows added by a test are what every query returns. Each addRow array must
         * follow this column order: path, name, date added, id.
         */
        static final MatrixCursor rows = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID});

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to take queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Fails the test unless the selector asks for external images ordered by date added.
            // The rows come back in the order they were added; the order argument is only checked,
            // not applied.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            assertEquals(MediaStore.Images.Media.DATE_ADDED, order);
            return rows;
        }
    }

    static File picture(String path) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        // Parent folders are created first, since the paths nest under folders such as
        // DCIM/Camera.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a real 4 by 4 PNG, so the file exists and decodes, unlike the row whose path
            // points nowhere.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imageSelectorListsMediaStoreImagesNewestFirstAndReturnsTheTickedOnesToTheWallpaperWall() throws Exception {
        File old = picture("DCIM/Camera/old.png");
        File recent = picture("Pictures/recent.png");
        MediaRows.rows.addRow(new Object[] {old.getPath(), "old.png", 100L, 1L});
        // This row's file does not exist, and the wait below expects only two grid cells, so the
        // selector must drop it.
        MediaRows.rows.addRow(new Object[] {"/gone/missing.png", "missing.png", 150L, 2L}); // its file is gone
        MediaRows.rows.addRow(new Object[] {recent.getPath(), "recent.png", 200L, 3L});
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        WallpaperWallPreviewActivity wall = open(WallpaperWallPreviewActivity.class, new Intent(context, WallpaperWallPreviewActivity.class));
        wall.findViewById(R.id.wallpaper_wall_pick).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(wall).getNextStartedActivityForResult();
        ImageSelectorActivity selector = open(ImageSelectorActivity.class, pick.intent);
        RecyclerView grid = selector.findViewById(R.id.image_selector_grid);
        // Two cells means old and recent were kept and the missing file was skipped.
        waitFor(() -> grid.getChildCount() == 2);

        selector.findViewById(R.id.image_selector_folder_button).performClick();
        assertEquals(View.VISIBLE, selector.folderPanel.getVisibility());
        // Tapping the mask closes the folder panel through an animation, so 400 ms of simulated
        // time passes before the check.
        selector.folderMask.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, selector.folderPanel.getVisibility());
        // The first cell is recent, the newest row, though it was added last.
        grid.getChildAt(0).performClick();
        selector.findViewById(R.id.image_selector_done).performClick();

        Intent result = shadowOf(selector).getResultIntent();
        assertEquals(List.of(recent.getPath()), result.getStringArrayListExtra("select_result"));
        // The content URI is built from the row's _ID, 3, under the external images table.
        assertEquals(List.of(Uri.parse("content://media/external/images/media/3")), result.getParcelableArrayListExtra("select_result_uri"));
        shadowOf(wall).receiveResult(pick.intent, shadowOf(selector).getResultCode(), result);
        // The wallpaper wall stores the returned path in its preferences once it receives the
        // selector's result.
        assertEquals(recent.getPath(), context.getSharedPreferences(WallpaperWallServices.PREFS, 0)
                .getString(WallpaperWallServices.KEY_PHOTOS, null));
    }

    static void press(SeekBar bar) {
        // One D-pad right press moves the bar by its key step. By default that step is a twentieth
        // of the bar's max, so on a 60 s bar it is 3 s, matching the trim notes below.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void videoClipChecksTheTrimAndTheClipBecomesTheVideoWallpaper() throws Exception {
        Uri video = Uri.parse("content://media/external/video/media/9");
        DataSource source = DataSource.toDataSource(context, video);
        // Fakes a 60 s, 640 by 360 video with 1500 frames and one AVC track holding a 64-byte
        // zeroed sample, so the clip screen can read and cut it.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT, "1500");
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[64]);
        com.videoclip.MainActivity main = open(com.videoclip.MainActivity.class, new Intent(context, com.videoclip.MainActivity.class));
        // The main screen starts a chooser for a video as soon as it opens.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());
        // Returning the video URI makes the main screen start the clip screen for result, which
        // carries the output path extra read further down.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
        ShadowActivity.IntentForResult clipStart = shadowOf(main).getNextStartedActivityForResult();
        VideoClipActivity clip = open(VideoClipActivity.class, clipStart.intent);

        press(clip.binding().trimEnd); // 0 to 33 s: longer than 30 s
        clip.binding().doneButton.performClick();
        // A 33 s range is over the 30 s limit, so done only shows a toast and stays open.
        assertEquals(clip.getString(R.string.toast_time_not_correct), ShadowToast.getTextOfLatestToast());
        press(clip.binding().trimStart); // 3 to 33 s
        clip.binding().doneButton.performClick();
        // Clipping runs on its own thread, so the test polls until the screen finishes after the
        // job reports back.
        waitFor(clip::isFinishing); // the clip job ran on its thread and told the delegate

        assertEquals(clip.getString(R.string.toast_clip_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        // No speed change was made, so the result carries speed 1.
        assertEquals(1f, shadowOf(clip).getResultIntent().getFloatExtra("video_speed", 0f), 0f);
        shadowOf(main).receiveResult(clipStart.intent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());
        String clipFile = clipStart.intent.getStringExtra(VideoClipActivity.EXTRA_OUTPUT_PATH);
        // The main screen stores the clip's output file as a file URI under the video preference
        // key.
        assertEquals(Uri.fromFile(new File(clipFile)).toString(), util.AsyncExecutor.getPreferences(context)
                .getString(CustomVideoSelectorActivity.PREF_VIDEO, null));
        // It then opens the live wallpaper preview for the video wallpaper service and returns
        // RESULT_OK itself.
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(context, VideoWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(Activity.RESULT_OK, shadowOf(main).getResultCode());
    }

    /**
     * An icon pack's resources: its drawable.xml lists two icons, which are drawables of this app
     * under the pack's names (a package's own resources are the host's part).
     */
    static Resources iconPackResources(Resources app) {
        // A Resources built on the app's own assets, standing in for the icon pack package's
        // resources.
        return new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // Any non-zero id will do for the "drawable" xml, because getXml below ignores the
                // id it is given.
                if ("xml".equals(type)) {
                    return "drawable".equals(name) ? R.xml.wallpaper_wall : 0;
                }
                // Both pack icon names resolve to the same app drawable; any other name resolves
                // to 0.
                return "pack_clock".equals(name) || "pack_mail".equals(name) ? R.drawable.audio_app_ic_back : 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                try {
                    XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
                    // The inline XML has one category, "Tools", followed by two icon items.
                    xml.setInput(new StringReader("<resources><category title=\"Tools\"/>"
                            + "<item drawable=\"pack_clock\"/><item drawable=\"pack_mail\"/></resources>"));
                    // Only XmlPullParser methods are forwarded to the real parser; every other
                    // XmlResourceParser method returns null.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) ->
                                    method.getDeclaringClass() == XmlPullParser.class ? method.invoke(xml, args) : null);
                } catch (Exception e) {
                    // Turns a parser setup failure into a test failure.
                    throw new AssertionError(e);
                }
            }
        };
    }

    @Test
    public void iconPackIconChosenInTheIconEditorBecomesTheShortcutsIcon() throws Exception {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        // Answering this theme action is what lists the package as an icon pack.
        TestApps.install("com.example.iconpack", "Square Icons", "org.adw.launcher.THEMES");
        // The shadow package manager hands these resources out when the pack's package resources
        // are asked for.
        ShadowPackageManager.resources.put("com.example.iconpack", iconPackResources(context.getResources()));
        Launcher launcher = HomeScreenTest.start();
        BubbleTextView icon = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(notes);
        HomeDialogsTest.quickAction(icon, launcher.getString(R.string.quickmenu_edit_dialog_title));
        androidx.appcompat.app.AlertDialog edit = HomeDialogsTest.latestDialog();
        // Option 4 in the edit dialog's icon choices is the icon packages list.
        HomeDialogsTest.chooseIcon(edit, 4); // icon packages

        AlertDialog packs = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = find(packs.getWindow().getDecorView(), ListView.class);
        assertEquals(2, list.getAdapter().getCount()); // the system icons and the pack
        assertEquals("Square Icons", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // Choosing the pack starts the picker for result with the icon-pack request code and the
        // pack's package and app name.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Launcher.REQUEST_ICON_PACK_ICON, started.requestCode);
        assertEquals("com.example.iconpack", started.intent.getStringExtra("package_name"));
        assertEquals("Square Icons", started.intent.getStringExtra("app_name"));

        ChangeIconSelectActivity picker = open(ChangeIconSelectActivity.class, started.intent);
        // The adapter groups icons into rows: a category header marked by a "<>" prefix, then one
        // row holding both icons.
        waitFor(() -> picker.iconAdapter.rows.size() == 2);
        assertEquals("<>Tools", picker.iconAdapter.rows.get(0).get(0));
        RecyclerView rows = (RecyclerView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> rows.getChildCount() == 2);
        ViewGroup iconRow = (ViewGroup) rows.getChildAt(1);
        assertEquals(2, iconRow.getChildCount());
        // Tapping an icon returns its image as PNG bytes in the result.
        iconRow.getChildAt(0).performClick();
        byte[] png = shadowOf(picker).getResultIntent().getByteArrayExtra(ChangeIconSelectActivity.EXTRA_ICON);
        assertNotNull(png);
        // The launcher applies the returned icon to the open edit dialog, and the positive button
        // then saves it.
        shadowOf(launcher).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        TestApps.settle();
        HomeDialogsTest.press(edit, android.content.DialogInterface.BUTTON_POSITIVE);

        try (Cursor row = HomeDialogsTest.favorite(((ItemInfo) icon.getTag()).id)) {
            // The favorites row for the shortcut ends up with iconType 1 and a stored icon blob.
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow("iconType")));
            assertNotNull(row.getBlob(row.getColumnIndexOrThrow("icon")));
        }
    }
}
