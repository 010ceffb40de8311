/*
 * An Interpolator that follows a fixed cubic Bézier ease curve from (0,0) to (1,1). The
 * constructor samples the curve at even steps of arc length into parallel x and y arrays.
 * getInterpolation finds the pair of samples whose x values enclose the input and interpolates
 * between their y values.
 */
package com.model.s.launcher.util;

import a2.StringHelper;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public final class PathInterpolatorV16 implements Interpolator {
    private final float[] xValues;
    private final float[] yValues;

    public PathInterpolatorV16() {
        Path path = new Path();
        path.moveTo(0.0f, 0.0f);
        path.cubicTo(0.25f, 0.1f, 0.25f, 1.0f, 1.0f, 1.0f);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float length = pathMeasure.getLength();
        // There is one sample per 0.002 of curve length, plus one so that both ends are included.
        // A length L gives floor(L / 0.002) + 1 points.
        int numPoints = ((int) (length / 0.002f)) + 1;
        this.xValues = new float[numPoints];
        this.yValues = new float[numPoints];
        float[] pos = new float[2];
        for (int i = 0; i < numPoints; i++) {
            // The distance i * length / (n - 1) puts sample 0 at the start of the curve and sample
            // n - 1 at its end.
            pathMeasure.getPosTan((((float) i) * length) / ((float) (numPoints - 1)), pos, null);
            this.xValues[i] = pos[0];
            this.yValues[i] = pos[1];
        }
    }

    @Override
    public final float getInterpolation(float itime) {
        if (itime <= 0.0f) {
            return 0.0f;
        }
        if (itime >= 1.0f) {
            return 1.0f;
        }
        int startIndex = 0;
        int endIndex = this.xValues.length - 1;
        // Binary search for the segment containing itime
        while (endIndex - startIndex > 1) {
            int midIndex = (startIndex + endIndex) / 2;
            if (itime < this.xValues[midIndex]) {
                endIndex = midIndex;
            } else {
                startIndex = midIndex;
            }
        }
        float rSize = this.xValues[endIndex] - this.xValues[startIndex];
        // Two samples with equal x would divide by zero, so the lower sample's y is returned
        // instead.
        if (rSize == 0.0f) {
            return this.yValues[startIndex];
        }
        // The fraction is where itime lies between the two x samples: 0 at startIndex and 1 at
        // endIndex.
        return StringHelper.lerp(this.yValues[endIndex], this.yValues[startIndex], (itime - this.xValues[startIndex]) / rSize, this.yValues[startIndex]);
    }
}
