/*
 * Applies a style resource to one view by reading the platform View attribute set from that style.
 * Each attribute the style defines goes to its matching setter, with API-level checks around
 * setters that need newer platforms. Padding values are only collected inside the loop and applied
 * once afterwards, resolving absolute and relative sides. A TextView also receives the same style
 * as its text appearance.
 */
package view.style;

import static android.os.Build.VERSION.SDK_INT;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apicompat.LegacyViewHelper;

import com.model.s10.launcher.R;
import com.model.s.launcher.compat.ViewCompatUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 套用 class 和 style 屬性到一傳入的 View。
 */
public abstract class ViewStyleApplier
{
    public static final int UNSET = 0;

    static
    {
        new AtomicInteger(1);
    }

    /**
     * @param attrsResId 套用的 style 的 ID
     * @param view 套用 style 的目標 {@link View}
     */
    public static void applyStyledAttributes(int attrsResId, View view) {
        Context context = view.getContext();
        // The attribute set is null and attrsResId is passed as the default style, so only what
        // the style (and theme) supplies is read. getIndexCount/getIndex visit just the attributes
        // actually present, and any attribute left out leaves the view unchanged.
        TypedArray ta = context.obtainStyledAttributes(null, R.styleable.View, 0, attrsResId);
        int indexCount = ta.getIndexCount();

        // for padding:

        int paddingAll = -1;

        boolean hasPaddingLeft = false;
        int paddingLeft = -1;
        boolean hasPaddingStart = false;
        int paddingStart = Integer.MIN_VALUE;

        boolean hasPaddingRight = false;
        int paddingRight = -1;
        boolean hasPaddingEnd = false;
        int paddingEnd = Integer.MIN_VALUE;

        int paddingTop = -1, paddingBottom = -1;

        for (int i = 0; i < indexCount; i++) {
            int attr = ta.getIndex(i);
            if (attr == 3) {  // background
                Drawable drawable = ta.getDrawable(attr);
                // setBackground exists from API 16; earlier versions use the older setter, which
                // takes the same drawable.
                if (SDK_INT >= 16) {
                    view.setBackground(drawable);
                }
                else {
                    view.setBackgroundDrawable(drawable);
                }
            }
            else if (attr == 26) {  // backgroundTint
                if (SDK_INT >= 21) {
                    view.setBackgroundTintList(ta.getColorStateList(attr));
                }
            }
            else if (attr == 27) {  // backgroundTintMode
                if (SDK_INT >= 21) {
                    // When no value is given, 3 yields SRC_OVER; for example 14 gives MULTIPLY.
                    // Any value not listed leaves mode null, so the current tint mode is kept.
                    int ordinal = ta.getInt(attr, 3);
                    Mode mode = null;
                    switch (ordinal) {
                    case 3:
                        mode = Mode.SRC_OVER;
                        break;
                    case 5:
                        mode = Mode.SRC_IN;
                        break;
                    case 9:
                        mode = Mode.SRC_ATOP;
                        break;
                    case 14:
                        mode = Mode.MULTIPLY;
                        break;
                    case 15:
                        mode = Mode.SCREEN;
                        break;
                    case 16:
                        mode = Mode.ADD;
                        break;
                    }
                    if (mode != null) {
                        view.setBackgroundTintMode(mode);
                    }
                }
            }
            else if (attr == 25) {  // elevation
                if (SDK_INT >= 21) {
                    // The pixel offset is an int, so fractional elevations are truncated before
                    // setElevation receives them.
                    int elevation = ta.getDimensionPixelOffset(attr, 0);
                    view.setElevation(elevation);
                }
            }
            else if (attr == 4) {  // padding
                // paddingAll marks both sides as given, and after the loop any value of zero or
                // more overrides every single-side padding.
                hasPaddingLeft = true;
                hasPaddingRight = true;
                paddingAll = ta.getDimensionPixelSize(attr, -1);
            }
            else if (attr == 5) {  // paddingLeft
                hasPaddingLeft = true;
                paddingLeft = ta.getDimensionPixelSize(attr, -1);
            }
            else if (attr == 6) {  // paddingTop
                paddingTop = ta.getDimensionPixelSize(attr, -1);
            }
            else if (attr == 7) {  // paddingRight
                hasPaddingRight = true;
                paddingRight = ta.getDimensionPixelSize(attr, -1);
            }
            else if (attr == 8) {  // paddingBottom
                paddingBottom = ta.getDimensionPixelSize(attr, -1);
            }
            else if (attr == 23) {  // paddingStart
                if (SDK_INT >= 17) {
                    paddingStart = ta.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    // hasPaddingStart turns true only when a real value replaced the sentinel;
                    // below API 17 it stays false.
                    hasPaddingStart = paddingStart != Integer.MIN_VALUE;
                }
            }
            else if (attr == 24) {  // paddingEnd
                if (SDK_INT >= 17) {
                    paddingEnd = ta.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                    hasPaddingEnd = paddingEnd != Integer.MIN_VALUE;
                }
            }
            else if (attr == 18) {
                view.setScrollbarFadingEnabled(ta.getBoolean(attr, true));
            }
            else if (attr == 11) {
                view.setFadingEdgeLength(ta.getDimensionPixelOffset(attr, 0));
            }
            else if (attr == 14) {
                view.setMinimumHeight(ta.getDimensionPixelSize(attr, 0));
            }
            else if (attr == 13) {
                view.setMinimumWidth(ta.getDimensionPixelSize(attr, 0));
            }
            else if (attr == 19) {
                view.setVerticalFadingEdgeEnabled(ta.getBoolean(attr, true));
            }
            else if (attr == 17) {
                if (SDK_INT >= 16) {
                    LegacyViewHelper.setScrollBarDefaultDelayBeforeFade(ta.getInteger(attr, 0), view);
                }
            }
            else if (attr == 16) {
                if (SDK_INT >= 16) {
                    LegacyViewHelper.setScrollBarFadeDuration(ta.getInteger(attr, 0), view);
                }
            }
            else if (attr == 1) {
                if (SDK_INT >= 16) {
                    LegacyViewHelper.setScrollBarSize(ta.getDimensionPixelSize(attr, 0), view);
                }
            }
            else if (attr == 2) {  // scrollbarStyle
                // The attribute's integer values equal the View SCROLLBARS_ constants, so each
                // case passes the same number on; other values are ignored.
                int style = ta.getInteger(attr, 0);
                switch (style) {
                case 0x00000000:  // insideOverlay
                    view.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                    break;
                case 0x01000000:  // insideInset
                    view.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
                    break;
                case 0x02000000:  // outsideOverlay
                    view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    break;
                case 0x03000000:  // outsideInset
                    view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
                    break;
                default: break;
                }
            }
            else if (attr == 15) {
                view.setSoundEffectsEnabled(ta.getBoolean(attr, true));
            }
            else if (attr == 22) {  // layoutDirection
                if (SDK_INT >= 17) {
                    int layoutDirection = ta.getInteger(attr, 0);
                    // Each known value calls the matching ViewCompatUtils setter; unknown values
                    // change nothing. The same holds for textAlignment and textDirection.
                    switch (layoutDirection) {
                    case 0:  // `ltr`
                        ViewCompatUtils.setLayoutDirectionLtr(view);
                        break;
                    case 1:  // `rtl`
                        ViewCompatUtils.setLayoutDirectionRtl(view);
                        break;
                    case 2:  // `inherit`
                        ViewCompatUtils.setLayoutDirectionInherit(view);
                        break;
                    case 3:  // `locale`
                        ViewCompatUtils.setLayoutDirectionLocale(view);
                        break;
                    default: break;
                    }
                }
            }
            else if (attr == 21) {  // textAlignment
                if (SDK_INT >= 17) {
                    int textAlignment = ta.getInteger(attr, 0);
                    switch (textAlignment) {
                    case 0:  // `inherit`
                        ViewCompatUtils.setTextAlignmentInherit(view);
                        break;
                    case 1:  // `gravity`
                        ViewCompatUtils.setTextAlignmentGravity(view);
                        break;
                    case 2:  // `textStart`
                        ViewCompatUtils.setTextAlignmentTextStart(view);
                        break;
                    case 3:  // `textEnd`
                        ViewCompatUtils.setTextAlignmentTextEnd(view);
                        break;
                    case 4:  // `center`
                        ViewCompatUtils.setTextAlignmentCenter(view);
                        break;
                    case 5:  // `viewStart`
                        ViewCompatUtils.setTextAlignmentViewStart(view);
                        break;
                    case 6:  // `viewEnd`
                        ViewCompatUtils.setTextAlignmentViewEnd(view);
                        break;
                    default: break;
                    }
                }
            }
            else if (attr == 20) {  // textDirection
                if (SDK_INT >= 17) {
                    int textDirection = ta.getInteger(attr, 0);
                    switch (textDirection) {
                    case 0:  // `inherit`
                        ViewCompatUtils.setTextDirectionInherit(view);
                        break;
                    case 1:  // `firstStrong`
                        ViewCompatUtils.setTextDirectionFirstStrong(view);
                        break;
                    case 2:  // `anyRtl`
                        ViewCompatUtils.setTextDirectionAnyRtl(view);
                        break;
                    case 3:  // `ltr`
                        ViewCompatUtils.setTextDirectionLtr(view);
                        break;
                    case 4:  // `rtl`
                        ViewCompatUtils.setTextDirectionRtl(view);
                        break;
                    case 5:  // `locale`
                        ViewCompatUtils.setTextDirectionLocale(view);
                        break;
                    default: break;
                    }
                }
            }

            else if (attr == 10) {  // visibility
                // The attribute uses 0, 1 and 2, while View.VISIBLE, INVISIBLE and GONE are 0, 4
                // and 8, which is why each value is mapped rather than passed through.
                int visibility = ta.getInteger(attr, 0);
                switch (visibility) {
                case 0:
                    view.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    view.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    view.setVisibility(View.GONE);
                    break;
                default: break;
                }
            }
            else if (attr == 12) {  // src
                // Views other than ImageView ignore src.
                if (view instanceof ImageView) {
                    int resId = ta.getResourceId(attr, 0);
                    ImageView imageView = ((ImageView) view);
                    imageView.setImageResource(resId);
                }
            }
        }
        // Example: padding 8px together with paddingLeft 2px gives 8 on all four sides, since
        // paddingAll is checked first.
        if (paddingAll >= 0) {
            view.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        }
        else {
            // Below API 17 there is no relative padding: start and end fall back to the left and
            // right values, and any side still negative keeps the view's current padding. Example:
            // with only paddingLeft 10, the padding is (10, current top, current right, current
            // bottom).
            if (SDK_INT < 17) {
                if (!hasPaddingStart) {
                    paddingStart = paddingLeft;
                }
                if (!hasPaddingEnd) {
                    paddingEnd = paddingRight;
                }

                if (paddingStart < 0) {
                    paddingStart = view.getPaddingLeft();
                }
                if (paddingTop < 0) {
                    paddingTop = view.getPaddingTop();
                }
                if (paddingEnd < 0) {
                    paddingEnd = view.getPaddingRight();
                }
                if (paddingBottom < 0) {
                    paddingBottom = view.getPaddingBottom();
                }

                view.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
            }
            else {
                // The absolute pass runs only when some left, right, top or bottom value was
                // given; sides not given keep the view's current padding.
                if (hasPaddingLeft || hasPaddingRight || paddingTop >= 0 || paddingBottom >= 0) {
                    if (!hasPaddingLeft) {
                        paddingLeft = view.getPaddingLeft();
                    }
                    if (paddingTop < 0) {
                        paddingTop = view.getPaddingTop();
                    }
                    if (!hasPaddingRight) {
                        paddingRight = view.getPaddingRight();
                    }
                    if (paddingBottom < 0) {
                        paddingBottom = view.getPaddingBottom();
                    }

                    view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                }
                // Runs after the absolute pass, so given start and end values win over left and
                // right; top and bottom are resolved again in case the first pass was skipped.
                if (hasPaddingStart || hasPaddingEnd) {
                    if (!hasPaddingStart) {
                        paddingStart = view.getPaddingStart();
                    }
                    if (paddingTop < 0) {
                        paddingTop = view.getPaddingTop();
                    }
                    if (!hasPaddingEnd) {
                        paddingEnd = view.getPaddingEnd();
                    }
                    if (paddingBottom < 0) {
                        paddingBottom = view.getPaddingBottom();
                    }

                    view.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom);
                }
            }
        }
        // Recycled only after every read from the array; nothing below uses it again.
        ta.recycle();
        // API 23 takes only the style id, while earlier levels need the context form; both read
        // the text attributes from the style on their own.
        if (view instanceof TextView) {
            // The text attributes of the same style (colour, size, font) go to the TextView.
            if (SDK_INT >= 23) {
                ((TextView) view).setTextAppearance(attrsResId);
            }
            else {
                ((TextView) view).setTextAppearance(context, attrsResId);
            }
        }
    }
}
