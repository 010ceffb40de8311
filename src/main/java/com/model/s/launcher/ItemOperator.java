package com.model.s.launcher;

import android.view.View;

/** Visits the items of a workspace or drawer; returning true stops the walk. */
public interface ItemOperator {
	boolean evaluate(ItemInfo info, View view, View parent);
}
