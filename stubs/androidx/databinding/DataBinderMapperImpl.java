/*
 * Stand-in for the mapper that the data-binding compiler writes for the app: it merges the
 * mappers of the project's modules that carry data-binding layouts.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.model.s.launcher.DataBinderMapperImpl");
        addMapper("com.welrovan.theme.DataBinderMapperImpl");
        addMapper("com.welrovan.toolboxlib.DataBinderMapperImpl");
    }
}
