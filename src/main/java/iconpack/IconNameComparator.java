/*
 * Compares two entries by their toString text using String.CASE_INSENSITIVE_ORDER. Every kind
 * value takes the same branch.
 */
package iconpack;

import java.util.Comparator;

/**
 * Orders icon-pack entries by name. Kind 0: alphabetical, ignoring case; nulls last.
 */
public final class IconNameComparator implements Comparator {
    public final int kind;

    public IconNameComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 0:
            default:
                // Two nulls tie at 0, and a null sorts after any non-null entry, so [null, "b",
                // "A"] sorts to ["A", "b", null].
                if (a == null) {
                    return b == null ? 0 : 1;
                }
                if (b == null) {
                    return -1;
                }
                return String.CASE_INSENSITIVE_ORDER.compare(a.toString(), b.toString());
        }
    }
}
