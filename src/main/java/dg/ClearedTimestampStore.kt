package dg

import android.content.SharedPreferences

/** Where the times a chat's history was cleared are kept, by key. */
class ClearedTimestampStore(val preferences: SharedPreferences)

/** When a chat's history was cleared here and elsewhere; Long.MIN_VALUE where it never was. */
data class ClearedTimestamps(val lastCleared: Long, val lastClearedExternal: Long)
