package c

import androidx.lifecycle.ViewModelProvider

/** A screen that makes its view models with a factory of its own. */
interface ViewModelProviderOwner {

    fun getViewModelFactory(): ViewModelProvider.Factory
}
