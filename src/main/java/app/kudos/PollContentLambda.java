/*
 * Keeps the arguments of one PollContentKt.PollContent call and repeats that call with whatever
 * composer invoke receives. Eleven fields go back unchanged and in the captured order. The three
 * int fields carry the changed, default and extra flags. The Integer given to invoke is unboxed
 * but not used, so the flags come only from the fields.
 */
package app.kudos;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import analytics.AnalyticsTracker;
import app.content.ResourceProvider;
import repository.TranslationsRepository;
import app.links.BaseUrlResolver;
import app.poll.PollContentKt;
import app.prefs.UserPreferences;
import app.session.SessionScope;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PollContentLambda implements Function2 {
  public final String title;
  public final String subtitle;
  public final List items;
  public final ResourceProvider resources;
  public final UserPreferences preferences;
  public final BaseUrlResolver repository;
  public final AnalyticsTracker analytics;
  public final SessionScope scope;
  public final boolean enabled;
  public final TranslationsRepository uiState;
  /**
   * A second list besides items. items goes third in the call and options eleventh.
   */
  public final List options;
  public final int changed;
  public final int changedDefault;
  public final int flags;

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Throws ClassCastException if the first argument is not a Composer.
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).intValue();
    // flags is passed as captured. Only changed gets its lowest bit set, e.g. 8 becomes 9, and
    // both changed values go through updateChangedFlags. changedArg must be an Integer or the cast throws.
    PollContentKt.PollContent(title, subtitle, items, resources, preferences, repository, analytics, scope, enabled, uiState, options, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), RecomposeScopeImplKt.updateChangedFlags(changedDefault), flags);
    return Unit.INSTANCE;
  }

  /**
   * Parameter order equals field order equals PollContent argument order. Swapping same-typed
   * arguments, such as title and subtitle or items and options, would still compile and pass each
   * value to the wrong parameter.
   */
  public PollContentLambda(String title, String subtitle, List items, ResourceProvider resources, UserPreferences preferences, BaseUrlResolver repository, AnalyticsTracker analytics, SessionScope scope, boolean enabled, TranslationsRepository uiState, List options, int changed, int changedDefault, int flags) {
    this.title = title;
    this.subtitle = subtitle;
    this.items = items;
    this.resources = resources;
    this.preferences = preferences;
    this.repository = repository;
    this.analytics = analytics;
    this.scope = scope;
    this.enabled = enabled;
    this.uiState = uiState;
    this.options = options;
    this.changed = changed;
    this.changedDefault = changedDefault;
    this.flags = flags;
  }
}
