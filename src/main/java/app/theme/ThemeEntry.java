/*
 * Row data for the theme dialog: icon, shown label, package name.
 */
package app.theme;

import android.graphics.drawable.Drawable;

public final class ThemeEntry
{
    public final Drawable icon;
    public final String packageName;
    public final String name;

    /**
     * The label comes before the package name here, unlike the field order; both are Strings, so
     * swapping them still compiles.
     */
    public ThemeEntry(Drawable icon, String name, String packageName)
    {
        this.icon = icon;
        this.name = name;
        this.packageName = packageName;
    }
}
