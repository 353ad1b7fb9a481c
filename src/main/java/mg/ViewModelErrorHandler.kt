package mg

import errors.ErrorHandler

/** Reports the errors of a view model's work. */
class ViewModelErrorHandler : ErrorHandler() {

    fun handleError(error: Throwable) = handle(error)
}
