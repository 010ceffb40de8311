/*
 * Data binding for the frame widget editor screen, holding its close and save buttons, preview
 * container and progress views. A static map assigns the six ids slots 1 to 6, and the constructor
 * casts each slot to its view type. With no variables or observed fields, a binding pass just
 * clears the pending flag.
 */
package app.frame.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/**
 * Binding of layout frame_widget_edit_main_layout, the frame widget editor.
 */
public class FrameWidgetEditMainLayoutBinding extends ViewDataBinding {
    /** Slot of each bound view in the array mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Non-zero while a rebind is pending. It starts at -1, invalidateAll sets it to 1 and
     * executeBindings clears it to 0 under the object's lock.
     */
    public long pendingFlags = -1;

    public final ImageView close;
    public final TextView save;
    public final FrameLayout previewContainer;
    public final LinearLayout progressLayout;
    public final ProgressBar loadingView;
    public final TextView progressText;

    static {
        idToIndex.put(R.id.frame_edit_close, 1);
        idToIndex.put(R.id.frame_edit_save, 2);
        idToIndex.put(R.id.frame_edit_preview_container, 3);
        idToIndex.put(R.id.frame_edit_progress_layout, 4);
        idToIndex.put(R.id.frame_edit_loading_view, 5);
        idToIndex.put(R.id.frame_edit_progress_text, 6);
    }

    public FrameWidgetEditMainLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // Seven slots: the root at 0 plus the six mapped ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, idToIndex));
    }

    private FrameWidgetEditMainLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        // Each cast must match the view type the layout gives that id, or construction throws
        // ClassCastException.
        close = (ImageView) bindings[1];
        save = (TextView) bindings[2];
        previewContainer = (FrameLayout) bindings[3];
        progressLayout = (LinearLayout) bindings[4];
        loadingView = (ProgressBar) bindings[5];
        progressText = (TextView) bindings[6];
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Marks the binding dirty and requests a rebind, which only resets the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
