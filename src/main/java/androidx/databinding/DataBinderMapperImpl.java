/*
 * Adds the app's own mapper at construction, so the app's layouts resolve through this merged
 * mapper.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates; it merges in the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.melsario.cleanphone.DataBinderMapperImpl());
  }
}
