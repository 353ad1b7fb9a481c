/*
 * Holds a mutable insertion-ordered entry map, started empty or copied from a
 * BiometricPromptCoroutine's entries so edits leave the source unchanged.
 */
package app.imagerequest;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class HeadersBuilder {
    public final Map entries;

    public HeadersBuilder() {
        this.entries = new LinkedHashMap();
    }

    public HeadersBuilder(BiometricPromptCoroutine biometricPromptCoroutine) {
        this.entries = MapsKt.toMutableMap(biometricPromptCoroutine.entries);
    }
}
