package app.sections

import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

class SectionFragment : Fragment() {
    companion object {
        /** The delegated properties of the screen (it has none). */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = emptyArray()
    }
}
