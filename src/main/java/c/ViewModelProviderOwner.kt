package c

import k6.ViewModelFactory

/** A screen that makes its view models with a factory of its own. */
interface ViewModelProviderOwner {

    fun getViewModelFactory(): ViewModelFactory
}
