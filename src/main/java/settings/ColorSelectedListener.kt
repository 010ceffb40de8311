package settings

import app.rennozo.RennoZoFragment
import colordialog.ColorPaletteDialog
import com.model.s10.launcher.R

/** A colour picked for the icon stroke: it becomes the stroke colour and the icons are drawn again. */
class ColorSelectedListener(val fragment: RennoZoFragment) : ColorPaletteDialog.OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        val config = fragment.config ?: return
        // check first: RadioGroup.check reports the unchecked radio too, and ThemeCheckListener
        // would put that radio's colour back over the one picked.
        fragment.binding.strokeGroup.check(R.id.stroke_more)
        config.strokeAutoFit = false
        config.strokeColor = color
        fragment.loadBitmaps()
    }
}
