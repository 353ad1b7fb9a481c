package app.links

/** Where a request to the server stands. */
enum class RequestState { IDLE, LOADING, SUCCESS, ERROR }
