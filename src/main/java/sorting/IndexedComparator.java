package sorting;

import app.sidebar.EventItem;

import java.util.Comparator;

/**
 * Comparators chosen by kind. Kind 1 orders agenda events by start time, earliest first.
 */
public final class IndexedComparator implements Comparator {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 1:
            default:
                return Long.compare(((EventItem) a).start, ((EventItem) b).start);
        }
    }
}
