/*
 * Binds JalraRoItem effects into RecyclerView rows and tracks the selected one by name.
 * onBindViewHolder tags each row's clickable view with its position, and onClick reads that tag to
 * find the item. It then updates selectedId, rebinds every row so that only the new row shows its
 * check mark, and finally tells the listener.
 */
package app.jalraro.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.JalraRoItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Lists JalraRoItem entries and marks the one whose name equals selectedId.
 */
public final class EffectAdapter extends RecyclerView.Adapter
		implements View.OnClickListener {

	public final Context context;
	/**
	 * Compared with TextUtils.equals, so a null value matches only an item whose name is also
	 * null.
	 */
	public String selectedId;
	public final ArrayList items;
	public EffectSelectListener listener;

	public EffectAdapter(Context context, String selectedId,
			ArrayList items) {
		this.context = context;
		this.selectedId = selectedId;
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		EffectViewHolder viewHolder = (EffectViewHolder) holder;

		viewHolder.iconView.setImageResource(
				((JalraRoItem) items.get(position)).iconRes);

		viewHolder.labelView.setText(
				((JalraRoItem) items.get(position)).titleRes);

		boolean isSelected = TextUtils.equals(selectedId,
				((JalraRoItem) items.get(position)).getName());
		viewHolder.selectedView.setVisibility(
				isSelected ? View.VISIBLE : View.GONE);

		viewHolder.itemView.setTag(position);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fl_item) {
			int position = (Integer) v.getTag();
			JalraRoItem item = (JalraRoItem) items.get(position);

			// Tapping the item that is already selected does nothing and fires no callback.
			// listener may be null.
			if (!TextUtils.equals(item.getName(), selectedId)) {
				selectedId = item.getName();
				notifyDataSetChanged();

				if (listener != null) {
					listener.onEffectSelected(item);
				}
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.libe_live_particle_item_vertical,
						parent, false);
		return new EffectViewHolder(this, view);
	}
}
