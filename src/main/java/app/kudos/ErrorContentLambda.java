package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Repeats one PollOrKudosScreens.ErrorContent call with the captured navigator and flag.
 */
public final class ErrorContentLambda implements Function2 {
  public final PollTexts navigator;
  public final boolean enabled;
  public final int changed;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // The lowest bit is forced on before updateChangedFlags, e.g. 2 becomes 3.
    int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
    PollOrKudosScreens.ErrorContent(navigator, enabled, composer, updatedChanged);
    return Unit.INSTANCE;
  }

  public ErrorContentLambda(PollTexts navigator, boolean enabled, int changed) {
    this.navigator = navigator;
    this.enabled = enabled;
    this.changed = changed;
  }
}
