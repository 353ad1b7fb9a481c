package c2;

import androidx.compose.runtime.Composer;

/** The composer's sentinel for a slot that remembers nothing yet. */
public final class m_2 {
    public static final Object e = Composer.Companion.getEmpty();

    private m_2() {
    }
}
