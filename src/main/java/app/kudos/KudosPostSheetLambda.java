/*
 * Holds fifteen captured values and, each time invoke runs, hands them to
 * PollOrKudosScreens.KudosPostSheet together with the composer it receives. The Integer passed to
 * invoke is unboxed, so a non-Integer throws, but its value is not used. The recomposition flags
 * therefore come only from the captured changed and changedDefault. Nothing in the class mutates
 * state: every field is final and set once in the constructor.
 */
package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function3;

import analytics.AnalyticsTracker;
import app.content.ResourceProvider;
import repository.TranslationsRepository;
import app.images.ImageProvider;
import app.links.BaseUrlResolver;
import app.prefs.UserPreferences;
import app.session.SessionScope;
import app.sheet.BottomSheetController;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Stores the arguments of one PollOrKudosScreens.KudosPostSheet call, so the call can be repeated with a later composer.
 */
public final class KudosPostSheetLambda implements Function2 {
  public final CreatePollOrKudosViewModel viewModel;
  public final UserPreferences preferences;
  public final BaseUrlResolver repository;
  public final ResourceProvider resources;
  public final AnalyticsTracker analytics;
  public final SessionScope scope;
  public final TranslationsRepository uiState;
  public final ImageProvider imageLoader;
  public final boolean enabled;
  public final BottomSheetController sheetState;
  /**
   * The three callbacks are forwarded untouched, and this class never calls them itself.
   */
  public final Function4 onSubmit;
  public final Function3 onCancel;
  public final Function0 onDismiss;
  /**
   * Bit flags from the first call. Each repeat reuses them rather than taking new ones.
   */
  public final int changed;
  public final int changedDefault;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Throws ClassCastException if the first argument is not a Composer.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // The argument order must match PollOrKudosScreens.KudosPostSheet. changed is passed with its lowest bit set, e.g. 6
    // becomes 7, and changedDefault goes through updateChangedFlags without it. changedArg must be an Integer or
    // the cast throws.
    PollOrKudosScreens.KudosPostSheet(viewModel, preferences, repository, resources, analytics, scope, uiState, imageLoader, enabled, sheetState, onSubmit, onCancel, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedDefault));
    return Unit.INSTANCE;
  }

  /**
   * Parameter order matches field order and the KudosPostSheet argument order. A change to the
   * sheet signature needs all three updated together, and two same-typed values swapped here would
   * still compile.
   */
  public KudosPostSheetLambda(CreatePollOrKudosViewModel viewModel, UserPreferences preferences, BaseUrlResolver repository, ResourceProvider resources, AnalyticsTracker analytics, SessionScope scope, TranslationsRepository uiState, ImageProvider imageLoader, boolean enabled, BottomSheetController sheetState, Function4 onSubmit, Function3 onCancel, Function0 onDismiss, int changed, int changedDefault) {
    this.viewModel = viewModel;
    this.preferences = preferences;
    this.repository = repository;
    this.resources = resources;
    this.analytics = analytics;
    this.scope = scope;
    this.uiState = uiState;
    this.imageLoader = imageLoader;
    this.enabled = enabled;
    this.sheetState = sheetState;
    this.onSubmit = onSubmit;
    this.onCancel = onCancel;
    this.onDismiss = onDismiss;
    this.changed = changed;
    this.changedDefault = changedDefault;
  }
}
