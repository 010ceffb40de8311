package com.welrovan.toolboxlib;

import android.util.SparseArray;

/**
 * Names of this module's binding variables by BR id. Its layouts declare no variables, so only
 * the catch-all id 0 is named.
 */
public final class DataBinderMapperImpl$InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<>(1);

    static {
        sKeys.put(0, "_all");
    }
}
