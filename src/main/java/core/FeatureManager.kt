package core

import app.prefs.PreferencesStorage

/** Which features the user's instance and permissions allow. */
class FeatureManager(val storage: PreferencesStorage)
