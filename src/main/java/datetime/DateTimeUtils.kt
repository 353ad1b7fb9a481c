package datetime

import org.joda.time.DateTime

object DateTimeUtils {
    /** Whether both fall on the same day, in the first one's time zone. */
    @JvmStatic
    fun isSameDay(first: DateTime, second: DateTime) =
        first.withTimeAtStartOfDay().isEqual(second.withZone(first.zone).withTimeAtStartOfDay())
}
