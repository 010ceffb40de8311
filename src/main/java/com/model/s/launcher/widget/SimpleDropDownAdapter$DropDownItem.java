package com.model.s.launcher.widget;

/** One entry of a drop-down list: an id the listener switches on and its label. */
public class SimpleDropDownAdapter$DropDownItem {
	public final int id;
	public final CharSequence title;

	public SimpleDropDownAdapter$DropDownItem(int id, CharSequence title) {
		this.id = id;
		this.title = title;
	}

	@Override
	public String toString() {
		return String.valueOf(title);
	}
}
