/*
 * Runs a piracy check that accepts only Google Play as installer, with both outcomes routed to
 * PiracyCallback, which writes to result and launchIntent. startCheck adds GOOGLE_PLAY to
 * piracyChecker.e, assigns both callback wrappers, then performs the installer test itself. It
 * reads this app's installer package name and compares it with every package the accepted
 * installer ids list. A match calls piracyChecker.a(true). A null context or a mismatch reports
 * INVALID_INSTALLER_ID through the doNotAllow callback instead.
 */
package app.piracy

import android.app.Application
import android.content.Intent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.`PiracyChecker$callback$1`
import com.github.javiersantos.piracychecker.`PiracyChecker$callback$2`
import com.github.javiersantos.piracychecker.enums.InstallerID
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError

class PiracyCheckViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Observed by the UI and posted from PiracyCallback with values 1 to 4.
     */
    val result: MutableLiveData<Int> = MutableLiveData()
    var launchIntent: Intent? = null

    fun startCheck() {
        val application = getApplication<Application>().applicationContext
        val piracyChecker = PiracyChecker(application)
        val installerIds = piracyChecker.e
        installerIds.addAll(listOf(InstallerID.GOOGLE_PLAY))
        val callback = PiracyCallback(this)
        piracyChecker.g = `PiracyChecker$callback$1`(callback)
        piracyChecker.h = `PiracyChecker$callback$2`(callback)
        if (installerIds.isNotEmpty()) {
            val context = piracyChecker.j
            if (context != null) {
                // Collect every accepted installer package; an entry may list several separated by '|'.
                val validInstallers = ArrayList<String>()
                val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
                for (id in installerIds) {
                    val text = id.i
                    // For example, the text "a|b|" splits into "a", "b" and a trailing empty
                    // piece, which dropLastWhile removes.
                    val packages = if (text.contains("|")) {
                        ArrayList(listOf(*text.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
                    } else {
                        ArrayList(listOf(text))
                    }
                    validInstallers.addAll(packages)
                }
                // A null installer name never matches, so that case also falls through to the
                // doNotAllow path.
                if (installerPackageName != null && validInstallers.contains(installerPackageName)) {
                    piracyChecker.a(true)
                    return
                }
            }
            val doNotAllowCallback = piracyChecker.h
            if (doNotAllowCallback != null) {
                doNotAllowCallback.a.doNotAllow(PiracyCheckerError.INVALID_INSTALLER_ID, null)
            }
            return
        }
        // With no installer ids to test, the check goes straight to a(true).
        piracyChecker.a(true)
    }
}
