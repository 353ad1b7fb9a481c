package c2;

import androidx.compose.runtime.RecomposeScopeImplKt;

/** Compose's restart flags, as compiled composables pass them on. */
public final class s_2 {
    private s_2() {
    }

    public static int n(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
