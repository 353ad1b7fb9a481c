package app.cards

import androidx.fragment.app.Fragment

class CardListFragment : Fragment() {
    companion object {
        /** The list shown when none is named. */
        const val DEFAULT_ID = 0
    }
}
