/*
 * Gives the search screen typed handles on its search bar, back and clear buttons, text and edit
 * fields, a FlowLayout of suggestions and a RecyclerView of results. One mapBindings walk fills a
 * ten-slot array whose indexes come from idToIndex. The private constructor casts each slot, then
 * schedules a rebind. Because nothing is bound by expression, the binding's lifecycle amounts to
 * setting and clearing pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.util.FlowLayout;

/**
 * Binding of layout theme_lib_search_layout: one reference per view the code reaches.
 */
public class ThemeLibSearchLayoutBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long pendingFlags = -1;
    public final LinearLayout searchBar;
    public final ImageView backButton;
    public final ImageView searchIcon;
    public final TextView searchText;
    public final TextView searchHint;
    public final EditText searchEdit;
    public final ImageView clearButton;
    public final FlowLayout suggestView;
    public final RecyclerView resultView;

    static {
        // The highest slot, 9 for result_view, must stay below the array size passed to
        // mapBindings.
        idToIndex.put(R.id.search_bar, 1);
        idToIndex.put(R.id.back_button, 2);
        idToIndex.put(R.id.search_icon, 3);
        idToIndex.put(R.id.search_text, 4);
        idToIndex.put(R.id.search_hint, 5);
        idToIndex.put(R.id.search_edit, 6);
        idToIndex.put(R.id.clear_button, 7);
        idToIndex.put(R.id.suggest_view, 8);
        idToIndex.put(R.id.result_view, 9);
    }

    public ThemeLibSearchLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // 10 is the root at slot 0 plus nine mapped views; adding a view needs a new idToIndex
        // entry, a larger size and a new cast.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, null, idToIndex));
        setRootTag(view);
    }

    private ThemeLibSearchLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, matching onFieldChange, which has nothing to react to.
        super(bindingComponent, root, 0);
        this.searchBar = (LinearLayout) bindings[1];
        this.backButton = (ImageView) bindings[2];
        this.searchIcon = (ImageView) bindings[3];
        this.searchText = (TextView) bindings[4];
        this.searchHint = (TextView) bindings[5];
        this.searchEdit = (EditText) bindings[6];
        this.clearButton = (ImageView) bindings[7];
        this.suggestView = (FlowLayout) bindings[8];
        this.resultView = (RecyclerView) bindings[9];
        ((View) bindings[0]).setTag(null);
        // Leaves the binding pending until the requested pass calls executeBindings.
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
        // True from construction until the first bind pass clears the flag.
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

    /**
     * After this, hasPendingBindings returns false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions: executing only clears the dirty flag.
            this.pendingFlags = 0;
        }
    }
}
