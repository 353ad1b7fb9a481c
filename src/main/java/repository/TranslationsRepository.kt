/*
 * Reads the app's string resources through the given Resources, as plain text for the Translator
 * interface, formatted with arguments, or wrapped in LiveData.
 */
package repository

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hg.Translator

/** The app's texts in the user's language. */
class TranslationsRepository(private val resources: Resources) : Translator {

    /**
     * The LiveData holds the text read once at call time and does not update on its own.
     */
    fun translate(@StringRes id: Int): LiveData<String> = MutableLiveData(resources.getString(id))

    override fun getString(@StringRes id: Int): String = resources.getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = resources.getString(id, *formatArgs)

    fun getLiveString(@StringRes id: Int): LiveData<String> = translate(id)
}
