/*
 * Pairs a ViewModel class with the callback that builds it; the constructor casts the callback to
 * LambdaBase, so the callback must also be one.
 */
package app.viewmodel;

import callback.OptionSelectCallback;

import runtime.LambdaBase;

public final class ViewModelInitializer {
    public final LambdaBase initializer;
    public final Class viewModelClass;

    public ViewModelInitializer(Class viewModelClass, OptionSelectCallback initializer) {
        this.viewModelClass = viewModelClass;
        this.initializer = (LambdaBase) initializer;
    }
}
