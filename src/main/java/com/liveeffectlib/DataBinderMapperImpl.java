package com.liveeffectlib;

/**
 * This module's data-binding mapper. The module has no data-binding layouts in this tree, so, like
 * the adapters library's mapper, it maps none.
 */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
