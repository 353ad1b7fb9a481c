/*
 * Replays one of two composable calls with captured arguments. Kind 0 calls
 * PollOrKudosScreens.LoadingIndicator with flag and a Modifier, and any other kind calls
 * ThemeKt.AppTheme with flag and a content lambda. Both branches unbox the incoming changed value
 * without using it and take their flags from the captured fields instead.
 */
package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.theme.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * content must match kind: an Modifier for kind 0 and a Function2 for any other kind, otherwise the
 * cast throws.
 */
public final class ConditionalContentLambda implements Function2 {
  public final int kind;
  public final boolean flag;
  public final Object content;
  public final int changed;
  public final int changedDefault;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Unit unit = Unit.INSTANCE;
    switch (kind) {
      case 0: {
        Modifier modifier = (Modifier) content;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The lowest bit of the captured changed is forced on before updateChangedFlags, e.g. 4
        // becomes 5. changedDefault is passed as captured.
        PollOrKudosScreens.LoadingIndicator(flag, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
        return unit;
      }
      default: {
        Function2 body = (Function2) content;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        ThemeKt.AppTheme(flag, body, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), changedDefault);
        return unit;
      }
    }
  }

  /**
   * kind comes last in the parameter list but selects the branch in invoke.
   */
  public ConditionalContentLambda(boolean flag, Object content, int changed, int changedDefault, int kind) {
    this.kind = kind;
    this.flag = flag;
    this.content = content;
    this.changed = changed;
    this.changedDefault = changedDefault;
  }
}
