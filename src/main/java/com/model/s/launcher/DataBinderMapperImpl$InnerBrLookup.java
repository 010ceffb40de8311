package com.model.s.launcher;

import android.util.SparseArray;

/**
 * The names of this module's binding variables by BR id. The layouts declare no variables, so
 * only the "_all" id is listed.
 */
abstract class DataBinderMapperImpl$InnerBrLookup {
  static final SparseArray<String> sKeys = new SparseArray<String>(1);

  static {
    sKeys.put(0, "_all");
  }
}
