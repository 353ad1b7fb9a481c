package core

import app.prefs.PreferencesStorage

/** Which features the user's instance and permissions allow, as the stored settings say. */
class FeatureManager(val store: PreferencesStorage) {

    val isNewsEnabled get() = store.settings.getBoolean("feature_news_enabled", false).get()

    val isStoriesEnabled get() = store.settings.getBoolean("feature_stories_enabled", false).get()

    val isTimeOffEnabled get() = store.settings.getBoolean("feature_time_off_enabled", false).get()

    val isContactsEnabled get() = store.settings.getBoolean("feature_contacts_enabled", false).get()

    fun isTimelineHidden() = store.settings.getBoolean("feature_timeline_hidden", false).get()

    // Sharing, bookmarks and comments are on unless the instance turns them off.
    fun isSharingEnabled() = store.settings.getBoolean("feature_sharing_enabled", true).get()

    fun isBookmarkingEnabled() = store.settings.getBoolean("feature_bookmarking_enabled", true).get()

    fun isCommentsEnabled() = store.settings.getBoolean("feature_comments_enabled", true).get()

    /** Channels can be selected in their list: to act on several at once, or to manage them. */
    fun canSelectChannels() = store.settings.getBoolean("feature_select_channels", false).get()

    fun canManageChannels() = store.settings.getBoolean("feature_manage_channels", false).get()
}
