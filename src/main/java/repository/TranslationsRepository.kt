package repository

import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The app's texts in the user's language. */
class TranslationsRepository(private val resources: Resources) {

    fun translate(@StringRes id: Int): LiveData<String> = MutableLiveData(resources.getString(id))
}
