/*
 * Holds one theme list item's view binding for a RecyclerView, using the binding's root view as
 * the item view.
 */
package theme.store.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.toolboxlib.databinding.ToolboxThemeItemBinding;

public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {
    public final ToolboxThemeItemBinding binding;

    public ThemeItemViewHolder(final ToolboxThemeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
