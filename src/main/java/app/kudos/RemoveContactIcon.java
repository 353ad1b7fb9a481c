package app.kudos;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
        MaterialIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_close_grey, composer, 6), "Remove Contact", null,
                ColorResources_androidKt.colorResource(R.color.black, composer, 6), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
