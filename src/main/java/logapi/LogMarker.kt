package logapi

/** A named tag a log call can carry. */
interface LogMarker
