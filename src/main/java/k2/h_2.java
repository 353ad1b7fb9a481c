package k2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** Remembers a compiled composable lambda under its key, so recomposition tracks it; raw, as compiled callers pass it on. */
public final class h_2 {
    private h_2() {
    }

    @SuppressWarnings("rawtypes")
    public static kotlin.jvm.functions.Function2 b(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 54);
    }
}
