package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import android.content.Context;

import analytics.AnalyticsTracker;
import app.content.ResourceProvider;
import repository.TranslationsRepository;
import app.links.BaseUrlResolver;
import app.prefs.UserPreferences;
import app.session.SessionScope;

import com.quaranix.messenger.android.feature.home.kudos.CreatePollOrKudosViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one PollOrKudosScreens.PollPost call, so the same call can be made again with a new composer.
 */
public final class CreatePollOrKudosScreenLambda implements Function2 {
  public final PollTexts navigator;
  public final CreatePollOrKudosViewModel viewModel;
  public final UserPreferences preferences;
  public final BaseUrlResolver repository;
  public final ResourceProvider resources;
  public final AnalyticsTracker analytics;
  public final String title;
  public final String subtitle;
  public final List items;
  public final Function0 onDismiss;
  public final SessionScope scope;
  public final TranslationsRepository uiState;
  public final Context context;
  public final Boolean enabled;
  public final int changed;
  public final int changedDefault;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // Arguments go back in the order they were captured. changed is passed with its lowest bit
    // set, e.g. 4 becomes 5, and changedDefault goes through updateChangedFlags without that bit. changedArg must
    // be an Integer or the cast throws.
    PollOrKudosScreens.PollPost(navigator, viewModel, preferences, repository, resources, analytics, title, subtitle, items, onDismiss, scope, uiState, context, enabled, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedDefault));
    return Unit.INSTANCE;
  }

  public CreatePollOrKudosScreenLambda(PollTexts navigator, CreatePollOrKudosViewModel viewModel, UserPreferences preferences, BaseUrlResolver repository, ResourceProvider resources, AnalyticsTracker analytics, String title, String subtitle, List items, Function0 onDismiss, SessionScope scope, TranslationsRepository uiState, Context context, Boolean enabled, int changed, int changedDefault) {
    this.navigator = navigator;
    this.viewModel = viewModel;
    this.preferences = preferences;
    this.repository = repository;
    this.resources = resources;
    this.analytics = analytics;
    this.title = title;
    this.subtitle = subtitle;
    this.items = items;
    this.onDismiss = onDismiss;
    this.scope = scope;
    this.uiState = uiState;
    this.context = context;
    this.enabled = enabled;
    this.changed = changed;
    this.changedDefault = changedDefault;
  }
}
