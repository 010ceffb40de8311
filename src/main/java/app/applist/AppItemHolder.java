/*
 * Keeps an inflated row binding together with its root view, so the adapter fills title, icon and
 * checkbox without further view lookups.
 */
package app.applist;

import androidx.recyclerview.widget.RecyclerView;

import app.applist.binding.AppListItemBinding;

public final class AppItemHolder extends RecyclerView.ViewHolder {

  public final AppListItemBinding binding;

  public AppItemHolder(AppListItemBinding binding) {
    super(binding.getRoot());
    this.binding = binding;
  }
}
