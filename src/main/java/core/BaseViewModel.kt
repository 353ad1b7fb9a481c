package core

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import repository.TranslationsRepository

/** The base of the app's view models: the texts they show. */
open class BaseViewModel(private val translationsRepository: TranslationsRepository) : ViewModel() {

    fun translation(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)

    fun translate(@StringRes id: Int): LiveData<String> = translationsRepository.translate(id)
}
