package app.kudos;

import androidx.compose.runtime.Composer;

import a2.d3_2;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import wf.q2_2;

/**
 * Draws the black cross icon with the description "Remove Option", tinted black.
 */
public final class RemoveOptionIcon implements Function2 {
    public static final RemoveOptionIcon INSTANCE = new RemoveOptionIcon();

    public RemoveOptionIcon() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags are 2 and the composer reports skipping,
        // drawing is skipped entirely.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            boolean skipping = composerImpl.getSkipping();
            if (skipping) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        d3_2.a(q2_2.r(R.drawable.ic_black_cross, composer, 6), "Remove Option", null,
                com.bumptech.glide.d_2.l(R.color.black, composer), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
