/*
 * Keeps a frame edit row's binding with its root view, so an adapter reaches the row's views
 * directly.
 */
package app.frame.widget;

import androidx.recyclerview.widget.RecyclerView;

import app.frame.binding.FrameEditItemBinding;

public final class EditItemHolder extends RecyclerView.ViewHolder {

  public final FrameEditItemBinding binding;

  public EditItemHolder(FrameEditItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
