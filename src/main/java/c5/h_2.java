package c5;

import kotlin.Unit;

/** Holder: Kotlin's Unit under its shrunk name. */
public final class h_2 {
    public static final Unit b = Unit.INSTANCE;
}
