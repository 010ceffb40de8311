package musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import controlcenter.ControlCenterHolder;

/**
 * One control of the control-centre music card. state is 1 while no music app is known and 3
 * while one plays; action tells which control this is (1 app list, 2 refresh, 3 play/pause).
 */
public class MusicControlView extends FrameLayout {
    public ControlCenterHolder controlCenterHolder;
    public int state = 1;
    public int action;

    public MusicControlView(Context context) {
        super(context);
    }

    public MusicControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
