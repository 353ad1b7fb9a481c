package app.session

/** The signed-in session a create screen belongs to. */
class SessionScope
