/*
 * Holds eight int arrays that a static initializer assigns once, when the class first loads, and
 * that are read through public fields. The arrays are filled in order from first to eighth, with
 * lengths 5, 4, 5, 14, 1, 3, 2 and 6, although the field declarations are listed alphabetically.
 */
package com.welrovan.theme;

/**
 * final fixes only each array reference; the elements of every array can still be changed by any
 * code that can see the field.
 */
public final class R$styleable {
    public static final int[] styleableEighth;
    public static final int[] styleableFifth;
    public static final int[] styleableFirst;
    public static final int[] styleableFourth;
    public static final int[] styleableSecond;
    public static final int[] styleableSeventh;
    public static final int[] styleableSixth;
    public static final int[] styleableThird;

    static {
        // Within each array the values ascend; code that reads by position gets them in this
        // order, so reordering entries changes what each index returns.
        styleableFirst = new int[] {
            2130968653,
            2130968654,
            2130969064,
            2130969116,
            2130969158
        };
        styleableSecond = new int[] {
            2130968958,
            2130968959,
            2130969410,
            2130969821
        };
        styleableThird = new int[] {
            2130969332,
            2130969333,
            2130969334,
            2130969335,
            2130969336
        };
        styleableFourth = new int[] {
            2130969556,
            2130969567,
            2130969606,
            2130969607,
            2130969608,
            2130969609,
            2130969610,
            2130969612,
            2130969613,
            2130969614,
            2130969616,
            2130969618,
            2130969619,
            2130969620
        };
        styleableFifth = new int[] {
            2130969604
        };
        styleableSixth = new int[] {
            16842964,
            2130969415,
            2130969416
        };
        styleableSeventh = new int[] {
            2130968576,
            2130969414
        };
        styleableEighth = new int[] {
            2130969417,
            2130969418,
            2130969419,
            2130969420,
            2130969421,
            2130969422
        };
    }
}
