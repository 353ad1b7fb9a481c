package up

/** Hands out an object of the graph. */
typealias a_2<T> = javax.inject.Provider<T>
