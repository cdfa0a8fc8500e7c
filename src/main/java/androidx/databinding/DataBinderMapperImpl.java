/*
 * Resolves bindings by delegating to the app's own mapper, which the constructor registers once so
 * every later lookup goes through the merged list.
 */
package androidx.databinding;

/**
 * The merged mapper DataBindingUtil creates; it adds the app's own mapper, which in turn
 * collects the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new org.vallelia.downloader.DataBinderMapperImpl());
  }
}
