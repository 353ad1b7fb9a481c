package core

import app.prefs.PreferencesStorage

/** Which features the user's instance and permissions allow, as the stored settings say. */
class FeatureManager(val storage: PreferencesStorage) {

    val isNewsEnabled get() = storage.settings.get("feature_news_enabled", false)

    val isStoriesEnabled get() = storage.settings.get("feature_stories_enabled", false)

    val isTimeOffEnabled get() = storage.settings.get("feature_time_off_enabled", false)

    val isContactsEnabled get() = storage.settings.get("feature_contacts_enabled", false)

    fun isTimelineHidden() = storage.settings.get("feature_timeline_hidden", false)
}
