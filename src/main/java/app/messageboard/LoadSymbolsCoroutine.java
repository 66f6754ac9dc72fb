/*
 * Coroutine bodies that reset parts of the message board's view model, chosen by kind. Kind 0
 * clears the loading and refreshing flags. Every other kind puts the same fixed list of five
 * trading symbols into symbols and an empty list into selectedSymbol, which drops any earlier
 * choice. invoke builds a fresh copy through create and runs invokeSuspend on it once with Unit,
 * so each run gets its own instance while the original only carries the kind and the view model.
 */
package app.messageboard;

import androidx.lifecycle.a0_2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LoadSymbolsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Picks the branch in invoke, create and invokeSuspend; create maps any value other than 0, 1
     * or 2 to 3, which runs the same code as 1 and 2.
     */
    public final int kind;
    public final MessageBoardViewModel viewModel;

    public LoadSymbolsCoroutine(MessageBoardViewModel messageBoardViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = messageBoardViewModel;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Every branch does the same thing here; only create keeps the kinds apart, so the copy
        // runs the body that matches this instance.
        int i = this.kind;
        Continuation continuation = (Continuation) completion;
        switch (i) {
            case 0:
                // Each run builds a fresh instance for the continuation through create, keeping kind,
                // then executes it once with Unit.
                LoadSymbolsCoroutine loadSymbolsCoroutine = (LoadSymbolsCoroutine) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                loadSymbolsCoroutine.invokeSuspend(unit);
                return unit;
            case 1:
                LoadSymbolsCoroutine loadSymbolsCoroutine2 = (LoadSymbolsCoroutine) create(scope, continuation);
                Unit unit2 = Unit.INSTANCE;
                loadSymbolsCoroutine2.invokeSuspend(unit2);
                return unit2;
            case 2:
                LoadSymbolsCoroutine loadSymbolsCoroutine3 = (LoadSymbolsCoroutine) create(scope, continuation);
                Unit unit3 = Unit.INSTANCE;
                loadSymbolsCoroutine3.invokeSuspend(unit3);
                return unit3;
            default:
                LoadSymbolsCoroutine loadSymbolsCoroutine4 = (LoadSymbolsCoroutine) create(scope, continuation);
                Unit unit4 = Unit.INSTANCE;
                loadSymbolsCoroutine4.invokeSuspend(unit4);
                return unit4;
        }
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new LoadSymbolsCoroutine(this.viewModel, continuation, 0);
            case 1:
                return new LoadSymbolsCoroutine(this.viewModel, continuation, 1);
            case 2:
                return new LoadSymbolsCoroutine(this.viewModel, continuation, 2);
            default:
                return new LoadSymbolsCoroutine(this.viewModel, continuation, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int i = this.kind;
        EmptyList emptyList = EmptyList.INSTANCE;
        MessageBoardViewModel messageBoardViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Rethrows only when result holds a failure; invoke always passes Unit, so on that
                // path this never throws.
                ResultKt.throwOnFailure(result);
                a0_2 loading = messageBoardViewModel.loading;
                Boolean bool = Boolean.FALSE;
                // The same FALSE value goes to both flags. refresh in the view model returns early
                // while loading is true, so this branch is what lets a later load start.
                loading.h(bool);
                messageBoardViewModel.refreshing.h(bool);
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                a0_2 symbols = messageBoardViewModel.symbols;
                // asList wraps the new array as a fixed-size list, so code that receives it cannot
                // add or remove entries.
                symbols.setValue(ArraysKt.asList(new String[]{"XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY"}));
                a0_2 selectedSymbol = messageBoardViewModel.selectedSymbol;
                // Clearing the selection right after the symbols change means no earlier pick
                // outlives the new list; loadSymbols in the view model does the same pair of
                // steps.
                selectedSymbol.h(emptyList);
                return Unit.INSTANCE;
            case 2:
                ResultKt.throwOnFailure(result);
                a0_2 symbols2 = messageBoardViewModel.symbols;
                symbols2.setValue(ArraysKt.asList(new String[]{"XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY"}));
                a0_2 selectedSymbol2 = messageBoardViewModel.selectedSymbol;
                selectedSymbol2.h(emptyList);
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(result);
                a0_2 symbols3 = messageBoardViewModel.symbols;
                symbols3.setValue(ArraysKt.asList(new String[]{"XAUUSD", "XAGUSD", "EURUSD", "GBPUSD", "USDJPY"}));
                a0_2 selectedSymbol3 = messageBoardViewModel.selectedSymbol;
                selectedSymbol3.h(emptyList);
                return Unit.INSTANCE;
        }
    }
}
