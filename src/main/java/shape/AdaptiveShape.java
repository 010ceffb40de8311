/*
 * Builds one icon outline per ShapeStyle as a Path in a fixed 100 x 100 box. createShape is the
 * only way to get an instance. getPath returns a scaled copy, so one instance serves any pixel
 * size.
 */
package shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * An icon shape as a path in a 100 x 100 box. The shape of the current style is kept in sShape.
 */
public class AdaptiveShape {
    public static AdaptiveShape sShape;
    public static ShapeStyle sShapeStyle;

    private final Path mPath;

    private AdaptiveShape(Path path) {
        mPath = path;
    }

    /**
     * The outline scaled to a size x size box.
     */
    public Path getPath(int size) {
        // Copied before the transform; scaling mPath in place would compound on every call. For
        // size 192 the factor is 1.92, so the circle's radius 50 becomes 96.
        Path path = new Path(mPath);
        Matrix matrix = new Matrix();
        matrix.setScale(size / 100f, size / 100f);
        path.transform(matrix);
        return path;
    }

    public static AdaptiveShape createShape(ShapeStyle style) {
        Path p = new Path();
        RectF box = new RectF(0, 0, 100, 100);
        switch (style) {
            case SQUIRCLE:
                // Four cubics join the midpoints of the edges, with control points 8 units from
                // each corner.
                p.moveTo(50, 0);
                p.cubicTo(92, 0, 100, 8, 100, 50);
                p.cubicTo(100, 92, 92, 100, 50, 100);
                p.cubicTo(8, 100, 0, 92, 0, 50);
                p.cubicTo(0, 8, 8, 0, 50, 0);
                p.close();
                break;
            case ROUND_SQUARE:
                p.addRoundRect(box, 22, 22, Path.Direction.CW);
                break;
            case SQUARE_SMALL_CORNER:
                p.addRoundRect(box, 10, 10, Path.Direction.CW);
                break;
            case CIRCLE:
                p.addCircle(50, 50, 50, Path.Direction.CW);
                break;
            case TEARDROP:
                // The radii are x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners: only top-right is tight (10), the rest fully rounded (50).
                p.addRoundRect(box, new float[]{50, 50, 10, 10, 50, 50, 50, 50}, Path.Direction.CW);
                break;
            case HEART:
                // From the bottom tip it climbs the left lobe, dips to (50, 15) between the lobes
                // and mirrors down the right side.
                p.moveTo(50, 100);
                p.cubicTo(15, 75, 0, 55, 0, 30);
                p.cubicTo(0, 10, 15, 0, 28, 0);
                p.cubicTo(40, 0, 47, 8, 50, 15);
                p.cubicTo(53, 8, 60, 0, 72, 0);
                p.cubicTo(85, 0, 100, 10, 100, 30);
                p.cubicTo(100, 55, 85, 75, 50, 100);
                p.close();
                break;
            case SHAPE5:
                // Same corner order as TEARDROP: only bottom-left is tight.
                p.addRoundRect(box, new float[]{50, 50, 50, 50, 50, 50, 10, 10}, Path.Direction.CW);
                break;
            case STAR:
                for (int i = 0; i < 10; i++) {
                    // Ten points 36 degrees apart starting at the top (-90 degrees), alternating
                    // radius 50 and 24; i 0 gives (50, 0).
                    double angle = Math.PI / 5 * i - Math.PI / 2;
                    float r = i % 2 == 0 ? 50 : 24;
                    float x = 50 + (float) (r * Math.cos(angle));
                    float y = 50 + (float) (r * Math.sin(angle));
                    if (i == 0) {
                        p.moveTo(x, y);
                    } else {
                        p.lineTo(x, y);
                    }
                }
                p.close();
                break;
            case HIVE:
                for (int i = 0; i < 6; i++) {
                    // Six corners 60 degrees apart from (100, 50), so left and right are points
                    // and top and bottom are flat edges near y 6.7 and 93.3, inside the box.
                    double angle = Math.PI / 3 * i;
                    float x = 50 + (float) (50 * Math.cos(angle));
                    float y = 50 + (float) (50 * Math.sin(angle));
                    if (i == 0) {
                        p.moveTo(x, y);
                    } else {
                        p.lineTo(x, y);
                    }
                }
                p.close();
                break;
            case SQUARE:
            case DEFAULT:
            default:
                p.addRect(box, Path.Direction.CW);
                break;
        }
        return new AdaptiveShape(p);
    }
}
