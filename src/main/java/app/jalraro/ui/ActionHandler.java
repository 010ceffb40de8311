/*
 * Serves several unrelated callbacks from one class, with kind and the object held in target
 * deciding what each call does. Each callback casts target to the type it needs: a parser pool for
 * releaseParser, a ClockTick for purchase updates, settings or tab activities for the effect,
 * value and ripple callbacks, and a ByteBuffer for the byte-reading methods. The constructor used
 * must match the callback the handler is registered for, because a wrong target type fails with
 * ClassCastException only when the callback runs.
 */
package app.jalraro.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.callbacks.ClockTick;

import billing.BillingManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.welrovan.theme.store.RippleView;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.MineTabActivity;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.rgbLight.BreathLightItem;
import com.model.widget.flip.FlipListener;

import common.Utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.List;

import reader.ByteReader;
import reader.EndOfDataException;

import theme.store.ui.RippleCompleteListener;

public final class ActionHandler implements EffectSelectListener, FrameClickListener, FlipListener, PurchasesUpdatedListener, ByteReader, RippleCompleteListener {
    public final int kind;
    public Object target;

    /**
     * Kind 5 leaves target null. Kind 12 gives an empty ArrayDeque, which is the pool that
     * releaseParser fills. Every other kind gets the int array {360, 640}.
     */
    public ActionHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                break;
            case 12:

                char[] chars = Utils.CHARS;
                this.target = new ArrayDeque(0);
                return;
            default:
                this.target = new int[]{360, 640};
                return;
        }
    }

    /**
     * Kind 3; onPurchasesUpdated reads billingManager from this ClockTick.
     */
    public ActionHandler(ClockTick source) {
        this.kind = 3;
        this.target = source;
    }

    public ActionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    public ActionHandler(ByteBuffer byteBuffer) {
        this.kind = 10;
        this.target = byteBuffer;
        // Sets the order on the caller's buffer itself. The reads here build values byte by byte,
        // so the order only matters to other code reading the same buffer.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Clears the parser before pooling it so that a reused parser starts empty. It is synchronized
     * because ArrayDeque is not thread-safe, and target must be the deque made by the kind-12
     * constructor.
     */
    public final synchronized void releaseParser(GifHeaderParser parser) {
        parser.clear();
        ((ArrayDeque) this.target).offer(parser);
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        BillingManager.onPurchaseResult((BillingManager) ((ClockTick) this.target).billingManager, result, list);
    }

    @Override
    public final void onEffectSelected(JalraRoItem jalraRoItem) {
        // Stores the item and its name before updateSettings runs. The item is then read back from
        // the activity, and only a BreathLightItem pushes its colors to both the preview effect
        // and the color controls.
        JalraRoSettingActivity jalraRoSettingActivity = (JalraRoSettingActivity) this.target;
        jalraRoSettingActivity.selectedItem = jalraRoItem;
        jalraRoSettingActivity.selectedName = jalraRoItem.getName();
        jalraRoSettingActivity.updateSettings();
        JalraRoItem selectedItem = jalraRoSettingActivity.selectedItem;
        if (selectedItem instanceof BreathLightItem) {
            jalraRoSettingActivity.lightColors = ((BreathLightItem) selectedItem).colors;
            jalraRoSettingActivity.preview.getLightEffect().setColors(jalraRoSettingActivity.lightColors);
            jalraRoSettingActivity.updateColors(jalraRoSettingActivity.lightColors);
        }
    }

    @Override
    public final int readUnsignedShort() throws EndOfDataException {
        // Java evaluates the left operand first, so the first byte read becomes the high byte:
        // 0x01 then 0x02 gives 258. If only one byte is left, it is consumed before
        // EndOfDataException is thrown.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public final short readUnsignedByte() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        if (byteBuffer.remaining() >= 1) {
            // Masking with 255 maps the signed byte onto 0..255, so byte -1 becomes 255.
            return (short) (byteBuffer.get() & 255);
        }
        throw new EndOfDataException();
    }

    @Override
    public final boolean onValueSelected(String str) {
        // Throws NumberFormatException when the trimmed text is not a whole number. pickIndex is
        // set before the image-only picker launches, and the method always returns false.
        int parseInt = Integer.parseInt(str.trim());
        PictureEffectSettingActivity pictureEffectSettingActivity = (PictureEffectSettingActivity) this.target;
        pictureEffectSettingActivity.pickIndex = parseInt;
        pictureEffectSettingActivity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        return false;
    }

    @Override
    public final void onComplete(RippleView rippleView) {
        switch (this.kind) {
            case 16:
                // target is a Context: opens the calendar app
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    // The new-task flag lets a non-Activity Context start the activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setDataAndType(Uri.parse("content://com.android.calendar/"), "time/epoch");
                    ((Context) this.target).startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 15:
                LiveWallpaperActivity liveWallpaperActivity = (LiveWallpaperActivity) this.target;
                liveWallpaperActivity.binding.viewPager.setCurrentItem(1);
                liveWallpaperActivity.binding.tabBar.selectTab(1);
                break;
            default:
                MineTabActivity mineTabActivity = (MineTabActivity) this.target;
                // If currentTab is not in tabs, selectTab receives -1.
                mineTabActivity.selectTab(mineTabActivity.tabs.indexOf(mineTabActivity.currentTab));
                break;
        }
    }

    @Override
    public final long skip(long j) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Clamps to the bytes left: with 5 remaining, skip(10) advances 5 and returns 5.
        int min = (int) Math.min(byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }
}
