/*
 * Hosts EffectNode objects on a software canvas. setNodes swaps the list and sizes the new nodes
 * if the view is already sized, and onSizeChanged resizes all nodes later. onDraw gives each node
 * the frame time before it draws, and redraws continue while the view is attached and has nodes.
 * Detaching destroys every node and empties the list.
 */
package com.liveeffectlib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.jalraro.ui.EffectNode;

/**
 * Runs effect nodes on a plain Canvas (no GL), for previews and editors: every frame each node
 * draws in turn, and every touch goes to each node.
 */
public class EffectPreviewView extends View {
	public final ArrayList<EffectNode> nodes = new ArrayList<>();
	private final int[] offset = new int[2];
	private long lastFrame;

	public EffectPreviewView(Context context) {
		this(context, null);
	}

	public EffectPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Replaces the nodes; the old ones are released. */
	public void setNodes(ArrayList<? extends EffectNode> newNodes) {
		// The old nodes are destroyed before the list is cleared.
		for (EffectNode node : nodes) {
			node.destroy();
		}
		nodes.clear();
		nodes.addAll(newNodes);
		for (EffectNode node : nodes) {
			node.onStart();
			// Before the first layout the width is 0; onSizeChanged sizes the nodes then.
			if (getWidth() > 0) {
				node.resize(getWidth(), getHeight());
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		for (EffectNode node : nodes) {
			node.resize(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Seconds since the last frame, 0 on the first frame and capped at 0.1 so a pause does not
		// jump the effects.
		float dt = lastFrame == 0L ? 0.0F : Math.min(0.1F, (now - lastFrame) / 1000.0F);
		lastFrame = now;
		for (EffectNode node : nodes) {
			node.elapsed = dt;
			node.draw(canvas);
		}
		if (isAttachedToWindow() && !nodes.isEmpty()) {
			postInvalidateOnAnimation();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every node gets the event together with this view's on-screen position.
		getLocationOnScreen(offset);
		for (EffectNode node : nodes) {
			node.onTouch(event, offset);
		}
		invalidate();
		// Touches are consumed only while nodes exist, so an empty preview lets them through.
		return !nodes.isEmpty();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		for (EffectNode node : nodes) {
			node.destroy();
		}
		nodes.clear();
	}
}
