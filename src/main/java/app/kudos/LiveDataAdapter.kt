/*
 * Bridges LiveData into Compose: a remembered state, seeded with the source's current value,
 * receives each emission that an observer bound to the composition's lifecycle owner sees.
 */
package app.kudos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** A LiveData's values as Compose state, observed while the composition's lifecycle is active. */
object LiveDataAdapter {
    @JvmStatic
    @Composable
    fun observeAsState(source: LiveData<*>): State<Any?> {
        val owner = LocalLifecycleOwner.current
        val state = remember(source) { mutableStateOf<Any?>(source.value) }
        DisposableEffect(source, owner) {
            val observer = Observer<Any?> { state.value = it }
            source.observe(owner, observer)
            // Removing the observer when source or owner changes, or when the effect leaves, keeps
            // an old pair from writing into the state.
            onDispose { source.removeObserver(observer) }
        }
        return state
    }
}
