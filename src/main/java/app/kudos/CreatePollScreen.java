package app.kudos;

import android.content.Context;

import androidx.lifecycle.k1_2;

import c2.m1_2;
import c2.q3_2;
import c2.t1_2;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Renders the create-poll or kudos screen. The texts, options, title and description live in state
 * holders and are passed on with the view model's attachment list.
 */
public final class CreatePollScreen implements Function2 {
    public final Context context;
    public final boolean isPoll;
    public final CreatePollOrKudosViewModel viewModel;
    public final Function4 onSubmitPoll;
    public final Function3 onSubmitKudos;
    public final boolean isEdit;
    public final q3_2 textsState;
    public final q3_2 optionsState;
    public final q3_2 titleState;
    public final q3_2 descriptionState;

    public CreatePollScreen(Context context, boolean isPoll, CreatePollOrKudosViewModel viewModel,
            Function4 onSubmitPoll, Function3 onSubmitKudos, boolean isEdit, m1_2 textsState, m1_2 optionsState,
            t1_2 titleState, q3_2 descriptionState) {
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
        c2.n_2 composer = (c2.n_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2) {
            c2.r_2 composerImpl = (c2.r_2) composer;
            boolean skipping = composerImpl.A();
            if (skipping) {
                composerImpl.P();
                return Unit.INSTANCE;
            }
        }
        // State is read on each invocation, not in the constructor, so the current values are
        // used. Each cast fails if a holder carries a value of another type.
        PollTexts texts = (PollTexts) this.textsState.getValue();
        List options = (List) this.optionsState.getValue();
        String title = (String) this.titleState.getValue();
        String description = (String) this.descriptionState.getValue();
        CreatePollOrKudosViewModel viewModel = this.viewModel;
        k1_2.s(texts, this.context, this.isPoll, options, title, description, viewModel, this.onSubmitPoll,
                this.onSubmitKudos, this.isEdit, viewModel.attachmentListView, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
