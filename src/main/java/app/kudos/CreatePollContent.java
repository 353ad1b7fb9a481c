/*
 * Holds the arguments of a PollOrKudosScreens.CreateScreen call so that screen can be invoked
 * again with just a Composer. Each invocation passes the same texts, context, text, flags, view
 * model and navigator, and ignores the changed argument it receives in favour of the stored mask.
 */
package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import android.content.Context;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import navigation.ScreenNavigator;

public final class CreatePollContent implements Function2 {
    public final PollTexts texts;
    public final Context context;
    public final String text;
    public final boolean isPoll;
    public final boolean isEdit;
    public final CreatePollOrKudosViewModel viewModel;
    public final ScreenNavigator navigator;
    /**
     * Changed mask from the original CreateScreen call; invoke uses it instead of the mask passed
     * in.
     */
    public final int changed;

    public CreatePollContent(PollTexts texts, Context context, String text, boolean isPoll, boolean isEdit,
            CreatePollOrKudosViewModel viewModel, ScreenNavigator navigator, int changed) {
        this.texts = texts;
        this.context = context;
        this.text = text;
        this.isPoll = isPoll;
        this.isEdit = isEdit;
        this.viewModel = viewModel;
        this.navigator = navigator;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        PollTexts texts = this.texts;
        Context context = this.context;
        String text = this.text;
        boolean isPoll = this.isPoll;
        boolean isEdit = this.isEdit;
        CreatePollOrKudosViewModel viewModel = this.viewModel;
        ScreenNavigator navigator = this.navigator;
        Composer composer = (Composer) composerArg;
        // OR-ing in 1 sets the lowest bit of the stored mask before updateChangedFlags adjusts it,
        // so CreateScreen gets flags derived from the original call.
        PollOrKudosScreens.CreateScreen(texts, context, text, isPoll, isEdit, viewModel, navigator, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
