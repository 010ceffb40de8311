/*
 * Abstract base that holds final typed references to the views of the picture-motion layout, plus
 * a settable lightness panel. A subclass finds the views and passes them in by position. The base
 * only stores them and tells ViewDataBinding that it tracks no observable local fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.liveeffectlib.picmotion.TestGLSurfaceView;
import com.liveeffectlib.picmotion.TextureCoordinateView;
import com.liveeffectlib.views.LightnessPanel;
import com.liveeffectlib.views.PlayView;

public abstract class PicMotionLayoutBinding extends ViewDataBinding {
    public final ImageView addWallpaper;
    public final ImageView back;
    public final TextView backgroundText;
    public final ConstraintLayout bottom;
    public final LinearLayout dragDown;
    public final LinearLayout dragUp;
    public final LinearLayout fixedPoint;
    public final LinearLayout movePath;
    public final PlayView play;
    public final ImageView recovery;
    public final LinearLayout remove;
    public final ImageView revoke;
    public final TextView save;
    public final ImageView selectPic;
    public final LinearLayout speed;
    public final SeekBar speedSeekbar;
    public final TestGLSurfaceView testSurfaceView;
    public final TextureCoordinateView textureCoordinateView;
    /**
     * Not final and not a constructor argument: the subclass assigns it right after super returns,
     * so it is still null while this constructor runs.
     */
    public LightnessPanel lightnessPanel;

    /**
     * Parameters are matched by position, and many share a type, such as the several ImageView and
     * LinearLayout ones, so swapping two in the subclass call still compiles yet stores the wrong
     * view.
     */
    public PicMotionLayoutBinding(Object obj, View view, ImageView addWallpaper2, ImageView back2, TextView backgroundText2, ConstraintLayout bottom2, LinearLayout dragDown2, LinearLayout dragUp2, LinearLayout fixedPoint2, LinearLayout movePath2, PlayView play2, ImageView recovery2, LinearLayout remove2, ImageView revoke2, TextView save2, ImageView selectPic2, LinearLayout speed2, SeekBar speedSeekbar2, TestGLSurfaceView testSurfaceView2, TextureCoordinateView textureCoordinateView2) {
        // The trailing 0 is the count of observed local fields, which matches the subclass
        // onFieldChange always returning false.
        super(obj, view, 0);
        this.addWallpaper = addWallpaper2;
        this.back = back2;
        this.backgroundText = backgroundText2;
        this.bottom = bottom2;
        this.dragDown = dragDown2;
        this.dragUp = dragUp2;
        this.fixedPoint = fixedPoint2;
        this.movePath = movePath2;
        this.play = play2;
        this.recovery = recovery2;
        this.remove = remove2;
        this.revoke = revoke2;
        this.save = save2;
        this.selectPic = selectPic2;
        this.speed = speed2;
        this.speedSeekbar = speedSeekbar2;
        this.testSurfaceView = testSurfaceView2;
        this.textureCoordinateView = textureCoordinateView2;
    }
}
