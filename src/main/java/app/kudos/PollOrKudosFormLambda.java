/*
 * invoke is the only method that does work. It casts its first argument to Composer and unboxes
 * the second only as a type check. It then forwards the thirteen captured values and the composer
 * to PollOrKudosScreens.PollOrKudosForm. The recomposition flags come from the captured fields,
 * not from the value passed to invoke, so each repeat reuses the flags of the first call.
 */
package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;

import android.content.Context;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures the arguments of one PollOrKudosScreens.PollOrKudosForm call, so it can be made again with another composer.
 */
public final class PollOrKudosFormLambda implements Function2 {
  public final PollTexts navigator;
  public final Context context;
  /**
   * One of two booleans: enabled goes third in the call and expanded goes tenth. Swapping them
   * still compiles.
   */
  public final boolean enabled;
  public final List items;
  public final String title;
  public final String subtitle;
  public final CreatePollOrKudosViewModel viewModel;
  /**
   * Both callbacks are forwarded untouched, and this class never calls them itself.
   */
  public final Function4 onSubmit;
  public final Function3 onCancel;
  public final boolean expanded;
  public final List options;
  public final int changed;
  public final int changedDefault;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Throws ClassCastException if the first argument is not a Composer.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // The order must match PollOrKudosScreens.PollOrKudosForm. changed gets its lowest bit set before updateChangedFlags, e.g. 0 becomes
    // 1. changedDefault passes through updateChangedFlags without the extra bit.
    PollOrKudosScreens.PollOrKudosForm(navigator, context, enabled, items, title, subtitle, viewModel, onSubmit, onCancel, expanded, options, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedDefault));
    return Unit.INSTANCE;
  }

  /**
   * Parameter order mirrors field order and the PollOrKudosForm argument order. Changing the
   * form's signature means updating the constructor, the fields and the call in invoke together.
   */
  public PollOrKudosFormLambda(PollTexts navigator, Context context, boolean enabled, List items, String title, String subtitle, CreatePollOrKudosViewModel viewModel, Function4 onSubmit, Function3 onCancel, boolean expanded, List options, int changed, int changedDefault) {
    this.navigator = navigator;
    this.context = context;
    this.enabled = enabled;
    this.items = items;
    this.title = title;
    this.subtitle = subtitle;
    this.viewModel = viewModel;
    this.onSubmit = onSubmit;
    this.onCancel = onCancel;
    this.expanded = expanded;
    this.options = options;
    this.changed = changed;
    this.changedDefault = changedDefault;
  }
}
