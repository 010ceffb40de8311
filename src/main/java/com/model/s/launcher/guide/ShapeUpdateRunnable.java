package com.model.s.launcher.guide;

/**
 * Shows the newly rendered preview icons (on the UI thread).
 */
final class ShapeUpdateRunnable implements Runnable {
    final ThemeIconShapeRunnable render;

    ShapeUpdateRunnable(ThemeIconShapeRunnable render) {
        this.render = render;
    }

    @Override
    public void run() {
        if (render.fragment.adapter != null) {
            render.fragment.adapter.notifyDataSetChanged();
        }
    }
}
