/*
 * Binds the picture-motion screen's views to typed fields and tracks whether a rebind is pending.
 * The public constructor gathers the view tree into a slot array keyed by idToIndex. The private
 * constructor casts each slot to its view type and hands the views to the base class. pendingFlags
 * is the only state: invalidateAll marks it dirty and requests a rebind, executeBindings clears
 * it, and hasPendingBindings reports it, each under a lock on this. No view properties are bound,
 * so executing bindings only resets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.picmotion.TestGLSurfaceView;
import com.liveeffectlib.picmotion.TextureCoordinateView;
import com.liveeffectlib.views.LightnessPanel;
import com.liveeffectlib.views.PlayView;
import com.model.s10.launcher.R;

public final class PicMotionBinding extends PicMotionLayoutBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root and
     * is not listed, so the ids fill slots 1 to 19.
     */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Starts at -1, so the binding reads as pending even before the constructor's invalidateAll
     * runs; every read and write of it takes the lock on this.
     */
    public long pendingFlags = -1;

    static {
        idToIndex.put(R.id.texture_coordinate_view, 1);
        idToIndex.put(R.id.test_surface_view, 2);
        idToIndex.put(R.id.add_wallpaper, 3);
        idToIndex.put(R.id.background_text, 4);
        idToIndex.put(R.id.drag_up, 5);
        idToIndex.put(R.id.bottom, 6);
        idToIndex.put(R.id.drag_down, 7);
        idToIndex.put(R.id.revoke, 8);
        idToIndex.put(R.id.recovery, 9);
        idToIndex.put(R.id.play, 10);
        idToIndex.put(R.id.speed_seekbar, 11);
        idToIndex.put(R.id.move_path, 12);
        idToIndex.put(R.id.fixed_point, 13);
        idToIndex.put(R.id.remove, 14);
        idToIndex.put(R.id.speed, 15);
        idToIndex.put(R.id.save, 16);
        idToIndex.put(R.id.back, 17);
        idToIndex.put(R.id.select_pic, 18);
        idToIndex.put(R.id.lightness_panel, 19);
    }

    public PicMotionBinding(View view, DataBindingComponent bindingComponent) {
        // 20 is the root slot plus the 19 ids above. It must grow with every id added to the map.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, null, idToIndex));
    }

    // Views are mapped once and then handed to the base class.
    private PicMotionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each index must match the slot given to that view in idToIndex; for example
        // add_wallpaper is stored at 3, so bindings[3] is cast to ImageView and passed as
        // addWallpaper. A shifted index passes the wrong view or throws ClassCastException.
        super(bindingComponent, view, (ImageView) bindings[3], (ImageView) bindings[17], (TextView) bindings[4], (ConstraintLayout) bindings[6], (LinearLayout) bindings[7], (LinearLayout) bindings[5], (LinearLayout) bindings[13], (LinearLayout) bindings[12], (PlayView) bindings[10], (ImageView) bindings[9], (LinearLayout) bindings[14], (ImageView) bindings[8], (TextView) bindings[16], (ImageView) bindings[18], (LinearLayout) bindings[15], (SeekBar) bindings[11], (TestGLSurfaceView) bindings[2], (TextureCoordinateView) bindings[1]);
        // The lightness panel is not a base-constructor parameter, so it can only be set after
        // super returns.
        lightnessPanel = (LightnessPanel) bindings[19];
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        // Tags the root view with this binding.
        setRootTag(view);
        // Marks the binding dirty so a rebind is scheduled right after construction.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings resets
            // it to 0.
            this.pendingFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.pendingFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted; any other id returns false to report it was not handled.
        // For id 3 the value is cast to PicMotionActivity, so a non-null value of another type
        // throws ClassCastException.
        if (3 != variableId) {
            return false;
        }
        PicMotionActivity activity = (PicMotionActivity) variable;
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
