package colleague

import ag.Sender

/** A colleague in the recipients search, and whether the user picked them. */
data class SelectableColleague(val user: Sender, val isSelected: Boolean)
