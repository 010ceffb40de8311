package app.rennozo

import android.graphics.drawable.Drawable
import themeutil.ThemeIcon

/**
 * One shape of the icon-shape picker: its name, its picture (a resource, or a theme's own icon
 * mask) and the key it is stored under.
 */
class ShapeItem(val name: String, val iconRes: Int, val key: String?) {
    var drawable: Drawable? = null
    var themeIcon: ThemeIcon? = null

    /** A theme's own icon mask, which has no key. */
    constructor(name: String, drawable: Drawable) : this(name, 0, null) {
        this.drawable = drawable
    }
}
