/*
 * Shows hours and minutes on two text cards coloured by the saved style. While attached, the view
 * is registered with TimeTickRegistry, and each time or date callback rewrites both cards from the
 * clock. showConfig opens a FlipWidgetConfigBottomSheet over STYLES with this view as listener.
 * The choice is applied here through onValueSelected and stored by the sheet under the key the
 * constructor reads.
 */
package com.model.widget.flip;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.actions2.ClickDispatcher;
import app.time.DateChangeListener;
import app.time.TimeTickRegistry;

/**
 * Flip clock widget: hours and minutes on two cards. A tap (ClickDispatcher kind 5) opens the
 * style sheet; the chosen style ("dark" or "light", kept under "flip_style") colours the cards.
 */
public class FlipWidgetView extends LinearLayout implements DateChangeListener, FlipListener {
    /**
     * Index 0 is the default in two places: the constructor falls back to it, and the sheet
     * preselects it when the saved value matches no entry.
     */
    private static final String[] STYLES = {"dark", "light"};
    private static final String PREF_KEY = "flip_style";
    private final TextView hourCard;
    private final TextView minuteCard;

    public FlipWidgetView(Context context) {
        this(context, null);
    }

    public FlipWidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourCard = makeCard(context);
        minuteCard = makeCard(context);
        addView(hourCard);
        addView(minuteCard);
        setOnClickListener(new ClickDispatcher(this, 5));
        // Reads the same file and key that the sheet's saveAndClose writes, so a rebuilt view
        // keeps the last chosen style.
        applyStyle(context.getSharedPreferences("flip_widget_pref", Context.MODE_PRIVATE).getString(PREF_KEY, STYLES[0]));
        onTimeChange();
    }

    private static TextView makeCard(Context context) {
        TextView card = new TextView(context);
        card.setTextSize(48);
        card.setGravity(Gravity.CENTER);
        // This converts 8 dp to pixels: at density 2 the padding is 16 px, and with 8 px of margin
        // on each side the cards sit 16 px apart.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(padding / 2, 0, padding / 2, 0);
        card.setLayoutParams(params);
        return card;
    }

    /** Opens the style sheet of this widget. */
    public void showConfig() {
        new FlipWidgetConfigBottomSheet(getContext(), STYLES, PREF_KEY, this).show();
    }

    private void applyStyle(String style) {
        // Anything but "light", null included, gives the dark colours.
        boolean light = "light".equals(style);
        int background = light ? 0xFFF0F0F0 : 0xFF202020;
        int text = light ? 0xFF202020 : 0xFFFFFFFF;
        for (TextView card : new TextView[]{hourCard, minuteCard}) {
            card.setBackgroundColor(background);
            card.setTextColor(text);
        }
    }

    @Override
    public boolean onValueSelected(String value) {
        applyStyle(value);
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow. The refresh here catches up on minutes
        // that passed while the view was detached.
        TimeTickRegistry.register(getContext(), this);
        onTimeChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDateChange() {
        onTimeChange();
    }

    @Override
    public void onTimeChange() {
        long now = System.currentTimeMillis();
        // At 14:05 the cards read 14 and 05 with the 24-hour setting, else 02 and 05.
        hourCard.setText(DateFormat.format(DateFormat.is24HourFormat(getContext()) ? "HH" : "hh", now));
        minuteCard.setText(DateFormat.format("mm", now));
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    public void removeSecondUpdate() {
    }
}
