/*
 * Binds a layout whose root view is itself the wallpaper RecyclerView, and tracks one
 * pending-rebind flag under a lock on this: invalidateAll sets it and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports it.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.liveeffectlib.wallpaper.WallpaperRecyclerView;

public final class WallpaperListBinding extends WallpaperListBindingBase {
    /**
     * -1 keeps the binding pending until the first executeBindings.
     */
    public long pendingFlags = -1;

    public WallpaperListBinding(View view, DataBindingComponent bindingComponent) {
        // One slot and no id map, so mapBindings returns just the root at index 0, which is the
        // list itself.
        super(bindingComponent, view, (WallpaperRecyclerView) mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.wallpaperList.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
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
        // Every variable id is reported as handled, and nothing is bound.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
