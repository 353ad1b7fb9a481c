package dates

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/** Renders a time of day for today's messages, a date for older ones, in the user's locale. */
class DayRenderer {

    class Format(private val formatter: DateTimeFormatter) {
        fun format(time: DateTime): CharSequence = formatter.print(time)
    }

    val timeFormatter = Format(DateTimeFormat.shortTime())
    val dateFormatter = Format(DateTimeFormat.shortDate())
}
