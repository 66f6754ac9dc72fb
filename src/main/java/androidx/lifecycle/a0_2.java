package androidx.lifecycle;

/** Holder: AndroidX MutableLiveData under its shrunk name (h = setValue, d = getValue, e = observe). */
public class a0_2<T> extends MutableLiveData<T> {
    public a0_2() { super(); }

    public a0_2(T value) { super(value); }

    public final void h(T value) { setValue(value); }

    public final T d() { return getValue(); }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) { observe(owner, observer); }
}
