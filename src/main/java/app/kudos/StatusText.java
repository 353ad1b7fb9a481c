/*
 * Renders one of two texts from PollTexts; which constructor built it decides the kind. The
 * (boolean, PollTexts) constructor sets kind 0, a semibold title showing editTitle when active and
 * title otherwise. The (PollTexts, boolean) constructor sets kind 1, the submit label colored with
 * the action color when active and the disabled text color when not. Both paths start with the
 * skip check on the changed flags, and invoke passes the Composer and int flags to renderLabel.
 */
package app.kudos;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.runtime.Composer;

import com.quaranix.bodenetoptiker.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppTextStyles;

public final class StatusText implements Function2 {
    public final int kind;
    public final PollTexts texts;
    public final boolean active;

    /**
     * Only the argument order separates the two constructors, so swapping the arguments changes
     * which text is drawn.
     */
    public StatusText(PollTexts texts, boolean active) {
        this.kind = 1;
        this.texts = texts;
        this.active = active;
    }

    public StatusText(boolean active, PollTexts texts) {
        this.kind = 0;
        this.active = active;
        this.texts = texts;
    }

    public final void renderLabel(Composer scope, int changed) {
        int kind = this.kind;
        boolean active = this.active;
        PollTexts texts = this.texts;
        switch (kind) {
            case 0:
                if ((changed & 3) == 2) {
                    Composer composer = (Composer) scope;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                // The messageTime style is copied with semibold weight through TextStyleCopy.of;
                // active chooses editTitle over title.
                MaterialText.draw(active ? texts.editTitle : texts.title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null,
                        TextStyleCopy.of(0, 16777211, 0L, 0L, 0L, 0L, null, AppTextStyles.messageTime, null, FontWeight.Companion.getSemiBold(),
                                null),
                        scope, 0, 0, 65534);
                return;
            default: {
                if ((changed & 3) == 2) {
                    Composer composer = (Composer) scope;
                    if (composer.getSkipping()) {
                        composer.skipToGroupEnd();
                        return;
                    }
                }
                String label = texts.submitLabel;
                Composer composerImpl;
                int colorRes;
                // Each branch opens a replace group with its own key before reading its color
                // resource, so the action-color and disabled-color lookups are tracked as separate
                // groups when active flips.
                if (active) {
                    composerImpl = (Composer) scope;
                    composerImpl.startReplaceGroup(1807494123);
                    colorRes = R.color.action_color;
                } else {
                    composerImpl = (Composer) scope;
                    composerImpl.startReplaceGroup(1807495453);
                    colorRes = R.color.disabled_text_color;
                }
                long color = ColorResources_androidKt.colorResource(colorRes, composerImpl, 0);
                // Closes whichever group the branch opened; each path opens exactly one, so they
                // stay balanced before the text is drawn.
                composerImpl.endReplaceGroup();
                MaterialText.draw(label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        AppTextStyles.messageTime, scope, 0, 1572864, 65530);
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                renderLabel((Composer) scope, ((Number) changed).intValue());
                return unit;
            default:
                renderLabel((Composer) scope, ((Number) changed).intValue());
                return unit;
        }
    }
}
