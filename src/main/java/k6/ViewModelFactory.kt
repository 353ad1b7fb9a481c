package k6

/** Makes view models. */
typealias ViewModelFactory = androidx.lifecycle.ViewModelProvider.Factory
