package mg

import errors.ErrorHandler

/** Reports the errors of a view model's work. */
class ViewModelErrorHandler(private val errorHandler: ErrorHandler) {

    fun handleError(error: Throwable) = errorHandler.handle(error)
}
