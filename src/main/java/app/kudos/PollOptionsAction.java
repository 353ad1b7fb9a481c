/*
 * Two actions on the view model's attachmentList, chosen by kind. Kind 0 returns a Boolean telling
 * whether the poll options are complete. Any other kind appends one blank option while the list
 * holds fewer than 8 entries.
 */
package app.kudos;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.Collection;
import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PollOptionsAction implements Function0 {
  public final int kind;
  public final CreatePollOrKudosViewModel viewModel;

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0: {
        // valid when at least two options are filled in and none is left blank
        SnapshotStateList options = viewModel.attachmentList;
        // A SnapshotStateList is a Collection, so an empty list skips both loops. That leaves
        // filledCount 0 and allFilled true, and the result is false.
        boolean isCollection = options instanceof Collection;
        int filledCount = 0;
        if (!isCollection || !options.isEmpty()) {
          ListIterator iterator = options.listIterator();
          while (true) {
            ListIterator stateIterator = (ListIterator) iterator;
            if (!stateIterator.hasNext()) {
              break;
            }
            // Counts non-blank entries. The overflow check throws only if the count wraps past
            // Integer.MAX_VALUE.
            if (!StringsKt.isBlank((String) stateIterator.next()) && ++filledCount < 0) {
              CollectionsKt.throwCountOverflow();
            }
          }
        }
        boolean allFilled = true;
        if (!isCollection || !options.isEmpty()) {
          ListIterator iterator = options.listIterator();
          while (true) {
            ListIterator stateIterator = (ListIterator) iterator;
            if (!stateIterator.hasNext()) {
              break;
            }
            // Stops at the first blank entry, which alone makes the result false.
            if (StringsKt.isBlank((String) stateIterator.next())) {
              allFilled = false;
              break;
            }
          }
        }
        // Example: ["Yes", "No"] gives 2 and true, so true. ["Yes", "No", " "] gives 2 and false,
        // so false. ["Yes"] gives 1, so false.
        return filledCount >= 2 && allFilled;
      }
      default: {
        SnapshotStateList options = viewModel.attachmentList;
        // Caps the list at 8 entries. At size 7 an eighth blank entry is added, and at size 8
        // nothing changes.
        if (options.size() < 8) {
          options.add("");
        }
        return Unit.INSTANCE;
      }
    }
  }

  public PollOptionsAction(CreatePollOrKudosViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }
}
