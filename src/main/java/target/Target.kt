package target

/** Where a loaded image goes. */
interface Target
