package com.model.widget.flip;

/** Answer of the flip widget's value picker; returns whether the picker should stay open. */
public interface FlipListener {
	boolean onValueSelected(String value);
}
