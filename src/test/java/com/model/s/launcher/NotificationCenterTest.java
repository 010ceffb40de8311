/*
 * Tests the notification centre view held by OverlayService, which ShowBadgeListenerService fills
 * from posted notifications, plus the media panel in the centre's header. post makes each
 * notification active in the listener's shadow and then reports it, the same order the system
 * uses; settle waits for the listener's WorkerThreads and runs the main looper until the list is
 * up to date. rows() turns every row on screen into one string: its view type followed by its
 * visible texts, except times. The assertions therefore compare whole lists of strings.
 * Notification post times come from a counter, so their order depends only on the order in which
 * they were created. The media test builds the system side of a session by reflection and a
 * dynamic proxy.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.WallpaperManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;

import app.callbacks.WorkerThread;

/** Issue 9, NC-1 to NC-5: the notification centre fed by the notification listener. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NotificationCenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The default zone is kept so reset can restore it after a test changes it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Read once per test; every post time and the zone offset are computed from it.
     */
    private final long now = System.currentTimeMillis();
    /**
     * Built once before each test; tests call its callbacks directly, and its shadow holds the
     * active notifications.
     */
    private ShowBadgeListenerService listener;
    /**
     * The view of a freshly created OverlayService.
     */
    private NotificationCenterView center;

    /**
     * The apps are installed before the services start, so their labels and blue icons can be
     * found.
     */
    @Before
    public void startServices() {
        // Their labels show in rows in capitals, as "CHAT" and "MAIL".
        install("com.chat", "Chat");
        install("com.mail", "Mail");
        listener = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        // settle lets the first load of the list finish before any test posts.
        center = Robolectric.buildService(OverlayService.class).create().get().notificationCenterView;
        settle();
    }

    @After
    public void reset() {
        // Undoes the zone change made by the first test.
        TimeZone.setDefault(zone);
        // Clears the controller set through the static setter, so it cannot reach the next test.
        ShowBadgeListenerService.setMediaController(null);
    }

    /**
     * NC-1, NC-4: while hidden the list reloads in groups; while shown a new one goes on top or replaces its twin,
     * also from an app that posted an ongoing one; rows are frosted with the wallpaper.
     */
    @Test
    public void postedNotificationsFillTheListInGroupsAndStayLive() throws Exception {
        // A zone where it is now half past midnight: the header clock reads 00:30 (Android's "kk" is 00-23).
        long offset = Math.floorMod(30 * 60000L - now, 86400000L);
        // floorMod gives the offset, between 0 and one day, that brings now to 00:30; above 12 h
        // it is taken a day back, so for example at 10:00 UTC 30 min − 10 h becomes 14.5 h and
        // then −9.5 h, and 10:00 − 9:30 is 00:30.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > 43200000L ? offset - 86400000L : offset), "half-past-midnight"));
        postThree();
        // Header, title row, then one row per app: Mail (posted last) comes first, and Chat shows
        // its newest notification, Yo, with a count of the rest.
        assertEquals(Arrays.asList("0", "3", "11 MAIL Bill text Bill", "2 CHAT Yo text Yo 1 more notifications"), rows());
        assertEquals("00:30", ((TextView) row(0).findViewById(R.id.notification_header_tvTime)).getText().toString());
        // Day mode: the clear-all button is tinted dark, like the text.
        assertEquals(new PorterDuffColorFilter(0x91000000, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) row(1).findViewById(R.id.notification_title_ivDelete)).getColorFilter());

        // A plain red wallpaper stays red when blurred, so any pixel of the frosted background can
        // be checked.
        Bitmap wallpaper = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        wallpaper.eraseColor(Color.RED);
        WallpaperManager.getInstance(context).setBitmap(wallpaper);
        // setShowing switches the list from reloading in groups to live updates.
        center.setShowing(true);
        idle(500);
        // Same package and id twice: the second replaces the first, leaving only "Lunch at one".
        post(notification("com.mail", 4, "Lunch"));
        post(notification("com.mail", 4, "Lunch at one"));
        assertEquals(Arrays.asList("0", "1 MAIL Lunch at one text Lunch at one", "3", "11 MAIL Bill text Bill",
                "2 CHAT Yo text Yo 1 more notifications"), rows());
        // The point (180, 600) lies inside the 360×1200 dp screen set by the qualifiers.
        assertEquals(Color.RED, center.blurBackground.getPixel(180, 600));
        assertNotNull(row(1).findViewById(R.id.view_blur_bg).getBackground());

        // An ongoing notification from Chat, sent in the same post as an ordinary one from the
        // same app.
        StatusBarNotification call = notification("com.chat", 5, "Call");
        call.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        // The ongoing Call gets no row; Later still goes on top.
        post(call, notification("com.chat", 6, "Later"));
        assertEquals(Arrays.asList("0", "1 CHAT Later text Later", "1 MAIL Lunch at one text Lunch at one", "3",
                "11 MAIL Bill text Bill", "2 CHAT Yo text Yo 1 more notifications"), rows());
    }

    /** NC-1: a reused row for an app no longer installed names its package, not the row's last app. */
    @Test
    public void aRowOfAnUninstalledAppShowsItsPackage() {
        // Fills the list with the three grouped notifications before showing it.
        postThree();
        center.setShowing(true);
        idle(500);
        StatusBarNotification lunch = notification("com.mail", 4, "Lunch");
        post(lunch);
        // As the system does: first the notification leaves the active list, then the listener
        // hears of it.
        listener.cancelNotification(lunch.getKey());
        listener.onNotificationRemoved(lunch);
        settle();
        // com.gone was never installed, so there is no label to show; the row must not keep the
        // label of the app it last held.
        post(notification("com.gone", 5, "Hey"));
        assertEquals(Arrays.asList("0", "1 com.gone Hey text Hey", "3", "11 MAIL Bill text Bill",
                "2 CHAT Yo text Yo 1 more notifications"), rows());
    }

    /** NC-2: a group row expands, "show less" collapses, the title's delete removes the group and cancels it. */
    @Test
    public void groupExpandsCollapsesAndIsDeleted() {
        postThree();
        // Row 3 is the Chat group; a click expands it into a show-less title and one row per
        // notification.
        row(3).performClick();
        settle();
        assertEquals(Arrays.asList("0", "3", "11 MAIL Bill text Bill", "4 CHAT Show less", "111 CHAT Yo text Yo",
                "111 CHAT Hi text Hi"), rows());
        // Show less collapses it back to the single group row.
        row(3).findViewById(R.id.notification_group_title_showLess).performClick();
        settle();
        assertEquals(Arrays.asList("0", "3", "11 MAIL Bill text Bill", "2 CHAT Yo text Yo 1 more notifications"), rows());

        row(3).performClick();
        settle();
        // The title's delete removes the group and cancels its notifications, leaving only Bill
        // active.
        row(3).findViewById(R.id.notification_group_title_ivDelete).performClick();
        settle();
        assertEquals(Arrays.asList("0", "3", "11 MAIL Bill text Bill"), rows());
        assertEquals(Arrays.asList("Bill"), activeTitles());
    }

    /** NC-3: swiping away a group above the expanded one leaves that group expanded. */
    @Test
    public void swipingAGroupAboveTheExpandedOneKeepsItExpanded() {
        // Shown first, so the swipe works on the live list.
        postThree();
        center.setShowing(true);
        idle(500);
        row(3).performClick();
        settle();
        // Row 2 is the Mail group, directly above the expanded Chat group.
        swipe(row(2));
        // Chat stays expanded after the rows above it move up.
        assertEquals(Arrays.asList("0", "3", "4 CHAT Show less", "111 CHAT Yo text Yo", "111 CHAT Hi text Hi"), rows());
        assertEquals(Arrays.asList("Hi", "Yo"), activeTitles());
    }

    /**
     * NC-3: swipe dismisses a group, one removed by the system leaves, clear all the rest of the groups, a tap opens
     * a notification and closes the centre, which no longer holds it when reopened.
     */
    @Test
    public void notificationsAreSwipedClearedAndOpened() {
        postThree();
        center.setShowing(true);
        idle(500);
        // Posted while the centre shows, so it goes on top instead of into a group.
        post(notification("com.mail", 4, "Lunch"));
        assertEquals("11 MAIL Bill text Bill", rows().get(3));

        // Swiping the Mail group removes its row and cancels Bill.
        swipe(row(3));
        assertEquals(Arrays.asList("0", "1 MAIL Lunch text Lunch", "3", "2 CHAT Yo text Yo 1 more notifications"), rows());
        assertEquals(Arrays.asList("Hi", "Lunch", "Yo"), activeTitles());
        // The system removes id 1 (Hi); Chat is left with one notification and is drawn as a
        // single row.
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getId() == 1) {
                listener.cancelNotification(sbn.getKey());
                listener.onNotificationRemoved(sbn);
            }
        }
        settle();
        assertEquals(Arrays.asList("0", "1 MAIL Lunch text Lunch", "3", "11 CHAT Yo text Yo"), rows());

        // Row 2 is the title row; its delete clears every group but keeps the live Lunch row
        // above.
        row(2).findViewById(R.id.notification_title_ivDelete).performClick();
        settle();
        assertEquals(Arrays.asList("0", "1 MAIL Lunch text Lunch"), rows());
        assertEquals(Arrays.asList("Lunch"), activeTitles());

        // Tapping a row sends its content intent, whose action is "open." plus the title, then
        // hides the centre.
        row(1).performClick();
        idle(500);
        assertEquals("open.Lunch", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(View.INVISIBLE, center.getVisibility());
        // Opening a notification also cancels it.
        assertEquals(new ArrayList<String>(), activeTitles());
        center.setShowing(true);
        idle(500);
        // Shown again, the list holds only the header.
        assertEquals(Arrays.asList("0"), rows());
    }

    /** NC-5: the header's media panel drives the active session: play/pause, skip, seek, volume and close. */
    @Test
    public void mediaHeaderControlsTheActiveSession() throws Exception {
        List<String> calls = new ArrayList<>();
        // The session's callback records each command the header's panel sends.
        MediaSession session = new MediaSession(context, "player");
        session.setCallback(new MediaSession.Callback() {
            @Override public void onPlay() { calls.add("play"); }
            @Override public void onPause() { calls.add("pause"); }
            @Override public void onStop() { calls.add("stop"); }
            @Override public void onSkipToNext() { calls.add("next"); }
            @Override public void onSkipToPrevious() { calls.add("previous"); }
            @Override public void onSeekTo(long position) { calls.add("seek " + position); }
        });
        // controllerOf supplies the system side that this environment lacks.
        MediaController controller = controllerOf(session);
        // The duration is 200000 ms and becomes a 200-step position bar.
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song")
                .putString(MediaMetadata.METADATA_KEY_ARTIST, "Band").putLong(MediaMetadata.METADATA_KEY_DURATION, 200000).build());
        // Playing at 30000 ms, which shows as 30 on the position bar.
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 30000, 1).build());
        // A local session with maximum volume 15 and current volume 5.
        shadowOf(controller).setPlaybackInfo(new MediaController.PlaybackInfo(MediaController.PlaybackInfo.PLAYBACK_TYPE_LOCAL,
                0, 15, 5, new AudioAttributes.Builder().build(), null));
        // Registered as an active session, so the listener can find it.
        shadowOf(context.getSystemService(MediaSessionManager.class)).addController(controller);
        // The panel is filled once the listener connects; 1.5 s of looper time lets it load.
        listener.onListenerConnected();
        idle(1500);

        View panel = row(0).findViewById(R.id.notification_header_mp);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("Song", ((TextView) panel.findViewById(R.id.notification_header_mp_tvLabel)).getText().toString());
        SeekBar position = panel.findViewById(R.id.notification_header_mp_sbPosition);
        SeekBar volume = panel.findViewById(R.id.notification_header_mp_sbVolume);
        // Position bar 200 and 30, so seconds; volume bar 15 and 5, taken from the playback info.
        assertEquals(Arrays.asList(200, 30, 15, 5), Arrays.asList(position.getMax(), position.getProgress(), volume.getMax(), volume.getProgress()));

        // The session is playing, so the button sends pause.
        panel.findViewById(R.id.notification_header_mp_ivPlayPause).performClick();
        panel.findViewById(R.id.notification_header_mp_ivNext).performClick();
        panel.findViewById(R.id.notification_header_mp_ivPrev).performClick();
        // Half of a 200 s track is a seek to 100000 ms.
        drag(position, 0.5f);
        // A full drag sets the music stream to the maximum of 15, through the proxy's setVolumeTo.
        drag(volume, 1f);
        idle(1000);
        assertEquals(Arrays.asList("pause", "next", "previous", "seek 100000"), calls);
        AudioManager audio = context.getSystemService(AudioManager.class);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A skip is sent once: no media key follows it (the pause is followed by the pause key).
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_MEDIA_PAUSE), dispatchedKeys(audio));

        // Close hides the panel at once and, after the looper runs, stops the session.
        panel.findViewById(R.id.notification_header_mp_ivClose).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        idle(1000);
        assertEquals("stop", calls.get(calls.size() - 1));
        // After the close, the controller is left with exactly one callback registered.
        assertEquals(1, shadowOf(controller).getCallbacks().size());
    }

    /**
     * Chat's Hi and Yo, then Mail's Bill, each one second newer than the one before.
     */
    private void postThree() {
        post(notification("com.chat", 1, "Hi"), notification("com.chat", 2, "Yo"), notification("com.mail", 3, "Bill"));
    }

    /**
     * Raised once for each notification built, giving each a post time one second after the last
     * one.
     */
    private int postCount;

    /** Posts as the system does: the notification becomes active, then the listener hears of it. */
    private void post(StatusBarNotification... notifications) {
        // Each is made active before the listener is told, so the listener finds it when it reads
        // the active list.
        for (StatusBarNotification sbn : notifications) {
            shadowOf(listener).addActiveNotification(sbn);
            listener.onNotificationPosted(sbn);
        }
        // One settle after the whole batch, so notifications posted together are handled together.
        settle();
    }

    /**
     * The id is also the PendingIntent's request code, so each notification keeps its own intent.
     */
    private StatusBarNotification notification(String pkg, int id, String title) {
        Notification n = new Notification.Builder(context, "messages").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText("text " + title)
                .setContentIntent(PendingIntent.getActivity(context, id, new Intent("open." + title), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // Uid 10001 and pid 0, no override group, the test's user and a post time from the
        // counter.
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n, Process.myUserHandle(), null, now + 1000L * postCount++);
    }

    private List<String> activeTitles() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            titles.add(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE));
        }
        // Sorted so the asserts do not depend on the order the shadow keeps.
        Collections.sort(titles);
        return titles;
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        // Blue icons let rows load an icon for both apps.
        shadowOf(context.getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
    }

    /** Lets the listener's worker threads finish and the main looper run what they posted. */
    private static void settle() {
        // Four rounds of waiting and idling, so work the looper hands back to a worker, and what
        // that worker then posts, also completes.
        for (int i = 0; i < 4; i++) {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // Only the listener's worker threads are joined, each for up to 10 s.
                if (thread instanceof WorkerThread) {
                    try {
                        thread.join(10000);
                    } catch (InterruptedException e) {
                        // An interrupt fails the test instead of letting it assert on a list that
                        // is not ready.
                        throw new AssertionError(e);
                    }
                }
            }
            // Runs what the workers posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * idleFor moves the clock forward, so delayed tasks and animations run before settling.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /**
     * Only rows that are laid out have a view holder to return.
     */
    private View row(int position) {
        return center.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Each row on screen: its view type, then its visible texts except the times. */
    private List<String> rows() {
        // Follows the child order on screen, not the adapter's item order.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < center.recyclerView.getChildCount(); i++) {
            View child = center.recyclerView.getChildAt(i);
            StringBuilder row = new StringBuilder().append(center.recyclerView.getChildViewHolder(child).getItemViewType());
            // View type 0 is the header, which adds no texts, so it shows as "0".
            if (center.recyclerView.getChildViewHolder(child).getItemViewType() != 0) {
                texts(child, row);
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        // An invisible view and all its children add nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts with no id are kept; those whose resource name ends in Time are left out, since
        // clock text changes from run to run.
        if (view instanceof TextView && (view.getId() == View.NO_ID || !view.getResources().getResourceEntryName(view.getId()).endsWith("Time"))) {
            out.append(' ').append(((TextView) view).getText());
        }
        // Depth-first, so texts come in layout order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A finger flings the row sideways across the list. */
    private void swipe(View rowView) {
        // Through the middle of the row.
        float y = rowView.getY() + rowView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // From x 20 to 300 in steps, far enough to count as a fling.
        float[] xs = {20, 60, 140, 220, 300};
        for (int i = 0; i < xs.length; i++) {
            // First event down, last up, moves in between, 20 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            center.recyclerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, xs[i], y, 0));
        }
        // One second lets the dismiss animation and the removal finish.
        idle(1000);
    }

    /** A finger drags the bar's thumb from its start to the given fraction of the track. */
    private static void drag(SeekBar bar, float fraction) {
        // The track starts after the left padding.
        float start = bar.getPaddingLeft();
        // For a fraction of 0.5 the thumb stops halfway along the width left after both paddings.
        float end = start + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // Down, move and up at y 5, 50 ms apart.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, start, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, end, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, end, 5, 0));
    }

    /**
     * Only key-down events are counted, so each press of a media key counts once.
     */
    private static List<Integer> dispatchedKeys(AudioManager audio) {
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                keys.add(event.getKeyCode());
            }
        }
        return keys;
    }

    /**
     * The system's side of a session, which these machines lack: a controller whose calls reach the
     * session's own callback stub, and whose volume goes to the music stream (a local session).
     */
    private MediaController controllerOf(MediaSession session) throws Exception {
        // Reads MediaSession's private callback stub, which is how commands reach the session's
        // callback.
        Field stub = MediaSession.class.getDeclaredField("mCbStub");
        stub.setAccessible(true);
        ISessionCallback callback = (ISessionCallback) stub.get(session);
        AudioManager audio = context.getSystemService(AudioManager.class);
        // A proxy stands in for the controller binder; every call on it goes through the handler
        // below.
        ISessionController binder = (ISessionController) Proxy.newProxyInstance(ISessionController.class.getClassLoader(),
                new Class<?>[]{ISessionController.class}, (proxy, method, args) -> {
                    // Volume changes are applied to the music stream, using the call's third and
                    // fourth arguments as volume and flags.
                    if (method.getName().equals("setVolumeTo")) {
                        audio.setStreamVolume(AudioManager.STREAM_MUSIC, (int) args[2], (int) args[3]);
                    }
                    // Forwards each call to the callback method named "on" plus the call's name,
                    // ignoring case, when that method takes two more arguments.
                    for (Method on : ISessionCallback.class.getMethods()) {
                        // Calls without arguments are not forwarded.
                        if (args != null && on.getName().equalsIgnoreCase("on" + method.getName()) && on.getParameterCount() == args.length + 2) {
                            // A call (x, y) becomes onName(x, 0, own uid, y): 0 and the uid are
                            // put in after the first argument.
                            Object[] forwarded = new Object[args.length + 2];
                            forwarded[0] = args[0];
                            forwarded[1] = 0;
                            forwarded[2] = Process.myUid();
                            System.arraycopy(args, 1, forwarded, 3, args.length - 1);
                            on.invoke(callback, forwarded);
                        }
                    }
                    // Other results fall back to 0, 0L, false or null, by return type.
                    Class<?> type = method.getReturnType();
                    if (type == int.class) {
                        return 0;
                    }
                    return type == long.class ? (Object) 0L : type == boolean.class ? (Object) false : null;
                });
        // The token pairs the test's uid with the proxy, so the controller's calls reach the
        // handler.
        return new MediaController(context, new MediaSession.Token(Process.myUid(), binder));
    }
}
