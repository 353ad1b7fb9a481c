package com.quaranix.messenger.android.feature.bookmark

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.search.SearchAdapter
import base.BaseActivity
import kotlinx.coroutines.CoroutineScope

/** The user's saved bookmarks. */
class SavedBookmarkActivity : BaseActivity() {

    val bookMarkAdapterFactory = BookmarkAdapterFactory()
}

/** Builds the bookmarks list's adapter for a screen. */
class BookmarkAdapterFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        activity: Activity,
        scope: CoroutineScope,
        decoration: RecyclerView.ItemDecoration,
        host: Context,
    ) = BookmarkAdapter(decoration)
}

/** The bookmarks' titles, spaced by the decoration of the list that shows them. */
class BookmarkAdapter(private val decoration: RecyclerView.ItemDecoration) : SearchAdapter() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = recyclerView.addItemDecoration(decoration)

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = recyclerView.removeItemDecoration(decoration)
}
