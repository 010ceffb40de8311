package com.model.s.slidingmenu;

/**
 * Told when the sliding menu has opened.
 */
public interface OnOpenListener {
    void onOpen();
}
