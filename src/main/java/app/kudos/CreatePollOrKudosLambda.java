package app.kudos;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;
import androidx.navigation.compose.NavHostKt;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.State;

import app.actions.ShareActionLambda;
import app.share.ShareViewModel;
import app.theme.ThemeKt;

import com.quaranix.bodenetoptiker.engage.android.R;
import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders one layer of the screen, chosen by kind. The default kind wraps kind 1 in AppTheme. Kind
 * 1 wraps kind 0 in MaterialSurface.draw with a white color. Kind 0 draws the share content.
 */
public final class CreatePollOrKudosLambda implements Function2 {
  public final int kind;
  public final CreatePollOrKudosActivity activity;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Unit unit = Unit.INSTANCE;
    // Every branch does the same thing. changedArg must be a Number or the cast throws.
    switch (kind) {
      case 0:
        renderContent((Composer) composerArg, ((Number) changedArg).intValue());
        return unit;
      case 1:
        renderContent((Composer) composerArg, ((Number) changedArg).intValue());
        return unit;
      default:
        renderContent((Composer) composerArg, ((Number) changedArg).intValue());
        return unit;
    }
  }

  public final void renderContent(Composer composer, int changed) {
    int kind = this.kind;
    CreatePollOrKudosActivity activity = this.activity;
    switch (kind) {
      case 0: {
        // When the low two bits of changed equal 2 and the composer is skipping, the call returns without
        // drawing anything.
        if ((changed & 3) == 2) {
          Composer composerImpl = (Composer) composer;
          if (composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            return;
          }
        }
        NavHostController snackbarState = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 0);
        State state = LiveDataAdapter.observeAsState(((ShareViewModel) activity.lazyBinding.getValue()).shareState, composer, 0);
        Composer composerImpl = (Composer) composer;
        composerImpl.startReplaceGroup(-1227802525);
        // The non-short-circuit | makes all three calls run every time, not just until the first
        // one returns true.
        boolean value = composerImpl.changedInstance(activity) | composerImpl.changed(state) | composerImpl.changedInstance(snackbarState);
        Object remembered = composerImpl.rememberedValue();
        // The share callback is rebuilt only when one of those inputs changed or the stored value
        // is the empty sentinel (Composer.Companion.getEmpty()). Otherwise the earlier instance is reused.
        if (value || remembered == Composer.Companion.getEmpty()) {
          remembered = new ShareActionLambda(4, activity, snackbarState, state);
          composerImpl.updateRememberedValue(remembered);
        }
        Function1 onShare = (Function1) remembered;
        composerImpl.endReplaceGroup();
        NavHostKt.NavHost(snackbarState, "share_message", null, null, null, null, null, null, null, null, onShare, composer, 0, 0, 1020);
        return;
      }
      case 1:
        if ((changed & 3) == 2) {
          Composer composerImpl = (Composer) composer;
          if (composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            return;
          }
        }
        MaterialSurface.draw(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), null, ColorResources_androidKt.colorResource(R.color.white, composer, 6), 0L, null, 0.0f, (Function2) ComposableLambdaKt.rememberComposableLambda(-1979741558, true, new CreatePollOrKudosLambda(activity, 0), composer, 54), composer, 1572870, 58);
        return;
      default:
        if ((changed & 3) == 2) {
          Composer composerImpl = (Composer) composer;
          if (composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
            return;
          }
        }
        ThemeKt.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-898491834, true, new CreatePollOrKudosLambda(activity, 1), composer, 54), composer, 48, 1);
        return;
    }
  }

  public CreatePollOrKudosLambda(CreatePollOrKudosActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }
}
