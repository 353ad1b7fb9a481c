package tracking

/** Text values as the properties of an analytics event. */
fun toEventProperties(values: Map<String, String>): Map<String, Any?> = LinkedHashMap<String, Any?>(values)
