// Stands in for the data binding compiler's DataBindingComponent: the app's adapters are all static, so it holds none.
package androidx.databinding;

public interface DataBindingComponent {
}
