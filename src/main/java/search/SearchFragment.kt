/*
 * Builds its view in code as a single EditText whose text changes go to a TextWatcherAdapter given
 * this fragment and case 1.
 */
package search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import app.kudos.TextWatcherAdapter
import com.quaranix.messenger.android.feature.search.SearchViewModel
import pc.BaseFragment

/** The search field; what is typed becomes the search term. */
class SearchFragment : BaseFragment(0) {

    /**
     * Scoped to this fragment by viewModels(), so it is created on first access and lives as long
     * as the fragment.
     */
    private val viewModel: SearchViewModel by viewModels()

    /**
     * Gives code holding the fragment that same instance.
     */
    fun viewModel() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EditText(requireContext()).apply { addTextChangedListener(TextWatcherAdapter(this@SearchFragment, 1)) }
}
