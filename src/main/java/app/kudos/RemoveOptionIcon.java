package app.kudos;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
        MaterialIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_black_cross, composer, 6), "Remove Option", null,
                ColorResources_androidKt.colorResource(R.color.black, composer, 6), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
