/*
 * Zero-argument action that submits the poll or kudos form. For a poll it maps each PollOptionItem
 * to its content text in list order and calls onSubmitPoll with title, description, those answers
 * and the view model's uploaded attachments. Otherwise it calls onSubmitKudos with title,
 * recipients and the attachments. The description is used only for polls, and the recipients only
 * for kudos.
 */
package app.kudos;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import options.PollOptionItem;

public final class SubmitAction implements Function0 {
    public final boolean isPoll;
    public final Function4 onSubmitPoll;
    public final String title;
    public final String description;
    public final List pollOptions;
    public final CreatePollOrKudosViewModel viewModel;
    public final Function3 onSubmitKudos;
    public final List recipients;

    public SubmitAction(boolean isPoll, Function4 onSubmitPoll, String title, String description, List pollOptions,
            CreatePollOrKudosViewModel viewModel, Function3 onSubmitKudos, List recipients) {
        this.isPoll = isPoll;
        this.onSubmitPoll = onSubmitPoll;
        this.title = title;
        this.description = description;
        this.pollOptions = pollOptions;
        this.viewModel = viewModel;
        this.onSubmitKudos = onSubmitKudos;
        this.recipients = recipients;
    }

    @Override
    public final Object invoke() {
        boolean isPoll = this.isPoll;
        String title = this.title;
        CreatePollOrKudosViewModel viewModel = this.viewModel;
        if (isPoll) {
            Iterable iterable = this.pollOptions;
            // Presized from the option count, or 10 when the iterable is not a collection; an
            // empty option list gives an empty answers list.
            ArrayList answers = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            // Every element must be a PollOptionItem, or the loop throws ClassCastException.
            for (PollOptionItem poll : (Iterable<PollOptionItem>) iterable) {
                answers.add(poll.content.text);
            }
            // Attachments are read when the action runs, not when it is created, so uploads
            // finished in between are included.
            List listOfAttached = viewModel.getUploadedAttachments();
            this.onSubmitPoll.invoke(title, this.description, answers, listOfAttached);
        } else {
            List listOfAttached = viewModel.getUploadedAttachments();
            this.onSubmitKudos.invoke(title, this.recipients, listOfAttached);
        }
        return Unit.INSTANCE;
    }
}
