package app.io

/** File and stream helpers. */
class IoUtils
