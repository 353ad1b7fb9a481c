/*
 * Content lambda for the poll or kudos form. Each invocation reads the current texts, options,
 * title and description from their State holders and passes them, with the context, poll and edit
 * flags, submit callbacks, view model and its attachmentListView, to
 * PollOrKudosScreens.PollOrKudosForm. Because values are read inside invoke rather than captured,
 * a change in any of the four states shows up on the next invocation. The skip check runs first:
 * when the low two changed bits equal 2 and the composer can skip, nothing is drawn.
 */
package app.kudos;

import androidx.compose.runtime.Composer;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class CreatePollScreen implements Function2 {
    public final Context context;
    public final boolean isPoll;
    public final CreatePollOrKudosViewModel viewModel;
    public final Function4 onSubmitPoll;
    public final Function3 onSubmitKudos;
    public final boolean isEdit;
    public final State textsState;
    public final State optionsState;
    public final State titleState;
    public final State descriptionState;

    public CreatePollScreen(Context context, boolean isPoll, CreatePollOrKudosViewModel viewModel,
            Function4 onSubmitPoll, Function3 onSubmitKudos, boolean isEdit, State textsState, State optionsState,
            MutableState titleState, State descriptionState) {
        this.context = context;
        this.isPoll = isPoll;
        this.viewModel = viewModel;
        this.onSubmitPoll = onSubmitPoll;
        this.onSubmitKudos = onSubmitKudos;
        this.isEdit = isEdit;
        this.textsState = textsState;
        this.optionsState = optionsState;
        this.titleState = titleState;
        this.descriptionState = descriptionState;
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
        // Each State value is cast to the type the form expects; a value of another type throws
        // ClassCastException here.
        PollTexts texts = (PollTexts) this.textsState.getValue();
        List options = (List) this.optionsState.getValue();
        String title = (String) this.titleState.getValue();
        String description = (String) this.descriptionState.getValue();
        CreatePollOrKudosViewModel viewModel = this.viewModel;
        PollOrKudosScreens.PollOrKudosForm(texts, this.context, this.isPoll, options, title, description, viewModel, this.onSubmitPoll,
                this.onSubmitKudos, this.isEdit, viewModel.attachmentListView, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
