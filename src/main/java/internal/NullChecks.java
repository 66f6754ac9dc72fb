package internal;

import kotlin.jvm.internal.Intrinsics;

/** Holder: Kotlin's kotlin.jvm.internal.Intrinsics under the name these callers use, arguments in their order. */
public final class NullChecks {
    public static void checkNotNull(Object value) { Intrinsics.checkNotNull(value); }

    public static void checkNotNullExpressionValue(String expression, Object value) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void checkNotNullParameter(String paramName, Object value) { Intrinsics.checkNotNullParameter(value, paramName); }

    public static void throwUninitialized(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
