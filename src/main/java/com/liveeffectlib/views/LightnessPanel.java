package com.liveeffectlib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The glow-lightness slider of the pic-motion screen, 0 to 255. slider.progress gives the range
 * and the position as a fraction of it.
 */
public class LightnessPanel extends SeekBar {
    public final Slider slider = new Slider();

    public LightnessPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(255);
    }

    public final class Slider {
        public Progress getProgress() {
            int range = getMax();
            return new Progress(range, range == 0 ? 0f : LightnessPanel.this.getProgress() / (float) range);
        }
    }

    public static final class Progress {
        public final int range;
        public final float percent;

        public Progress(int range, float percent) {
            this.range = range;
            this.percent = percent;
        }
    }
}
