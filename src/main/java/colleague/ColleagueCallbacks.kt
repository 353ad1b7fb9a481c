package colleague

/** What a colleague row does when tapped: adds or removes the colleague. */
class ColleagueCallbacks(val onToggle: (SelectableColleague) -> Unit)
