/*
 * Wraps a SeekBar whose range is the music stream's maximum volume. Its position is read from
 * AudioManager each time the view is attached, and its changes go to a VolumeSeekListener built
 * with this view.
 */
package com.model.s.switchwidget.util;

import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import app.jalraro.ui.VolumeSeekListener;

/** A slider for the music volume (stream 3): dragging it sets the volume, and it shows the level. */
public class MediaSeekBar extends FrameLayout {
	public final AudioManager audioManager;
	public final SeekBar progressBar;

	public MediaSeekBar(Context context) {
		this(context, null);
	}

	public MediaSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		progressBar = new SeekBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Progress then counts volume steps directly, so a maximum of 15 gives positions 0 to 15.
		progressBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		progressBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 1));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Read on attach so the slider matches volume changes made while it was detached.
		progressBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
