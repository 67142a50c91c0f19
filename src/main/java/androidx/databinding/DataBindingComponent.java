package androidx.databinding;

/**
 * The component the data-binding compiler generates; every binding adapter here is static, so it
 * declares nothing.
 */
public interface DataBindingComponent {
}
