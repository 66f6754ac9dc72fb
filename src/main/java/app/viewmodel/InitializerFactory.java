/*
 * ViewModel factory that scans its initializers for those registered with exactly the requested
 * class and returns what the selected initializer builds from the given extras.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t0_2;

import callback.OptionSelectCallback;

import runtime.NullChecks;

public final class InitializerFactory implements t0_2 {
    public final ViewModelInitializer[] initializers;

    public InitializerFactory(ViewModelInitializer... initializers) {
        NullChecks.checkParameter("initializers", initializers);
        this.initializers = initializers;
    }

    @Override
    public final ViewModel i(Class modelClass, MutableCreationExtras extras) {
        ViewModelInitializer[] initializerArray = this.initializers;
        Object selected = null;

        // The last initializer registered for the class wins
        for (ViewModelInitializer viewModelInitializer : initializerArray) {
            // Classes must be equal, so an entry for a subclass or superclass does not match.
            // Every match is invoked, not just the last, and a later match whose result is not a
            // ViewModel resets selected to null; with no ViewModel left, IllegalArgumentException
            // is thrown.
            if (viewModelInitializer.viewModelClass.equals(modelClass)) {
                Object created = ((OptionSelectCallback) viewModelInitializer.initializer).select(extras);
                ViewModel viewModel = created instanceof ViewModel ? (ViewModel) created : null;

                selected = viewModel;

            }
        }

        if (selected != null) {
            return (ViewModel) selected;
        }
        throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
    }
}
