package hk

import com.google.firebase.FirebaseApp

/** The default Firebase app, with the options the app reads. */
class h_2 private constructor(private val app: FirebaseApp) {

    class Options(@JvmField val g: String?)

    @JvmField
    val c = Options(app.options.projectId)

    /** Fails when the app has been deleted. */
    fun a() {
        app.name
    }

    companion object {
        @JvmStatic
        fun c() = h_2(FirebaseApp.getInstance())
    }
}
