package core

import app.prefs.PreferencesStorage

/** Which features the user's instance and permissions allow, as the stored settings say. */
class FeatureManager(val store: PreferencesStorage) {

    val isNewsEnabled get() = store.settings.get("feature_news_enabled", false)

    val isStoriesEnabled get() = store.settings.get("feature_stories_enabled", false)

    val isTimeOffEnabled get() = store.settings.get("feature_time_off_enabled", false)

    val isContactsEnabled get() = store.settings.get("feature_contacts_enabled", false)

    fun isTimelineHidden() = store.settings.get("feature_timeline_hidden", false)

    // Sharing, bookmarks and comments are on unless the instance turns them off.
    fun isSharingEnabled() = store.settings.get("feature_sharing_enabled", true)

    fun isBookmarkingEnabled() = store.settings.get("feature_bookmarking_enabled", true)

    fun isCommentsEnabled() = store.settings.get("feature_comments_enabled", true)

    /** Channels can be selected in their list: to act on several at once, or to manage them. */
    fun canSelectChannels() = store.settings.get("feature_select_channels", false)

    fun canManageChannels() = store.settings.get("feature_manage_channels", false)
}
