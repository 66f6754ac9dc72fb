package app.messageboard;

import androidx.lifecycle.b0_2;

/** Adapts a function to an observer; equality and hash follow the wrapped function. */
public final class ObserverWrapper implements b0_2, p5.d_2 {
    /**
     * kind only picks a switch branch. Every branch does the same thing, so its value never
     * changes behaviour.
     */
    public final int kind;
    public final o5.l_2 target;

    public ObserverWrapper(o5.l_2 target, int i) {
        this.kind = i;
        this.target = target;
    }

    /**
     * Forwards each observed value straight to the wrapped function, whatever kind is.
     */
    @Override // androidx.lifecycle.b0_2
    public final void b(Object obj) {
        switch (this.kind) {
            case 0:
                this.target.c(obj);
                return;
            case 1:
                this.target.c(obj);
                return;
            case 2:
                this.target.c(obj);
                return;
            case 3:
                this.target.c(obj);
                return;
            case 4:
                this.target.c(obj);
                return;
            case 5:
                this.target.c(obj);
                return;
            case 6:
                this.target.c(obj);
                return;
            case 7:
                this.target.c(obj);
                return;
            default:
                this.target.c(obj);
                return;
        }
    }

    /**
     * Returns the wrapped function. equals compares other wrappers through this method.
     */
    @Override // p5.d_2
    public final o5.l_2 a() {
        switch (this.kind) {
            case 0:
                return this.target;
            case 1:
                return this.target;
            case 2:
                return this.target;
            case 3:
                return this.target;
            case 4:
                return this.target;
            case 5:
                return this.target;
            case 6:
                return this.target;
            case 7:
                return this.target;
            default:
                return this.target;
        }
    }

    /**
     * kind is ignored here. Any object that is both an observer and a function holder wrapping an
     * equal function is equal, so wrappers of different kinds around one function compare equal. A
     * null obj fails the instanceof checks and gives false.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 1:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 2:
                if ((obj instanceof b0_2) && (obj instanceof p5.d_2)) {
                    if (this.target.equals(((p5.d_2) obj).a())) {
                        return true;
                    }
                }
                return false;
            case 3:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 4:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 5:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 6:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            case 7:
                return (obj instanceof b0_2) && (obj instanceof p5.d_2) && this.target.equals(((p5.d_2) obj).a());
            default:
                if ((obj instanceof b0_2) && (obj instanceof p5.d_2)) {
                    if (this.target.equals(((p5.d_2) obj).a())) {
                        return true;
                    }
                }
                return false;
        }
    }

    /**
     * Must stay in step with equals. The hash is the wrapped function's, so equal wrappers hash
     * alike whatever their kind.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                return this.target.hashCode();
            case 1:
                return this.target.hashCode();
            case 2:
                return this.target.hashCode();
            case 3:
                return this.target.hashCode();
            case 4:
                return this.target.hashCode();
            case 5:
                return this.target.hashCode();
            case 6:
                return this.target.hashCode();
            case 7:
                return this.target.hashCode();
            default:
                return this.target.hashCode();
        }
    }
}
