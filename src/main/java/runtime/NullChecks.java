package runtime;

import kotlin.jvm.internal.Intrinsics;

/** Holder: Kotlin's kotlin.jvm.internal.Intrinsics under the name these callers use. */
public final class NullChecks {
    public static void throwUninitialized(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
