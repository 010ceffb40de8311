/*
 * Each static method sets one fixed layout direction, text alignment or text direction on the view
 * it is given. The class is abstract, so it cannot be instantiated, and it holds no state.
 */
package com.model.s.launcher.compat;

import android.view.View;

/**
 * Sets a view's layout direction, text alignment and text direction (API 17 attributes).
 */
public abstract class ViewCompatUtils {

    public static void setLayoutDirectionLtr(View view) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public static void setLayoutDirectionRtl(View view) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Inherit takes the direction from the parent view.
     */
    public static void setLayoutDirectionInherit(View view) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_INHERIT);
    }

    /**
     * Locale picks the direction from the script of the default locale.
     */
    public static void setLayoutDirectionLocale(View view) {
        view.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    public static void setTextAlignmentInherit(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_INHERIT);
    }

    /**
     * Gravity aligns text according to the view's gravity setting.
     */
    public static void setTextAlignmentGravity(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
    }

    /**
     * Text start and text end follow the start of the paragraph as its text direction resolves it.
     */
    public static void setTextAlignmentTextStart(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
    }

    public static void setTextAlignmentTextEnd(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
    }

    public static void setTextAlignmentCenter(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    }

    /**
     * View start and view end follow the view's resolved layout direction, not the text.
     */
    public static void setTextAlignmentViewStart(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
    }

    public static void setTextAlignmentViewEnd(View view) {
        view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
    }

    public static void setTextDirectionInherit(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_INHERIT);
    }

    /**
     * First strong takes the direction from the first strongly directional character.
     */
    public static void setTextDirectionFirstStrong(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
    }

    /**
     * Any RTL makes the paragraph right-to-left if it holds any strong right-to-left character.
     */
    public static void setTextDirectionAnyRtl(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_ANY_RTL);
    }

    public static void setTextDirectionLtr(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_LTR);
    }

    public static void setTextDirectionRtl(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_RTL);
    }

    public static void setTextDirectionLocale(View view) {
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
