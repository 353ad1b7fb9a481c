/*
 * Singleton composable lambda that draws the back arrow icon with content description "Back". When
 * the low two bits of the changed flags equal 2 and the composer can skip, it jumps to the group
 * end without drawing.
 */
package app.kudos;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.runtime.Composer;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BackIcon implements Function2 {
    public static final BackIcon INSTANCE = new BackIcon();

    public BackIcon() {
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            Composer composerImpl = (Composer) composer;
            boolean skipping = composerImpl.getSkipping();
            if (skipping) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Unlike the attach and remove icons, no color resource is read here; 0L is passed in the
        // tint position.
        MaterialIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_arrow_back, composer, 6), "Back", null, 0L, composer, 48, 12);
        return Unit.INSTANCE;
    }
}
