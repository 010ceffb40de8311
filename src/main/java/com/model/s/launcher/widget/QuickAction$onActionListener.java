/*
 * Callback for a tapped quick-action item, with its id and data.
 */
package com.model.s.launcher.widget;

import android.view.View;

public interface QuickAction$onActionListener {
	void onActionClick(View view, int actionId, Object data);
}
