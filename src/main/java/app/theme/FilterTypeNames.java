/*
 * Fixed lookup from filter type codes 0 to 3 to name strings; get() on any other code returns
 * null.
 */
package app.theme;

import android.util.SparseArray;

public abstract class FilterTypeNames
{
    public static final SparseArray names;

    static
    {
        SparseArray sparseArray = new SparseArray(4);
        names = sparseArray;
        sparseArray.put(0, "_all");
        names.put(1, "icon_shape");
        names.put(2, "live_wallpaper");
        names.put(3, "pic_motion");
    }
}
