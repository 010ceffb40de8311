/*
 * Stands in for many callback interfaces at once: kind picks the role an instance plays, and
 * target holds the object that role works on, such as an activity, a menu, a pool deque or a list.
 * Each callback casts target to the type its role expects, so a method must only be called on an
 * instance whose target has that type. The int constructor creates an empty container for roles
 * that own one, and the two-argument constructor wraps an existing object. getInstance shares one
 * lazily created kind-0 instance. The pool, the sorted list and the atomic slot keep their state
 * in target between calls.
 */
package app.util;

import ads.AdRewardCallback;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import app.cache.Delegate;

import app.callbacks.ActivityOptionsHelper;

import com.da.config.AdMobBean;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzai;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.colorpicker.ColorPickerListener;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.slidingmenu.OnOpenListener;
import com.model.s.slidingmenu.lib.SlidingMenu;

import download.DownloadListener;

import async.AsyncExecutor;

import input.InputListener;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import lifecycle.EventItem;
import lifecycle.HostFragment;

import jalraro.FrameClickListener;

import ordering.OrderedEntry;

import picker.ColorSlot;

import pool.PooledItem;

import rewind.DataRewinder;

import theme.store.ui.DownloadTask;
import theme.store.ui.RippleCompleteListener;

import tracking.AnalyticsTracker;

// One class serving several callbacks; kind selects which one an instance stands for.
public final class MultiPurposeHolder implements FrameClickListener, AdViewParentApi, DataRewinder, OnUserEarnedRewardListener, DownloadListener, InputListener, ColorPickerListener, EventItem, RippleCompleteListener, DownloadTask {
    /**
     * Written once under the class lock; volatile makes the fully built instance visible to
     * threads that read it without locking.
     */
    public static volatile MultiPurposeHolder instance;
    /**
     * Fixed at construction. Among the methods, only onIdle, getBuffer, onComplete and toString
     * switch on it; the rest act the same for every kind.
     */
    public final int kind;
    /**
     * Typed as Object and cast at each use; insertSorted and mergeFrom replace it only when it is
     * null, and other methods only use the object it holds.
     */
    public Object target;

    public MultiPurposeHolder(int i) {
        this.kind = i;
        // Kind 5 starts empty so the sorted list is made on first insert, kind 8 gets the deque
        // that acquire and release pool into, kind 10 an empty atomic slot, and every other kind,
        // the shared kind 0 included, a SparseArray.
        switch (i) {
            case 5:
                this.target = null;
                return;
            case 8:
                this.target = new ArrayDeque();
                return;
            case 10:
                this.target = new AtomicReference((Object) null);
                return;
            default:
                this.target = new SparseArray();
                return;
        }
    }

    /**
     * Wraps an existing object for the role given by i; nothing is checked at this point.
     */
    public MultiPurposeHolder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each building one.
     */
    public static MultiPurposeHolder getInstance() {
        if (instance == null) {
            synchronized (MultiPurposeHolder.class) {
                if (instance == null) {
                    instance = new MultiPurposeHolder(0);
                }
            }
        }
        return instance;
    }

    /**
     * Writes the picked color into the activity's colors array at the slot's index and shows it on
     * the slot's view. Index 0 also overwrites the last entry, so the first and last colors stay
     * equal; with four colors, a pick for slot 0 sets entries 0 and 3. The whole array is then
     * pushed to the light view.
     */
    @Override
    public void onColorChanged(int i) {
        ColorSlot slot = (ColorSlot) this.target;
        ((ImageView) slot.colorView).setImageDrawable(new ColorDrawable(i));
        RGBLightSettingActivity rGBLightSettingActivity = (RGBLightSettingActivity) slot.activity;
        rGBLightSettingActivity.colors[slot.index] = i;
        if (slot.index == 0) {
            int[] iArr = rGBLightSettingActivity.colors;
            iArr[iArr.length - 1] = i;
        }
        rGBLightSettingActivity.binding.getLightView().setColors(rGBLightSettingActivity.colors);
    }

    private final void clearPending() {
    }

    private final void recycle() {
    }

    @Override
    public void onIdle() {
        switch (this.kind) {
        }
    }

    /**
     * Re-enables the download button and resets its state to 0 so the download can be tried again,
     * then shows a long failure toast.
     */
    @Override
    public void onLoadFailed() {
        PreviewActivity previewActivity = (PreviewActivity) this.target;
        previewActivity.downloadButton.setClickable(true);
        previewActivity.downloadButton.setState(0);
        Toast.makeText(previewActivity, com.model.s10.launcher.R.string.preview_download_failed, Toast.LENGTH_LONG).show();
    }

    /**
     * Debounces menu updates: removing the pending runnable before posting means a burst of calls
     * runs delayedRunnable once, 200 ms after the last call.
     */
    @Override
    public void scheduleMenuUpdate() {
        SlidingMenu slidingMenu = (SlidingMenu) this.target;
        // The handler is made lazily on the first call and bound to the calling thread's Looper,
        // so that thread must have one.
        if (slidingMenu.handler == null) {
            slidingMenu.handler = new Handler();
        }
        int i = SlidingMenu.mode;
        slidingMenu.handler.removeCallbacks(slidingMenu.delayedRunnable);
        slidingMenu.handler.postDelayed(slidingMenu.delayedRunnable, 200);
    }

    @Override
    public Object getBuffer() {
        switch (this.kind) {
            // Kind 6 returns target unchanged. Every other kind treats it as a ByteBuffer and
            // rewinds its position to 0, leaving the limit alone, so each caller reads from the
            // start of the same buffer.
            case 6:
                return this.target;
            default:
                ByteBuffer byteBuffer = (ByteBuffer) this.target;
                byteBuffer.position(0);
                return byteBuffer;
        }
    }

    @Override
    public void refreshWallpaper() {
        int i = WallpaperSetActivity.requestCode;
        ((WallpaperSetActivity) this.target).refresh();
    }

    /**
     * Runs when the download finishes: the button is set to state 3 and hidden, the saved files go
     * to one of the two previews, and the item is marked downloaded with its save path and stored.
     */
    @Override
    public void onWallpaperReady(ArrayList arrayList) {
        PreviewActivity previewActivity = (PreviewActivity) this.target;
        previewActivity.downloadButton.setClickable(true);
        previewActivity.downloadButton.setState(3);
        previewActivity.downloadButton.setVisibility(View.GONE);
        WallpaperItem wallpaperItem = previewActivity.wallpaperItem;
        ArrayList files = AnalyticsTracker.getWallpaperFiles(previewActivity, wallpaperItem.url, wallpaperItem.name);
        // Exactly one preview gets the files: an image list goes to imagePreview and clears
        // livePreview, anything else goes the other way round.
        boolean isImageList = AnalyticsTracker.isImageList(files);
        previewActivity.imagePreview.setImages(isImageList ? files : null);
        previewActivity.livePreview.setFiles(isImageList ? null : files);
        WallpaperItem wallpaperItem2 = previewActivity.wallpaperItem;
        wallpaperItem2.downloaded = true;
        wallpaperItem2.path = AnalyticsTracker.getSavePath(previewActivity, wallpaperItem2.name);
        AnalyticsTracker.saveItem(previewActivity, previewActivity.wallpaperItem);
        // markDownloaded runs only when AsyncExecutor reports the item's name as saved.
        if (AsyncExecutor.isSaved(previewActivity, previewActivity.wallpaperItem.name)) {
            AnalyticsTracker.markDownloaded(previewActivity, previewActivity.wallpaperItem);
        }
    }

    @Override
    public boolean onInput(String str) {
        // A non-numeric or empty string makes parseInt throw NumberFormatException before the
        // activity is touched; otherwise the value is applied first and the views refreshed after,
        // so they show the new value.
        int parseInt = Integer.parseInt(str);
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.target;
        pictureEffectSettingActivity.value = parseInt;
        pictureEffectSettingActivity.applyValue();
        pictureEffectSettingActivity.updateViews();
        return true;
    }

    /**
     * Passes an empty label together with the progress value.
     */
    @Override
    public void onProgressChanged(int i) {
        ((PreviewActivity) this.target).downloadButton.updateProgress("", i);
    }

    /**
     * Keeps the list ordered by item.order. The strict greater-than puts a new entry after every
     * entry of equal order: with orders 1, 3, 3, 5, a new 3 goes in at index 3, just before the 5.
     * If no entry is larger, it is appended; a null list is created first, as kind 5 starts with
     * none.
     */
    public void insertSorted(OrderedEntry entry) {
        if (((ArrayList) this.target) == null) {
            this.target = new ArrayList();
        }
        for (int i = 0; i < ((ArrayList) this.target).size(); i++) {
            if (((OrderedEntry) ((ArrayList) this.target).get(i)).item.order > entry.item.order) {
                ((ArrayList) this.target).add(i, entry);
                return;
            }
        }
        ((ArrayList) this.target).add(entry);
    }

    /**
     * Inserts each of other's entries one by one through insertSorted, so the result stays ordered
     * and equal orders keep arrival order. A null source list leaves this one unchanged; a null
     * own list is created sized to the source.
     */
    public void mergeFrom(MultiPurposeHolder other) {
        if (((ArrayList) other.target) == null) {
            return;
        }
        if (((ArrayList) this.target) == null) {
            this.target = new ArrayList(((ArrayList) other.target).size());
        }
        for (OrderedEntry entry : (ArrayList<OrderedEntry>) other.target) {
            insertSorted(entry);
        }
    }

    /**
     * Takes a pooled item if one is free, or builds a new one when the deque is empty. Locking on
     * the deque itself pairs with release, so a poll and an offer never run at once.
     */
    public PooledItem acquire() {
        PooledItem item;
        synchronized (((ArrayDeque) this.target)) {
            item = (PooledItem) ((ArrayDeque) this.target).poll();
        }
        return item == null ? new PooledItem() : item;
    }

    /**
     * Kind 18 reselects the current tab by its position in tabs; if currentTab is not in the list,
     * indexOf gives -1 and that is passed on. Kind 19 and every other kind select tab 1.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        switch (this.kind) {
            case 18:
                MineTabActivity mineTabActivity = (MineTabActivity) this.target;
                mineTabActivity.selectTab(mineTabActivity.tabs.indexOf(mineTabActivity.currentTab));
                return;
            case 19:
                ((ThemeTabActivity) this.target).selectTab(1);
                return;
            default:
                ((WallpaperTabActivity) this.target).selectTab(1);
                return;
        }
    }

    /**
     * Forwards the configuration change to the AdView held in target.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AdView.access$001((AdView) this.target, configuration);
    }

    /**
     * Page 0 calls the open listener when one is set; pages 1 and 2 and any other page call no
     * listener here.
     */
    @Override
    public void onPageSelected(int i) {
        SlidingMenu slidingMenu = (SlidingMenu) this.target;
        if (i == 0) {
            OnOpenListener openListener = slidingMenu.openListener;
            if (openListener != null) {
                openListener.onOpen();
                return;
            }
        }
        if (i == 1) {
            int i2 = SlidingMenu.mode;
            slidingMenu.getClass();
        }
        if (i == 2) {
            int i3 = SlidingMenu.mode;
            slidingMenu.getClass();
        }
    }

    /**
     * The callback may be null, since the AdMobBean constructor stores whatever it is given; in
     * that case the reward is ignored.
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        AdRewardCallback callback = (AdRewardCallback) this.target;
        if (callback != null) {
            callback.onAdReward();
        }
    }

    /**
     * Returns an item to the pool; once 10 are held, further items are dropped and left to garbage
     * collection, which caps the pool at 10.
     */
    public void release(PooledItem item) {
        synchronized (((ArrayDeque) this.target)) {
            if (((ArrayDeque) this.target).size() < 10) {
                ((ArrayDeque) this.target).offer(item);
            }
        }
    }

    /**
     * Opens the notification's content intent when it has one, then hides the notification centre,
     * removes the entry and cancels it through the listener service.
     */
    public void dismissNotification(StatusBarNotification statusBarNotification) {
        boolean z;
        NotificationCenterView notificationCenterView = (NotificationCenterView) this.target;
        try {
            z = Utilities.ATLEAST_KITKAT;
            if (z && statusBarNotification.getNotification().contentIntent != null) {
                // The background-start modes exist from API 34 (creator mode); older levels send plainly.
                Bundle options = Build.VERSION.SDK_INT >= 34 ? ActivityOptionsHelper.withCreatorBackgroundStart(ActivityOptionsHelper.withBackgroundStart(ActivityOptions.makeBasic())).toBundle() : null;
                statusBarNotification.getNotification().contentIntent.send(notificationCenterView.getContext(), 0, null, null, null, null, options);
            }
            // These steps run only if the send did not throw; an exception such as
            // PendingIntent.CanceledException jumps straight to the catch, where it is printed and
            // swallowed.
            notificationCenterView.setShowing(false);
            notificationCenterView.removeNotification(statusBarNotification);
            // From Lollipop on, the notification is cancelled by its key; on KitKat by package,
            // tag and id; below KitKat nothing is cancelled.
            if (Utilities.ATLEAST_LOLLIPOP) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getKey());
            } else if (z) {
                ShowBadgeListenerService.myService.cancelNotification(statusBarNotification.getPackageName(), statusBarNotification.getTag(), statusBarNotification.getId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empties the atomic slot that kind 10 starts with.
     */
    public void clearSlot() {
        ((AtomicReference) this.target).set(null);
    }

    public String getSku() {
        return ((com.android.billingclient.api.q_2) ((zzai) this.target).get(0)).a();
    }

    /**
     * Kind 5 prints one entry per line, each followed by a newline, or an empty string when the
     * list was never made; kind 17 adds the held fragment to the default text; every other kind
     * uses Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                if (((ArrayList) this.target) == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (OrderedEntry entry : (ArrayList<OrderedEntry>) this.target) {
                    sb.append(entry.toString());
                    sb.append('\n');
                }
                return sb.toString();
            case 17:
                return super.toString() + "{fragment=" + ((HostFragment) this.target) + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Always kind 3; the target is taken from the delegate's own target, cast to zzai.
     */
    public MultiPurposeHolder(Delegate delegate) {
        this.kind = 3;
        this.target = (zzai) delegate.target;
    }

    /**
     * Always kind 7, the reward role; only the callback is kept, as target.
     */
    public MultiPurposeHolder(AdMobBean adMobBean, AdRewardCallback callback) {
        this.kind = 7;
        this.target = callback;
    }
}
