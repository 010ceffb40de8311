package shape;

/**
 * The icon shapes. Each has the name under which it is stored in the preferences.
 */
public enum ShapeStyle {
    DEFAULT("none"),
    SQUIRCLE("squircle"),
    ROUND_SQUARE("round_square"),
    SQUARE_SMALL_CORNER("square_small_corner"),
    CIRCLE("circle"),
    SQUARE("square"),
    TEARDROP("teardrop"),
    HEART("heart"),
    SHAPE5("shape5"),
    STAR("star"),
    HIVE("hive");

    public final String shapeName;

    ShapeStyle(String shapeName) {
        this.shapeName = shapeName;
    }

    /**
     * The style stored under the name; DEFAULT for an unknown or null name.
     */
    public static ShapeStyle fromName(String name) {
        for (ShapeStyle style : values()) {
            if (style.shapeName.equals(name)) {
                return style;
            }
        }
        return DEFAULT;
    }
}
