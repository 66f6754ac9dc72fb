package app.keybar;

/**
 * Item comparison for the signal list's diffing. Kind selects the branch used by both a and b.
 */
public final class SignalDiffCallback extends g1.c_2 {
    public final int kind;

    public SignalDiffCallback(int i) {
        this.kind = i;
    }

    @Override
    public final boolean a(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                throw new ClassCastException();
            default:
                androidx.activity.g.o(obj);
                androidx.activity.g.o(obj2);
                throw null;
        }
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                throw new ClassCastException();
            default:
                androidx.activity.g.o(obj);
                androidx.activity.g.o(obj2);
                throw null;
        }
    }
}
