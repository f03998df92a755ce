package androidx.databinding;

/**
 * The component that the data-binding generator writes for each app: it hands out instances of
 * non-static binding adapters. This app's adapters are all static, so it declares none.
 */
public interface DataBindingComponent {
}
