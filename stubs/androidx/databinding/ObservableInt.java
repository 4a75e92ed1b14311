// Stands in for the AndroidX data binding runtime's ObservableInt (the app never changes its values).
package androidx.databinding;

public class ObservableInt extends BaseObservable {
    private final int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }
}
