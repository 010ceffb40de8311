package musicplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.callbacks.ZeroClickListener;
import com.model.s10.launcher.R;
import services.MusicNotificationListenerService;

/**
 * Previous, play/pause and next buttons of the control-centre music card. The play button's
 * listener (app.actions2.ClickDispatcher kind 21) is set by OverlayService.
 */
public class MusicPlayComponentView extends LinearLayout {
    public ImageView playButton;

    public MusicPlayComponentView(Context context) {
        this(context, null);
    }

    public MusicPlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.music_play_component, this, true);
        playButton = findViewById(R.id.music_play_component_play);
        findViewById(R.id.music_play_component_prev).setOnClickListener(new app.jalraro.ui.ClickHandler(1));
        findViewById(R.id.music_play_component_next).setOnClickListener(new ZeroClickListener(2));
    }

    /** Sends a media key through the notification listener; without it nothing is sent (false). */
    public static boolean sendMediaKey(int keyCode) {
        MusicNotificationListenerService service = MusicNotificationListenerService.connected;
        if (service != null) {
            service.sendMusicKeyEvent(keyCode);
        }
        return service != null;
    }
}
