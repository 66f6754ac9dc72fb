package d5;

import java.util.List;

import kotlin.collections.EmptyList;

/** Holder: Kotlin's empty list (kotlin.collections.EmptyList) under its shrunk name. */
public final class q_2 {
    public static final List a = EmptyList.INSTANCE;
}
