/*
 * Adapts one held object, target, to many unrelated interfaces: preference storage, a rewindable
 * image stream, a region decoder, an ad frame layout, activity callbacks, a linked node list and a
 * billing product list. Each constructor sets target to a different kind of object, and each
 * method casts target to the one kind it needs. An instance must therefore only be called through
 * the methods that match how it was built, or the cast throws ClassCastException. loadItem and
 * saveItem share one key scheme, and rewindAndGet relies on the mark set by the stream
 * constructor.
 */
package app.cache;

import input.InputListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import common.Util;

import app.callbacks.UiTaskRunnable;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.da.config.AdMobBean;
import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.welrovan.theme.store.MineTabActivity;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.videoclip.VideoClipActivity;

import progress.ProgressRunnable;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import objects.ObjectPool;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.bumptech.glide.manager.LifecycleListener;

import theme.store.ui.RippleCompleteListener;

import app.actions.DataActionRunnable;
import app.actions.UiActionRunnable;

import frame.PhotoFrameState;

import com.bumptech.glide.load.data.DataRewinder;

import v4.TaskCallback;

import v4.RegionDecoder;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

import com.bumptech.glide.load.DataSource;

import animation.WrappedTransition;

import linked.Node;

import ads.AdRewardCallback;

public final class Delegate implements InputListener, ActivityResultCallback, AdComponentViewParentApi, DataRewinder,
        OnUserEarnedRewardListener, TaskCallback, RippleCompleteListener, RegionDecoder, TransitionFactory {
    /**
     * Set by a constructor and replaced by pushUniqueNode and setProductDetails; its runtime type
     * decides which methods may be called.
     */
    public Object target;

    /**
     * Leaves target null, which pushUniqueNode reads as an empty node list; the char is not read.
     */
    public Delegate(char c) {
    }

    /**
     * Builds a deque already holding size new instances of e, so size 3 gives three queued
     * objects; offer never rejects on an unbounded ArrayDeque.
     */
    public Delegate(int size) {
        char[] chars = Util.CHAR_TABLE;
        this.target = new ArrayDeque<>(size);
        for (int i = 0; i < size; i++) {
            ((ArrayDeque) this.target).offer(new com.bumptech.glide.e());
        }
    }

    /**
     * Picks the container by kind: 17 gives an ArrayList, 21 a LinkedHashSet (the only kind
     * removeListener accepts), and any other value an ObjectPool; flag is not read.
     */
    public Delegate(int kind, boolean flag) {
        switch (kind) {
            case 17:
                this.target = new ArrayList();
                return;
            case 21:
                this.target = new LinkedHashSet();
                return;
            default:
                this.target = new ObjectPool();
                return;
        }
    }

    /**
     * Opens the preferences file that loadItem and saveItem read and write.
     */
    public Delegate(Context context) {
        this.target = context.getSharedPreferences("rahmen_share_pre", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Marks the start of the buffered stream so rewindAndGet can reset to it; the mark argument is
     * the read limit for that reset, and cleanup later hands the buffer back to bytePool.
     */
    public Delegate(InputStream inputStream, ArrayPool bytePool) {
        RecyclableBufferedInputStream stream = new RecyclableBufferedInputStream(inputStream, bytePool);
        this.target = stream;
        stream.mark(5242880);
    }

    public Delegate(Object obj) {
        this.target = obj;
    }

    /**
     * Synchronized on this Delegate so concurrent removals do not interleave; removing an absent
     * listener leaves the set unchanged.
     */
    public synchronized void removeListener(LifecycleListener listener) {
        ((LinkedHashSet) this.target).remove(listener);
    }

    /**
     * This and the other View callbacks forward to the matching static access method of
     * AdComponentFrameLayout, with the held layout as the first argument and the call's own
     * arguments after it.
     */
    @Override
    public void addView(View view) {
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.target, view);
    }

    @Override
    public void addView(View view, int index) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.target, view, index);
    }

    @Override
    public void addView(View view, int width, int height) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.target, view, width, height);
    }

    @Override
    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.target, view, index, params);
    }

    @Override
    public void addView(View view, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.target, view, params);
    }

    /**
     * Returns the stream's buffer to the ArrayPool given in the constructor, so it belongs after
     * reading and rewinding are done.
     */
    @Override
    public void cleanup() {
        ((RecyclableBufferedInputStream) this.target).release();
    }

    /**
     * The string is ignored; a UiTaskRunnable built from this Delegate with code 20 runs on the
     * activity's UI thread, whichever thread calls back.
     */
    @Override
    public void back(String str) {
        UiTaskRunnable runnable = new UiTaskRunnable(this, 20);
        ((ThemeApplyActivity) this.target).runOnUiThread(runnable);
    }

    @Override
    public void bringChildToFront(View view) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.target, view);
    }

    /**
     * Returns null when nothing is stored under the bare id key; uri and source file use their own
     * suffixed keys, so id 7 reads "7", "7_uri" and "7_sourceFile".
     */
    public PhotoFrameState loadItem(int id) {
        final String str = "" + id;
        SharedPreferences prefs = (SharedPreferences) this.target;
        String string = prefs.getString(str, "");
        Uri uri = Uri.parse(prefs.getString(id + "_uri", ""));
        String sourceFile = prefs.getString(id + "_sourceFile", "");
        if (!string.equals("")) {
            PhotoFrameState state = new PhotoFrameState();
            state.id = id;
            state.uri = uri;
            state.sourceFile = sourceFile;
            // Stored as "|part|part|...|last"
            int lastIndexOf = string.lastIndexOf("|");
            String lastPart;
            // Zero means the only separator is the leading one, as in "|c": lastPart becomes "c"
            // and parts is left untouched; -1 (no separator at all) makes lastPart the whole
            // string.
            if (lastIndexOf <= 0) {
                lastPart = string.substring(lastIndexOf + 1);
            } else {
                lastPart = string.substring(lastIndexOf + 1);
                // Trace for "|a|b|c": the last '|' is at index 4, lastPart is "c", and the prefix
                // "|a|b" splits to ["", "a", "b"]; starting at index 1 drops the empty piece
                // before the leading separator, giving parts [a, b].
                String[] split = string.substring(0, lastIndexOf).split("\\|");
                ArrayList arrayList = new ArrayList();
                for (int i = 1; i < split.length; i++) {
                    arrayList.add(split[i]);
                }
                state.parts = arrayList;
            }
            state.lastPart = lastPart;
            return state;
        }
        return null;
    }

    /**
     * Wraps the held factory's transition in a WrappedTransition together with this Delegate.
     */
    @Override
    public Transition build(DataSource source, boolean isFirst) {
        Transition transition = ((TransitionFactory) this.target).build(source, isFirst);
        return new WrappedTransition(this, transition);
    }

    /**
     * Moves the stream back to the constructor's mark and returns that same stream; reset throws
     * IOException when the mark can no longer be honoured.
     */
    @Override
    public Object rewindAndGet() throws IOException {
        RecyclableBufferedInputStream stream = (RecyclableBufferedInputStream) this.target;
        stream.reset();
        return stream;
    }

    /**
     * decodeRegion, getHeight and getWidth forward to the held BitmapRegionDecoder.
     */
    @Override
    public Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        return ((BitmapRegionDecoder) this.target).decodeRegion(rect, options);
    }

    /**
     * Posts a DataActionRunnable with code 5 onto the activity's UI thread.
     */
    public void notifyVideoClipReady() {
        Activity activity = (VideoClipActivity) this.target;
        activity.runOnUiThread(new DataActionRunnable(activity, 5));
    }

    @Override
    public int getHeight() {
        return ((BitmapRegionDecoder) this.target).getHeight();
    }

    @Override
    public int getWidth() {
        return ((BitmapRegionDecoder) this.target).getWidth();
    }

    /**
     * Non-integer text throws NumberFormatException before the activity is touched; otherwise the
     * value is stored, applied, and only then are the views refreshed, and true is returned.
     */
    @Override
    public boolean onInput(String str) {
        int value = Integer.parseInt(str);
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.target;
        pictureEffectSettingActivity.value = value;
        pictureEffectSettingActivity.applyValue();
        pictureEffectSettingActivity.updateViews();
        return true;
    }

    /**
     * The exception is not passed on; only a UiActionRunnable with code 8 is posted to the UI
     * thread.
     */
    public void notifyVideoClipError(Exception e) {
        Activity activity = (VideoClipActivity) this.target;
        activity.runOnUiThread(new UiActionRunnable(activity, 8));
    }

    public void notifyVideoClipProgress(double progress) {
        VideoClipActivity videoClipActivity = (VideoClipActivity) this.target;
        videoClipActivity.runOnUiThread(new ProgressRunnable(videoClipActivity, progress));
    }

    /**
     * Puts the node at the head of the list unless it is already in it.
     * Returns true if the list was empty before.
     */
    public boolean pushUniqueNode(Node node) {
        // Identity scan over the whole chain, so a node already present stays where it is.
        // Otherwise it becomes the head linked to the old head: pushing B onto A gives B then A
        // and returns false.
        Node current;
        for (current = (Node) this.target; current != null; current = current.next) {
            if (current == node) {
                return false;
            }
        }
        boolean wasEmpty = (Node) this.target == null;
        node.next = (Node) this.target;
        this.target = node;
        return wasEmpty;
    }

    /**
     * Writes the format loadItem parses: parts [a, b] with lastPart c become "|a|b|c", and empty
     * parts give "|c"; parts must not be null.
     */
    public void saveItem(PhotoFrameState photoFrameState) {
        List parts = photoFrameState.parts;
        String lastPart = photoFrameState.lastPart;
        int id = photoFrameState.id;
        String intsString = "|";
        for (int i = 0; i < parts.size(); i++) {
            intsString = intsString + (String) parts.get(i) + "|";
        }
        String value = intsString + lastPart;
        SharedPreferences.Editor edit = ((SharedPreferences) this.target).edit();
        // A null uri or empty source file skips the put, so an older value under that key stays
        // instead of being cleared.
        if (photoFrameState.uri != null) {
            edit.putString(id + "_uri", photoFrameState.uri.toString());
        }
        if (!TextUtils.isEmpty(photoFrameState.sourceFile)) {
            edit.putString(id + "_sourceFile", photoFrameState.sourceFile);
        }
        // commit writes synchronously on the calling thread, saving the uri and source file puts
        // in the same write.
        edit.putString("" + id, value).commit();
    }

    /**
     * Rejects an empty list, then collects the distinct b values, skipping "play_pass_subs". Two
     * or more distinct values throw, so two products sharing a value plus one "play_pass_subs"
     * product pass. Only after both checks is target replaced, so a rejected list leaves it
     * unchanged.
     */
    public void setProductDetails(ArrayList arrayList) {
        if (arrayList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }

        HashSet hashSet = new HashSet();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            com.android.billingclient.api.q_2 product = (com.android.billingclient.api.q_2) it.next();
            if (!"play_pass_subs".equals(product.b)) {
                hashSet.add(product.b);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.target = zzai.zzj(arrayList);
    }

    /**
     * The response code comes from the result intent and goes to the activity's receiver, if set,
     * with the intent extras or null. A result code other than -1 (Activity.RESULT_OK) or a
     * nonzero response code is logged, and the activity finishes in every case.
     */
    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        Intent data = result.getData();
        int responseCode = zzb.zze(data, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = proxyBillingActivityV2.c;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data == null ? null : data.getExtras());
        }
        if (result.getResultCode() != -1 || responseCode != 0) {
            zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + result.getResultCode() + " and billing's responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.target);
    }

    /**
     * Reselects the tab that is already current by its index in tabs; indexOf gives -1 if
     * currentTab is not in the list.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        MineTabActivity mineTabActivity = (MineTabActivity) this.target;
        mineTabActivity.selectTab(mineTabActivity.tabs.indexOf(mineTabActivity.currentTab));
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.target);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.target, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The reward item is ignored; the AdMobBean's listener is notified only when one is set.
     */
    @Override
    public void onUserEarnedReward(RewardItem item) {
        AdRewardCallback adRewardListener = ((AdMobBean) this.target).rewardListener;
        if (adRewardListener != null) {
            adRewardListener.onAdReward();
        }
    }

    @Override
    public void onVisibilityChanged(View view, int visibility) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.target, view, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.target, hasFocus);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.target, params);
    }

    @Override
    public void setMeasuredDimension(int width, int height) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.target, width, height);
    }
}
