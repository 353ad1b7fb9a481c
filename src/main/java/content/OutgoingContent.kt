package content

/** A request body; the subclasses say how it is produced. */
abstract class OutgoingContent
