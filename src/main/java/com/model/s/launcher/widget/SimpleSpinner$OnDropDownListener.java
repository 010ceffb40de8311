/*
 * Callback for an item picked from the spinner's drop-down.
 */
package com.model.s.launcher.widget;

public interface SimpleSpinner$OnDropDownListener {
	void onDropDownItemClick(SimpleDropDownAdapter$DropDownItem item);
}
