/*
 * Receives the picked item; BaseThemeAdapter passes a ThemeEntry here.
 */
package app.theme;

public interface ItemSelectListener
{
    void event(Object item);
}
