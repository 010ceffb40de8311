/*
 * Data binding for one app chooser row, holding its icon, title and check box. A static map gives
 * each view id a slot, and the public constructor collects the views through mapBindings and
 * stores them. The row has no variables, so a binding pass only clears the pending flag.
 */
package app.applist.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/**
 * Binding of layout lib_applist_item_layout: one row of the app chooser.
 */
public class AppListItemBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Non-zero while a binding pass is pending: invalidateAll sets it to 1 and executeBindings
     * resets it to 0, both under the object's lock.
     */
    public long pendingFlags = -1;
    public final ImageView icon;
    public final TextView title;
    public final CheckBox checkBox;

    static {
        idToIndex.put(R.id.applist_icon, 1);
        idToIndex.put(R.id.applist_title, 2);
        idToIndex.put(R.id.applist_check, 3);
    }

    public AppListItemBinding(View view, DataBindingComponent bindingComponent) {
        // Four slots: the root at 0 plus the three mapped ids; null means the layout includes no
        // other layouts.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, idToIndex));
        setRootTag(view);
    }

    private AppListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.checkBox = (CheckBox) bindings[3];
        ((View) bindings[0]).setTag(null);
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
        // The layout declares no variables.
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
