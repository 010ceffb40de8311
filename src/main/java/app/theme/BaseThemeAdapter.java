package app.theme;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.Iterator;

final public class BaseThemeAdapter
{
    public Context context;
    public LayoutInflater inflater;
    public int selectedIndex = 0;

    /**
     * True if any entry has the same package name. TextUtils.equals counts two nulls as equal, and
     * an empty list gives false.
     */
    public static boolean containsPackage(ArrayList list, ThemeEntry entry)
    {
        Iterator iterator = list.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            if (TextUtils.equals(((ThemeEntry)iterator.next()).packageName, entry.packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
