package com.model.widget.flip;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Small static helpers shared by the data-binding layout tables and a few list builders.
 */
public final class LayoutRegistry {
	private LayoutRegistry() {
	}

	/** Maps both layout tags to their layout ids. */
	public static void putLayoutIds(int id1, HashMap map, String tag1, int id2, String tag2) {
		map.put(tag1, Integer.valueOf(id1));
		map.put(tag2, Integer.valueOf(id2));
	}

	/** Appends the four ids in argument order. */
	public static void addInts(int first, ArrayList list, int second, int third, int fourth) {
		list.add(Integer.valueOf(first));
		list.add(Integer.valueOf(second));
		list.add(Integer.valueOf(third));
		list.add(Integer.valueOf(fourth));
	}

	/** Appends a finger-trail preset that moves by effectType. */
	public static void addFingerItem(int iconRes, String name, int[] frames, int effectType, ArrayList list) {
		com.liveeffectlib.finger.FingerItem item = new com.liveeffectlib.finger.FingerItem(iconRes, name, frames);
		item.effectType = effectType;
		list.add(item);
	}

	/** Throws NullPointerException when value is null; otherwise returns it. */
	public static <T> T checkNotNull(T value) {
		if (value == null) {
			throw new NullPointerException();
		}
		return value;
	}

	/** Hands the value through unchecked: callers test for null themselves. */
	public static <T> T inspect(T value) {
		return value;
	}

	/** The fragment's string; expression names the call in the error when it is null. */
	public static String resolveString(Fragment fragment, int resId, String expression) {
		String s = fragment.getString(resId);
		if (s == null) {
			throw new NullPointerException(expression + " must not be null");
		}
		return s;
	}
}
