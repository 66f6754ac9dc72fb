/*
 * Lets a Kotlin function act as an androidx Observer: each change is passed straight to the
 * wrapped function. kind only tells instances apart; onChanged, getFunctionDelegate, equals and
 * hashCode run the same logic in every branch. Equality and hash come from the target, so two
 * wrappers over one function count as the same observer whatever their kind.
 */
package app.messageboard;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/** Adapts a function to an observer; equality and hash follow the wrapped function. */
public final class ObserverWrapper implements Observer, FunctionAdapter {
    /**
     * Has no effect on behaviour; any value, including ones above 7, lands in a branch with the
     * same code.
     */
    public final int kind;
    /**
     * Must not be null: onChanged, equals and hashCode all call it without a check.
     */
    public final Function1 target;

    public ObserverWrapper(Function1 target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The value is forwarded unchanged, null included, and whatever the function
                // returns is dropped.
                this.target.invoke(obj);
                return;
            case 1:
                this.target.invoke(obj);
                return;
            case 2:
                this.target.invoke(obj);
                return;
            case 3:
                this.target.invoke(obj);
                return;
            case 4:
                this.target.invoke(obj);
                return;
            case 5:
                this.target.invoke(obj);
                return;
            case 6:
                this.target.invoke(obj);
                return;
            case 7:
                this.target.invoke(obj);
                return;
            default:
                this.target.invoke(obj);
                return;
        }
    }

    @Override
    public final Function1 getFunctionDelegate() {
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

    @Override
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 0:
                // Requires both interfaces, so a plain Observer, or a FunctionAdapter that is not
                // an Observer, is never equal; two wrappers built from the same function compare
                // equal even with different kinds.
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 1:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 2:
                // Written as nested ifs, but gives the same result as the one-line branches.
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    if (this.target.equals(((FunctionAdapter) obj).getFunctionDelegate())) {
                        return true;
                    }
                }
                return false;
            case 3:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 4:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 5:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 6:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            case 7:
                return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && this.target.equals(((FunctionAdapter) obj).getFunctionDelegate());
            default:
                if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
                    if (this.target.equals(((FunctionAdapter) obj).getFunctionDelegate())) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
                // Uses the target's hash so wrappers that are equal also hash alike, as the equals
                // contract requires.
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
