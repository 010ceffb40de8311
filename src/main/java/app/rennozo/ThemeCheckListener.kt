package app.rennozo

import android.widget.RadioGroup
import com.model.s10.launcher.R

/**
 * The stroke choice of the icon-shape picker (kind 0): none, translucent white, white, fitted to
 * the icon, or the colour picked with "more". The preview is rendered again.
 */
class ThemeCheckListener(val fragment: RennoZoFragment, val kind: Int) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val config = fragment.config!!
        config.strokeAutoFit = checkedId == R.id.stroke_auto_fit
        when (checkedId) {
            R.id.none -> config.strokeColor = 0
            R.id.translucent -> config.strokeColor = -1996488705
            R.id.stroke_white -> config.strokeColor = -1
        }
        config.changed = true
        fragment.loadBitmaps()
    }
}
