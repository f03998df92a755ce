package androidx.databinding;

/**
 * The mapper that {@link DataBindingUtil} loads by name: it joins the app's own mapper (which in turn
 * adds the library mappers it depends on).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.calvivel.app.DataBinderMapperImpl());
    }
}
