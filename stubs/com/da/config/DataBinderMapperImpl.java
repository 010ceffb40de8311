// Part of the stand-in for the app's ad layer (not served): that module's data-binding mapper.
// The stand-in has no layouts, so, like the adapters library's mapper, it maps none.
package com.da.config;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
