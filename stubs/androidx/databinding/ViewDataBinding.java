/*
 * Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the base
 * of the bindings that the project's data-binding layouts use. It finds the bound views in an
 * inflated tree and runs a binding's pending work. Written from the project's callers.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewDataBinding implements ViewBinding {
    private static final Map<View, ViewDataBinding> BOUND = new WeakHashMap<>();
    private static final String BINDING_TAG = "binding_";

    private final View root;
    protected final DataBindingComponent mBindingComponent;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.mBindingComponent = (DataBindingComponent) bindingComponent;
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    /** Runs the bindings that are waiting, on the caller's thread. */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings on the root's thread once the current work there is done. */
    protected void requestRebind() {
        if (root.isAttachedToWindow() || root.getHandler() != null) {
            root.post(this::executePendingBindings);
        } else {
            executePendingBindings();
        }
    }

    /** Drops the link from the root view to this binding. */
    public void unbind() {
        synchronized (BOUND) {
            BOUND.values().removeIf(b -> b == this);
        }
    }

    protected void setRootTag(View view) {
        synchronized (BOUND) {
            BOUND.put(view, this);
        }
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            setRootTag(view);
        }
    }

    /** The binding made for this root view, or null. */
    static ViewDataBinding getBinding(View view) {
        synchronized (BOUND) {
            return view == null ? null : BOUND.get(view);
        }
    }

    /**
     * Collects the views of one inflated tree into slots: the root in slot 0, a view tagged
     * "binding_N" in slot N, and a view whose id viewsWithIds lists in that slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(root, bindings, viewsWithIds, true);
        }
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG)) {
            index = parseIndex((String) tag);
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index < 0 && isRoot) {
            index = 0;
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    private static int parseIndex(String tag) {
        try {
            return Integer.parseInt(tag.substring(BINDING_TAG.length()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
