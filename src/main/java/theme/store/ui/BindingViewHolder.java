/*
 * Wraps a data-binding object as a RecyclerView row: the binding's root becomes the item view, and
 * the binding stays reachable so data can be bound to it.
 */
package theme.store.ui;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
