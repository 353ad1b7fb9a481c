/*
 * Holds a case number, a receiver and two arguments; invoke casts all three to the types the
 * chosen case expects and runs one action. The actions are submitting a search query, navigating
 * to a target, reporting a link with a category, and reading two stored cleared timestamps.
 * Mismatched types throw ClassCastException at the casts, and any case number other than 0, 1 or 2
 * takes the timestamp branch.
 */
package unnamed

import androidx.compose.runtime.State
import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LaunchpadLink
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import dg.ClearedTimestampStore
import dg.ClearedTimestamps
import fe.QueryHandler

class MultiArgActionDispatcher(
    @JvmField val caseId: Int,
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : () -> Any? {
    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                with(receiver as List<*>) {
                    firstArg as QueryHandler
                    secondArg as State<*>
                    if (isNotEmpty()) {
                        // Submits only when the receiver list is non-empty, and the state's value
                        // must be a String.
                        firstArg.submitQuery(secondArg.value as String)
                    }
                }
                return Unit
            }
            1 -> {
                with(receiver as CommentsFragment) {
                    firstArg as FileDetailsActivity
                    secondArg as FileDetails
                    // Navigates from the given activity to the target named by the file's
                    // targetType and id, using the fragment's navigator.
                    navigator.navigateToTarget(
                        firstArg,
                        secondArg.targetType,
                        secondArg.id
                    )
                }
                return Unit
            }
            2 -> {
                with(receiver as LaunchpadLink) {
                    firstArg as (LaunchpadLink, String) -> Any?
                    secondArg as String
                    // Links without a url are skipped. For the category, a favorite link in the
                    // section named My favorites gives favorites. Otherwise a linkType of personal
                    // gives personal, and every other link, including a favorite in another
                    // section, gives company.
                    if (url != null) {
                        firstArg.invoke(
                            this,
                            when {
                                favorite && secondArg == "My favorites" -> "favorites"
                                linkType == "personal" -> "personal"
                                else -> "company"
                            }
                        )
                    }
                }
                return Unit
            }
            else -> return with(receiver as ClearedTimestampStore) {
                firstArg as String
                secondArg as String

                // Long.MIN_VALUE is the default when no timestamp has been stored
                val lastClearedTimestamp = preferences.getLong(firstArg, Long.MIN_VALUE)
                val lastClearedExternalTimestamp = preferences.getLong(secondArg, Long.MIN_VALUE)

                when {
                    // Returns null only when both stored values are negative, which includes both
                    // keys being unset. If either value is zero or positive, both are returned.
                    // Example: a stored 1000 and a missing second key give ClearedTimestamps(1000,
                    // Long.MIN_VALUE).
                    lastClearedTimestamp < 0 && lastClearedExternalTimestamp < 0 -> null
                    else -> ClearedTimestamps(lastClearedTimestamp, lastClearedExternalTimestamp)
                }
            }
        }
    }
}
