package tracking

/** Follows the chips a row shows. */
class ChipTracker
