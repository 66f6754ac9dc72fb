package app.messageboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Told the symbol code of the chip the user taps (SymbolFilterAdapter, MultiClickListener). */
public interface SymbolFilterCallback extends Function1<Object, Unit> {
}
