/*
 * A sidebar widget showing four analog clocks for fixed time zones. The constructor inflates the
 * layout into the container; bindViews binds it on the main thread and gives dials 1 and 3 dark
 * images and dials 2 and 4 light ones. The clock keeps time by posting ClockTicker to a
 * main-thread Handler when attached, when made visible and when TimeTickRegistry reports a tick or
 * time change; detach or GONE unregisters and removes the callbacks. onMeasure sizes the container
 * and spreads the four dials across its width, and a click opens the clock app intent.
 */
package app.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.databinding.ClockWidgetIos4x2Binding;
import com.model.s.widget.OSWidgetContainer;
import com.model.s.widget.clock.ClockView;
import com.model.s10.launcher.R;

import app.time.DateChangeListener;
import app.time.TimeTickRegistry;
import widgetbase.PermissionCallback;

public final class IosClockWidget extends PermissionCallback implements DateChangeListener, View.OnClickListener {

    public final ClockTicker clockTicker;
    public ClockWidgetIos4x2Binding binding;
    /**
     * Created lazily on first attach and posted to this view's own queue, not to mainHandler, so
     * removeCallbacks must also go through the view.
     */
    public WorldClockRefreshRunnable refreshRunnable;
    /** Set when the sidebar asks for a redraw; cleared once refreshRunnable has run. */
    public boolean shouldUpdate;
    /**
     * When above zero, it replaces the measured height in onMeasure.
     */
    public int fixedHeight;
    public boolean attached;
    /**
     * Six dp in pixels, used by onMeasure to estimate each dial's size.
     */
    public final int paddingPx;
    public final Handler mainHandler;
    /**
     * May be null, in which case clicks do nothing.
     */
    public final Intent clickIntent;

    public IosClockWidget(Context context) {
        super(context);
        this.clockTicker = new ClockTicker(this);
        this.attached = false;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        LayoutInflater.from(this.launcher).inflate(R.layout.clock_widget_ios_4x2, this.container, true);
        OSWidgetContainer container = this.container;
        // Equal start and end colors give the container one flat color.
        container.colorStart = -14935011;
        container.colorEnd = -14935011;
        this.paddingPx = Utilities.pxFromDp(6.0f, getResources().getDisplayMetrics());
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickIntent = ClockView.getClockIntent(context);
        setOnClickListener(this);
        this.headerView.setVisibility(GONE);
    }

    @Override
    public final String getWidgetTitle() {
        return getResources().getString(R.string.analog_clock_widget);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        // The binding is created at most once and only on the main thread. A call from any other
        // thread while it is still null skips creating it and skips the image setup.
        if (this.binding == null && Looper.myLooper() == Looper.getMainLooper()) {
            this.binding = ClockWidgetIos4x2Binding.bind(this.findViewById(R.id.ios_clock_parent));
        }
        if (this.binding != null) {
            this.binding.clockDial1.setImageResource(R.drawable.clock_ios_background_dark);
            this.binding.clockDial3.setImageResource(R.drawable.clock_ios_background_dark);
            this.binding.clockHour1.setImageResource(R.drawable.clock_ios_hour_dark);
            this.binding.clockHour3.setImageResource(R.drawable.clock_ios_hour_dark);
            this.binding.clockMinute1.setImageResource(R.drawable.clock_ios_minute_dark);
            this.binding.clockMinute3.setImageResource(R.drawable.clock_ios_minute_dark);
            this.binding.clockSecond1.setImageResource(R.drawable.clock_ios_second_dark);
            this.binding.clockSecond3.setImageResource(R.drawable.clock_ios_second_dark);
            this.binding.clockDial2.setImageResource(R.drawable.clock_ios_background_light);
            this.binding.clockDial4.setImageResource(R.drawable.clock_ios_background_light);
            this.binding.clockHour2.setImageResource(R.drawable.clock_ios_hour_light);
            this.binding.clockHour4.setImageResource(R.drawable.clock_ios_hour_light);
            this.binding.clockMinute2.setImageResource(R.drawable.clock_ios_minute_light);
            this.binding.clockMinute4.setImageResource(R.drawable.clock_ios_minute_light);
            this.binding.clockSecond2.setImageResource(R.drawable.clock_ios_second_light);
            this.binding.clockSecond4.setImageResource(R.drawable.clock_ios_second_light);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // Draws the hands at once, subscribes to time ticks and schedules the refresh before the
        // normal attach work.
        if (this.mainHandler != null && this.clockTicker != null) {
            this.mainHandler.post(this.clockTicker);
        }
        TimeTickRegistry.register(this.getContext(), this);
        if (this.refreshRunnable == null) {
            this.refreshRunnable = new WorldClockRefreshRunnable(this, 9);
        }
        this.post(this.refreshRunnable);
        super.onAttachedToWindow();
    }

    @Override
    public final void onClick(View view) {
        // A failure to launch, such as no app handling the intent, is silently ignored.
        if (this.clickIntent != null) {
            try {
                this.getContext().startActivity(this.clickIntent);
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public final void onDateChange() {

    }

    @Override
    public final void onDetachedFromWindow() {
        // Unsubscribes before dropping queued work, so no later tick posts the ticker again.
        TimeTickRegistry.unregister(this);
        if (this.mainHandler != null && this.clockTicker != null) {
            this.mainHandler.removeCallbacks(this.clockTicker);
        }
        if (this.refreshRunnable != null) {
            this.removeCallbacks(this.refreshRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // A height spec of 0 means UNSPECIFIED, so the height comes from content unless
        // fixedHeight overrides it.
        super.onMeasure(widthSpec, 0);
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        if (this.fixedHeight > 0) {
            height = this.fixedHeight;
        }
        this.setMeasuredDimension(width, height);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.container.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width - this.getPaddingLeft() - this.getPaddingRight();
        // Gravity 49 is TOP (48) combined with CENTER_HORIZONTAL (1).
        layoutParams.gravity = 49;
        widthSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
        heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
        this.container.measure(widthSpec, heightSpec);
        if (this.binding != null) {
            ViewGroup.LayoutParams containerParams = this.container.getLayoutParams();
            height = containerParams.height;
            width = containerParams.width;
            int minimum = Math.min(height, width);
            ViewGroup.LayoutParams parentParams = this.binding.iosClockParent.getLayoutParams();
            parentParams.width = width;
            parentParams.height = height;
            this.binding.iosClockParent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // spread the four dials evenly across the width
            widthSpec = width - (minimum - this.paddingPx * 3) / 2 * 4;
            widthSpec /= 5;
            heightSpec = this.binding.iosClockContainer1.getPaddingBottom();
            this.binding.iosClockContainer1.setPadding(widthSpec, widthSpec, widthSpec / 4, heightSpec);
            this.binding.iosClockContainer2.setPadding(widthSpec / 4 * 3, widthSpec, widthSpec / 2, heightSpec);
            this.binding.iosClockContainer3.setPadding(widthSpec / 2, widthSpec, widthSpec / 4 * 3, heightSpec);
            this.binding.iosClockContainer4.setPadding(widthSpec / 4, widthSpec, widthSpec, heightSpec);
        }
    }

    @Override
    public final void onTimeChange() {
        if (this.mainHandler != null && this.clockTicker != null) {
            // Removing first keeps a second copy of the ticker from being queued.
            this.mainHandler.removeCallbacks(this.clockTicker);
            this.mainHandler.post(this.clockTicker);
        }
    }

    @Override
    public final void onTimeTick() {
        this.onTimeChange();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Handler handler = this.mainHandler;
        ClockTicker runnable = this.clockTicker;
        // VISIBLE restarts the ticker, the tick subscription and the refresh; GONE stops all
        // three; INVISIBLE changes nothing.
        if (visibility == View.VISIBLE) {
            if (runnable != null && handler != null) {
                handler.post(runnable);
                TimeTickRegistry.register(this.getContext(), this);
                if (this.refreshRunnable != null) {
                    this.post(this.refreshRunnable);
                }
            }
        } else if (View.GONE == visibility && runnable != null && handler != null) {
            TimeTickRegistry.unregister(this);
            handler.removeCallbacks(runnable);
            if (this.refreshRunnable != null) {
                this.removeCallbacks(this.refreshRunnable);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    @Override
    public final void removeSecondUpdate() {
    }
}
