/*
 * A toast view added as its own overlay window to show a short message. show sets the text, makes
 * the background, content and message invisible, adds the window and then hands control to
 * ToastHandler. That handler holds this view and runs the staged show, the timed hide and the
 * removal from the window manager.
 */
package com.model.s.notificationtoolbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.callbacks.ToastHandler;
import com.model.s10.launcher.R;

/**
 * The "cleaned" toast shown in its own window. ToastHandler drives it: message 1 shows it,
 * 2 starts hiding it (1500 ms after the show ends), 3 removes it from the window.
 */
public class CleanToastView extends FrameLayout {
    public final WindowManager windowManager;
    public final ToastHandler handler;
    public final View backgroundView;
    public final View contentView;
    public final TextView messageView;
    /**
     * All four fades last 300 ms. The ObjectAnimators change contentView's alpha property, while
     * the Animations act only on how the view they run on is drawn.
     */
    public final Animation showAnimation;
    public final Animation hideAnimation;
    public final ObjectAnimator showAnimator;
    public final ObjectAnimator hideAnimator;
    public boolean showing;

    public CleanToastView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.clean_toast_view, this, true);
        backgroundView = findViewById(R.id.clean_toast_bg);
        contentView = findViewById(R.id.clean_toast_content);
        messageView = findViewById(R.id.clean_toast_message);
        showAnimation = new AlphaAnimation(0f, 1f);
        showAnimation.setDuration(300);
        hideAnimation = new AlphaAnimation(1f, 0f);
        hideAnimation.setDuration(300);
        showAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f).setDuration(300);
        hideAnimator = ObjectAnimator.ofFloat(contentView, View.ALPHA, 1f, 0f).setDuration(300);
        // The handler is built last, after every view and animation is assigned, because it is
        // given this view.
        handler = new ToastHandler(this);
    }

    /** Adds the toast window with the given text and starts the show (message 1). */
    public void show(CharSequence text) {
        messageView.setText(text);
        // From API 26 an app overlay window must be TYPE_APPLICATION_OVERLAY, and older versions
        // use TYPE_PHONE. NOT_FOCUSABLE and NOT_TOUCHABLE let keys and touches pass to whatever
        // lies beneath, and TRANSLUCENT keeps the window's transparent areas see-through.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        // Everything starts invisible so the window is added without showing anything before
        // message 1 is handled.
        backgroundView.setVisibility(View.INVISIBLE);
        contentView.setVisibility(View.INVISIBLE);
        messageView.setVisibility(View.INVISIBLE);
        windowManager.addView(this, params);
        handler.sendEmptyMessage(1);
    }
}
