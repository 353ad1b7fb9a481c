package app.kudos;

import androidx.compose.runtime.Composer;

import a2.d3_2;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import wf.q2_2;

/**
 * Draws the grey close icon with the description "Remove Contact", tinted black.
 */
public final class RemoveContactIcon implements Function2 {
    public static final RemoveContactIcon INSTANCE = new RemoveContactIcon();

    public RemoveContactIcon() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the low two bits of the changed flags are 2 and the composer reports skipping,
        // nothing is redrawn.
        if ((((Number) changedArg).intValue() & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            boolean skipping = composerImpl.getSkipping();
            if (skipping) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        d3_2.a(q2_2.r(R.drawable.ic_close_grey, composer, 6), "Remove Contact", null,
                com.bumptech.glide.d_2.l(R.color.black, composer), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
