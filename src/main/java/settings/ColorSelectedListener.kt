package settings

import app.rennozo.RennoZoFragment
import colordialog.ColorPaletteDialog
import com.model.s10.launcher.R

/** A colour picked for the icon stroke: it becomes the stroke colour and the icons are drawn again. */
class ColorSelectedListener(val fragment: RennoZoFragment) : ColorPaletteDialog.OnColorSelectedListener {
    override fun onColorSelected(color: Int) {
        val config = fragment.config ?: return
        config.strokeAutoFit = false
        config.strokeColor = color
        fragment.binding.strokeGroup.check(R.id.stroke_more)
        fragment.loadBitmaps()
    }
}
