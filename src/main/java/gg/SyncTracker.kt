package gg

/** Whether a sync or load is under way: reset when one starts, stopped when it ends. */
class SyncTracker {

    var running = false
        private set

    fun reset() {
        running = true
    }

    fun stop() {
        running = false
    }
}
