package theme.store.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ThemeItemBinding;

/**
 * Keeps the binding so a row reaches its views through it.
 */
public final class ThemeItemViewHolder extends RecyclerView.ViewHolder {
    public final ThemeItemBinding binding;

    public ThemeItemViewHolder(final ThemeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
