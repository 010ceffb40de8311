package app.photoframe;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import app.callbacks.NotificationReceiver;
import app.jalraro.ui.AnimatorHolder;
import frame.PhotoFrameState;

/**
 * Photo-frame widget view. It shows the first saved photo of its frame state and reloads it when
 * the crop screen broadcasts ACTION_SHOW_RAHMEN_UPDATE_EVENT.
 */
public class RahmenController extends FrameLayout {
    public int widgetId;
    /** Key of this widget's state in the frame store (the widget id). */
    public int rahmenKey;
    public Object animatorHolder;
    private final ImageView photoView;
    private NotificationReceiver updateReceiver;

    public RahmenController(Context context) {
        this(context, null);
    }

    public RahmenController(Context context, AttributeSet attrs) {
        super(context, attrs);
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        animatorHolder = new AnimatorHolder(context);
    }

    /** Shows the first photo file of the state (a file in the app's private storage). */
    public void showRahmen(PhotoFrameState state) {
        if (state.parts.isEmpty()) {
            photoView.setImageDrawable(null);
            return;
        }
        File file = new File(getContext().getFilesDir(), state.parts.get(0));
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        photoView.setImageBitmap(bitmap);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PhotoFrameState state = ((AnimatorHolder) animatorHolder).findRahmenInfo(rahmenKey);
        if (state != null) {
            showRahmen(state);
        }
        updateReceiver = new NotificationReceiver(this, 1);
        IntentFilter filter = new IntentFilter("com.model.s..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (updateReceiver != null) {
            getContext().unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
    }
}
