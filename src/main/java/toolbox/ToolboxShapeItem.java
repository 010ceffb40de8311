package toolbox;

import model.ThemeItem;

/**
 * An entry of the toolbox theme picker: the wallpaper it offers.
 */
public class ToolboxShapeItem {
    public ThemeItem themeItem;

    public ToolboxShapeItem(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }
}
