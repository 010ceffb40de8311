// Stand-in for the billing library's internal immutable list (obfuscated name kept as the code
// writes it).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class zzai extends AbstractList<Object> {
    private final List<Object> items;

    private zzai(List<?> items) {
        this.items = new ArrayList<>(items);
    }

    public static zzai zzj(List<?> items) {
        return new zzai(items);
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
