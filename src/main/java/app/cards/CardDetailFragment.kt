package app.cards

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class CardDetailFragment : Fragment() {
    companion object {
        /** The delegated properties of the screen (it has none). */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = emptyArray()
    }
}
