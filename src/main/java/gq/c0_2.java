package gq;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's list building, as compiled callers reach it. */
public final class c0_2 {
    private c0_2() {
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
