package chips

/** How a poll option's chip looks. */
class ChipModifier
