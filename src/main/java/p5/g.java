package p5;

import kotlin.jvm.internal.Intrinsics;

/** Holder: Kotlin's kotlin.jvm.internal.Intrinsics under its shrunk name, arguments in the order the callers give them. */
public final class g {
    public static boolean a(Object first, Object second) { return Intrinsics.areEqual(first, second); }

    public static void c(Object value) { Intrinsics.checkNotNull(value); }

    public static void e(String expression, Object value) { Intrinsics.checkNotNullExpressionValue(value, expression); }

    public static void f(String paramName, Object value) { Intrinsics.checkNotNullParameter(value, paramName); }

    public static void j(String propertyName) { Intrinsics.throwUninitializedPropertyAccessException(propertyName); }
}
