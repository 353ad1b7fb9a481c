/*
 * Singleton composable lambda that draws the outlined gallery icon with content description
 * "Attach Image", tinted with the action color resource. When the low two bits of the changed
 * flags equal 2 and the composer reports it can skip, it jumps to the group end and draws nothing.
 */
package app.kudos;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AttachGalleryIcon implements Function2 {
    /**
     * A single shared instance is enough because the lambda captures no state.
     */
    public static final AttachGalleryIcon INSTANCE = new AttachGalleryIcon();

    public AttachGalleryIcon() {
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
        MaterialIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_gallery_outlined, composer, 6), "Attach Image", null,
                ColorResources_androidKt.colorResource(R.color.action_color, composer, 6), composer, 48, 4);
        return Unit.INSTANCE;
    }
}
