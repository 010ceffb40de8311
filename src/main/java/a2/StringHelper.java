package a2;

import android.content.Context;

public final class StringHelper {
    private StringHelper() {
    }

    /** Returns the package name of context followed by suffix, built in builder. */
    public static String appendPackageName(Context context, StringBuilder builder, String suffix) {
        builder.append(context.getPackageName());
        builder.append(suffix);
        return builder.toString();
    }

    /** Returns prefix followed by value, built in builder. */
    public static String appendToString(StringBuilder builder, String prefix, long value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    /** Linear interpolation from start to end: start + fraction * (end - start). */
    public static float lerp(float end, float start, float fraction, float base) {
        return base + fraction * (end - start);
    }
}
