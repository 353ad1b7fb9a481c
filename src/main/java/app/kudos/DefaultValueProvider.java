/*
 * Produces a value chosen by kind: spacing decorations for grids and lists, adapters, a search
 * result fragment, placeholder model objects built from blank and zero values, or a coroutine
 * dispatcher. Kinds 0, 1, 5, 7, 11, 16 and 26 return Unit. Each call to invoke evaluates its
 * branch again, so the branches that use new return a separate object every time.
 */
package app.kudos;

import kotlin.collections.CollectionsKt;
import app.cards.CardDetailFragment;
import app.cards.CardListFragment;
import app.content.ContentFragment;
import app.decoration.GridSpacingDecoration;
import app.decoration.LinearSpacingDecoration;
import app.editor.EditorState;
import app.links.DisplayUtils;
import app.model.Author;
import app.model.AuthorCreator;
import app.model.BlogPost;
import app.model.Channel;
import app.model.Label;
import app.model.PostTarget;
import app.model.ReadMarker;
import app.model.Topic;
import app.model.TopicChannel;
import app.search.SearchAdapter;
import app.search.SearchFragment;
import app.search.SearchResultFragment;
import app.sections.SectionAdapter;
import app.sections.SectionFragment;

import com.quaranix.messenger.android.feature.search.SearchActivity;
import com.quaranix.messenger.android.io.model.receive.AppNavigation;
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse;
import com.quaranix.messenger.android.io.model.receive.AppResponse;
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse;
import com.quaranix.messenger.android.io.model.receive.Category;
import com.quaranix.messenger.android.io.model.receive.ImageUrls;
import com.quaranix.messenger.android.io.model.receive.StoryTargetItemResponse;
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse;
import com.quaranix.messenger.android.io.persistence.data.Community;
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus;
import com.quaranix.messenger.android.io.persistence.data.Page;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.Dispatchers;

public final class DefaultValueProvider implements Function0 {
  /**
   * Fixed at construction. Values 0 through 28 have their own case, and every other value,
   * negative ones included, falls to the IO dispatcher.
   */
  public final int kind;

  @Override
  public final Object invoke() {
    // Boxed zero shared by the Long parameters of the Community, BlogPost and Page placeholders.
    Long l = 0L;
    Unit unit = Unit.INSTANCE;
    switch (kind) {
      case 0:
        return unit;
      case 1:
        return unit;
      case 2: {
        int defaultId = CardListFragment.DEFAULT_ID;
        // 12 dp converted to pixels through DisplayUtils.dpToPx. Cases 4 and 6 build the same
        // spacing with 6 and false as the last two arguments.
        return new GridSpacingDecoration(DisplayUtils.dpToPx(12), 4, true);
      }
      case 3: {
        int defaultId = CardListFragment.DEFAULT_ID;
        // Linear spacing of 8 dp with a zero second spacing.
        return new LinearSpacingDecoration(DisplayUtils.dpToPx(8), DisplayUtils.dpToPx(0), false);
      }
      case 4: {
        KProperty[] arr4 = CardDetailFragment.delegatedProperties;
        return new GridSpacingDecoration(DisplayUtils.dpToPx(12), 6, false);
      }
      case 5: {
        KProperty[] arr5 = ContentFragment.delegatedProperties;
        return unit;
      }
      case 6: {
        KProperty[] arr6 = ContentFragment.delegatedProperties;
        return new GridSpacingDecoration(DisplayUtils.dpToPx(12), 6, false);
      }
      case 7:
        return unit;
      case 8: {
        KProperty[] arr8 = SectionFragment.delegatedProperties;
        return new SectionAdapter();
      }
      case 9: {
        KProperty[] arr9 = SearchActivity.delegatedProperties;
        return new SearchAdapter();
      }
      case 10: {
        KProperty[] arr10 = SearchFragment.delegatedProperties;
        SearchResultFragment fragment = new SearchResultFragment();
        // results starts as an empty ArrayList, so code reading it sees an empty list rather than
        // null.
        fragment.results = new ArrayList<>();
        return fragment;
      }
      case 11:
        return unit;
      case 12: {
        Author.CREATOR.getClass();
        Author author = AuthorCreator.empty();
        PostTarget.CREATOR.getClass();
        PostTarget target = PostTarget.EMPTY;
        // Pairs the empty Author from AuthorCreator with PostTarget.EMPTY and a null third
        // argument.
        return new EditorState(author, target, null);
      }
      case 13:
        return AppResponse.provide();
      case 14:
        return StoryTargetItemResponse.provide();
      case 15:
        return TimelineItemResponse.provide();
      case 16:
        return unit;
      case 17: {
        // Topic.DEFAULT and Channel.DEFAULT are read through getValue and cast before being
        // paired.
        Topic topic = (Topic) Topic.DEFAULT.getValue();
        Channel channel = (Channel) Channel.DEFAULT.getValue();
        return new TopicChannel(topic, channel);
      }
      case 18:
        return new Topic("", null, "");
      case 19:
        return new Author("", null, null, null, 0L, null, null, null, null);
      case 20:
        // Placeholder Community made of blank strings, zero Longs, Boolean.TRUE,
        // MembershipStatus.NONE and one-element lists holding a blank Category, AppNavigation and
        // AppResponse. The trailing int arguments are passed as they stand.
        return new Community("", "", "", l, "", "", "", l, l, "", "", "", "", Boolean.TRUE, CollectionsKt.listOf(new Category("", "")), new ImageUrls("", ""), "", MembershipStatus.NONE, true, CollectionsKt.listOf(new AppNavigation("", CollectionsKt.listOf(""))), CollectionsKt.listOf(new AppResponse(null, "", null, null, null, false, null, null, null, null, null, new AppPermissionResponse(null, null, null, null, null, 31, null), null, new AppSettingsResponse(Boolean.TRUE, "", "", null, null, 24, null), null, 22493, null)), false, 0, null, null, 31457280, null);
      case 21: {
        Object channelDefault = Channel.DEFAULT;
        return new Channel("", "", null, null, 0L, false, 954);
      }
      case 22:
        return new Label("", "");
      case 23: {
        Object companion = ReadMarker.Companion;
        Author.CREATOR.getClass();
        String authorId = AuthorCreator.empty().id;
        // Both positions start at Long.MIN_VALUE, so any other long compares greater. The author
        // id comes from the empty Author.
        return new ReadMarker(Long.MIN_VALUE, Long.MIN_VALUE, authorId);
      }
      case 24:
        // Placeholder BlogPost with blank strings, zero Longs and Boolean.TRUE. The remaining
        // arguments are null, false or the ints as written.
        return new BlogPost("", "", "", "", "", "", "", Boolean.TRUE, "", "", "", l, l, l, null, null, null, false, null, null, false, null, null, null, null, 0, null, false, null, false, false, false, null, null, null, -16384, 127);
      case 25:
        // Page placeholder built in the same pattern as the case 20 Community, from blank strings,
        // zero Longs and the same one-element nested lists.
        return new Page("", "", "", l, "", "", "", l, l, "", "", "", "", Boolean.TRUE, CollectionsKt.listOf(new Category("", "")), new ImageUrls("", ""), "", "", l, true, CollectionsKt.listOf(new AppNavigation("", CollectionsKt.listOf(""))), CollectionsKt.listOf(new AppResponse(null, "", null, null, null, false, null, null, null, null, null, new AppPermissionResponse(null, null, null, null, null, 31, null), null, new AppSettingsResponse(Boolean.TRUE, "", "", null, null, 24, null), null, 22493, null)), false, false, null, null, null, 130023424, null);
      case 26:
        return unit;
      case 27:
        // Kinds 27 and 28 return the Main and Default dispatchers. The default branch returns IO.
        return Dispatchers.getMain();
      case 28:
        return Dispatchers.getDefault();
      default:
        return Dispatchers.getIO();
    }
  }

  public DefaultValueProvider(int kind) {
    this.kind = kind;
  }
}
