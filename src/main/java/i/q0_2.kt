package i

import android.content.Context
import android.content.pm.PackageManager
import com.quaranix.messenger.android.CoyoApplication
import com.scottyab.rootbeer.RootBeer

/** RootBeer's root checks, in the forms the launcher calls them. */
class q0_2(private val context: Context) {

    private val rootBeer = RootBeer(context)

    /** Whether RootBeer logs its checks. */
    @JvmField
    var e = false

    /** Whether any of the packages is installed. */
    fun q(packages: ArrayList<String?>) = packages.filterNotNull().any { name ->
        try {
            context.packageManager.getPackageInfo(name, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun k() = rootBeer.checkForRootNative()

    companion object {
        private val checks get() = RootBeer(CoyoApplication.instance)

        @JvmStatic fun h(binary: String) = checks.checkForBinary(binary)
        @JvmStatic fun i() = checks.checkForDangerousProps()
        @JvmStatic fun j() = checks.checkForRWPaths()
        @JvmStatic fun l() = checks.checkSuExists()
    }
}
