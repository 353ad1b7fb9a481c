package app.files

import android.content.Context
import app.coroutines.CoroutineDispatchers
import app.io.IoUtils
import app.prefs.PreferencesStorage
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/** The files the app keeps: their records in the database and their copies in the app's folders. */
class FileRepository(
    private val context: Context,
    private val ioUtils: IoUtils,
    private val database: CoyoDatabase,
    private val fileSharedPreferences: PreferencesStorage,
    private val coroutineDispatchers: CoroutineDispatchers,
)
