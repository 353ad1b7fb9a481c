/*
 * Draws one of two small labels, chosen by kind. Kind 0 shows "Option" followed by value as a
 * one-based number in bold 15 sp caption text with the disabled text color; any other kind draws
 * value as a drawable resource id tinted white. Both paths first apply the skip check, ending the
 * group without drawing when the low two changed bits equal 2 and the composer can skip. invoke
 * unpacks the Composer and int flags and hands them to render.
 */
package app.kudos;

import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import com.quaranix.bodenetoptiker.engage.android.R;

import config.BaseUrls;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppTextStyles;

public final class OptionLabel implements Function2 {
    public final int kind;
    public final int value;

    /**
     * Parameter order is value first, kind second, the reverse of the field order.
     */
    public OptionLabel(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    public final void render(Composer scope, int changed) {
        int kind = this.kind;
        int value = this.value;
        switch (kind) {
            case 0: {
                if ((changed & 3) == 2) {
                    Composer composer = (Composer) scope;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                // options are shown one-based
                value++;
                // Example: value 0 is incremented to 1 before it is passed to BaseUrls.concat with
                // "Option ".
                String str = BaseUrls.concat("Option ", value);
                // The caption style is copied with the disabled text color, a 15 sp font size and
                // bold weight through TextStyleCopy.of.
                TextStyle baseStyle = AppTextStyles.INSTANCE.caption;
                long fontSize = TextUnitKt.getSp(15);
                FontWeight boldWeight = FontWeight.Companion.getBold();
                MaterialText.draw(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        TextStyleCopy.of(0, 16777208, ColorResources_androidKt.colorResource(R.color.disabled_text_color, scope, 6), fontSize,
                                0L, 0L, null, baseStyle, null, boldWeight, null),
                        scope, 0, 0, 65534);
                return;
            }
            default:
                if ((changed & 3) == 2) {
                    Composer composer = (Composer) scope;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                // Here value is read as a drawable resource id, and the icon gets an empty content
                // description.
                MaterialIcon.draw(PainterResources_androidKt.painterResource(value, scope, 0), "", null, ColorResources_androidKt.colorResource(R.color.white, scope, 6), scope, 48,
                        4);
                return;
        }
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                render((Composer) scope, ((Number) changed).intValue());
                return unit;
            default:
                render((Composer) scope, ((Number) changed).intValue());
                return unit;
        }
    }
}
