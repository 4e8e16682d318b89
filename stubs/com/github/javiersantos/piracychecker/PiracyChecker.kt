// Stand-in for the piracy-checker library, which no registry here serves: only the members this app calls.
package com.github.javiersantos.piracychecker

import android.content.Context
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback
import com.github.javiersantos.piracychecker.enums.InstallerID
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError

class PiracyChecker(val j: Context?) {
    // The accepted installers.
    val e: MutableList<InstallerID> = ArrayList()
    var g: `PiracyChecker$callback$1`? = null
    var h: `PiracyChecker$callback$2`? = null

    // Ends the check: a verified install is allowed, any other is not.
    fun a(verified: Boolean) {
        if (verified) g?.a?.allow() else h?.a?.doNotAllow(PiracyCheckerError.INVALID_INSTALLER_ID, null)
    }
}

// Hands an allowed check on to its callback.
class `PiracyChecker$callback$1`(val a: PiracyCheckerCallback)

// Hands a rejected check on to its callback.
class `PiracyChecker$callback$2`(val a: PiracyCheckerCallback)
