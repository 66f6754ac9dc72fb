package w5;

import kotlin.text.StringsKt;

/** Holder: Kotlin's kotlin.text.StringsKt under its shrunk name (k0 = trim, j0 = take). */
public final class c_2 {
    public static CharSequence k0(String text) { return StringsKt.trim((CharSequence) text); }

    public static String j0(String text, int count) { return StringsKt.take(text, count); }
}
