package com.liveeffectlib.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.liveeffectlib.JalraRoItem;

import java.util.ArrayList;

/**
 * The editor's effect slots. Each slot holds at most one effect; selectedIndex is the slot the
 * user worked on last. listener hears of every change.
 */
public class EffectContainerView extends LinearLayout {
	public interface OnEffectChangedListener {
		void onEffectChanged(int index, JalraRoItem item);
	}

	public final ArrayList<JalraRoContainerView> containerViews = new ArrayList<>();
	public final ArrayList<JalraRoItem> effects = new ArrayList<>();
	public int selectedIndex;
	public OnEffectChangedListener listener;

	public EffectContainerView(Context context) {
		this(context, null);
	}

	public EffectContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Adds a slot offering items; returns its index. */
	public int addSlot(CharSequence title, ArrayList items, JalraRoItem selected) {
		int index = containerViews.size();
		JalraRoContainerView slot = new JalraRoContainerView(getContext());
		slot.setTag(index);
		slot.container = this;
		slot.setItems(title, items, selected == null ? null : selected.getName());
		containerViews.add(slot);
		effects.add(selected);
		addView(slot);
		return index;
	}

	public void setEffect(JalraRoItem item, int index) {
		effects.set(index, item);
		if (listener != null) {
			listener.onEffectChanged(index, item);
		}
	}
}
