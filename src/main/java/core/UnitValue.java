package core;

import kotlin.Unit;

/** Holder: Kotlin's Unit under the name these callers use. */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;
}
