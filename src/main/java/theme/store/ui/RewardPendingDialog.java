/*
 * Modal prompt whose whole view is built in the constructor. It inflates the reward layout, rounds
 * only the top corners of the header image, binds the title and summary views, wires the later and
 * go buttons to click handlers, and starts a repeating fade-in on the second go label.
 * setPromptText then fills in fixed wording, and setActionListener stores a listener that the
 * class itself never calls.
 */
package theme.store.ui;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import app.callbacks.AnimatorCallbackListener;
import app.callbacks.ClickHandler;
import app.callbacks.MultiActionClickListener;
import com.welrovan.theme.store.util.RoundRectImageView;
import com.model.s10.launcher.R;
import flags.FeatureFlags;

public final class RewardPendingDialog extends Dialog {
    public View.OnClickListener actionListener;
    public final View gotoButton;
    public final TextView gotoPulseView;
    public int repeatCount;
    public final TextView summaryView;
    public final TextView titleView;

    public RewardPendingDialog(Context context) {
        super(context, R.style.HoloLightAlert);
        this.repeatCount = 4;
        setContentView(R.layout.reward_pending_dialog);
        RoundRectImageView roundRectImageView = (RoundRectImageView) findViewById(R.id.reward_top);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        boolean z = FeatureFlags.enabled;
        // Unit 1 is density-independent pixels, so 12dp is converted to pixels for this screen and
        // rounded, for example 36 at a density of 3; the bottom corners stay square.
        int round = Math.round(TypedValue.applyDimension(1, 12.0f, displayMetrics));
        roundRectImageView.topRightRadius = round;
        roundRectImageView.topLeftRadius = round;
        roundRectImageView.bottomRightRadius = 0;
        roundRectImageView.bottomLeftRadius = 0;
        roundRectImageView.customRadii = true;
        this.titleView = (TextView) findViewById(R.id.title);
        this.summaryView = (TextView) findViewById(R.id.summary);
        ((TextView) findViewById(R.id.reward_later)).setOnClickListener(new MultiActionClickListener(this, 14));
        View findViewById = findViewById(R.id.reward_goto);
        this.gotoButton = findViewById;
        findViewById.setOnClickListener(new ClickHandler(this, 17));
        this.gotoPulseView = (TextView) findViewById(R.id.reward_goto_2);
        // Fades the second button label in a few times to draw attention
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.gotoPulseView, View.ALPHA, 0.0f, 1.0f);
        ofFloat.setDuration(1000L).addListener(new AnimatorCallbackListener(this, 3));
        // Three repeats mean four one-second fades in total, the first starting after a one-second
        // delay; the AccelerateInterpolator makes each fade start slowly and speed up.
        ofFloat.setRepeatCount(3);
        ofFloat.setStartDelay(1000L);
        ofFloat.setInterpolator(new AccelerateInterpolator());
        ofFloat.start();
    }

    /**
     * Sets fixed English text on the title and summary views bound in the constructor.
     */
    public final void setPromptText() {
        this.titleView.setText("Get this wallpaper!");
        this.summaryView.setText("Watch this video, you get the wallpaper.");
    }

    public final void setActionListener(View.OnClickListener onClickListener) {
        this.actionListener = onClickListener;
    }
}
