/*
 * Holds one slot of the editor as a vertical pair: a white title above a horizontal RecyclerView
 * of choices fed by an EffectAdapter. A choice tapped in the adapter reaches onEffectSelected,
 * which passes it, with the slot index, to the owning EffectContainerView.
 */
package com.liveeffectlib.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.JalraRoItem;

import java.util.ArrayList;

import app.jalraro.ui.EffectAdapter;
import app.jalraro.ui.EffectSelectListener;

/**
 * One effect slot of the editor: a title and the choices for the slot. Its tag is the slot index.
 */
public class JalraRoContainerView extends LinearLayout implements EffectSelectListener {
	public EffectAdapter adapter;
	public EffectContainerView container;
	public final TextView titleView;
	public final RecyclerView listView;

	public JalraRoContainerView(Context context) {
		this(context, null);
	}

	public JalraRoContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		titleView = new TextView(context);
		titleView.setTextColor(0xFFFFFFFF);
		// 8 dp in whole pixels: at density 1.5 the padding is 12 px on the left, top and right,
		// and none below.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		titleView.setPadding(pad, pad, pad, 0);
		addView(titleView);
		listView = new RecyclerView(context);
		listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setItems(CharSequence title, ArrayList items, String selectedName) {
		titleView.setText(title);
		adapter = new EffectAdapter(getContext(), selectedName, items);
		adapter.listener = this;
		listView.setAdapter(adapter);
	}

	@Override
	public void onEffectSelected(JalraRoItem item) {
		// EffectContainerView.addSlot sets the tag and container. selectedIndex is updated before
		// setEffect, so the listener already sees this slot as selected.
		int index = (Integer) getTag();
		container.selectedIndex = index;
		container.setEffect(item, index);
	}
}
