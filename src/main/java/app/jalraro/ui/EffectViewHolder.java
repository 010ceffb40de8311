/*
 * Finds the icon, check mark, label and clickable frame of an effect row, and sends frame clicks
 * to the adapter.
 */
package app.jalraro.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

public final class EffectViewHolder extends RecyclerView.ViewHolder {

	public final ImageView iconView;
	public final ImageView selectedView;
	public final TextView labelView;
	/**
	 * Hides RecyclerView.ViewHolder.itemView, so code typed as EffectViewHolder gets the fl_item
	 * frame rather than the row root.
	 */
	public final View itemView;

	public EffectViewHolder(EffectAdapter adapter, View view) {
		super(view);

		iconView = (ImageView) view.findViewById(R.id.iv_item);
		selectedView = (ImageView) view.findViewById(R.id.iv_select);
		labelView = (TextView) view.findViewById(R.id.tv_item);
		itemView = view.findViewById(R.id.fl_item);
		itemView.setOnClickListener(adapter);
	}
}
