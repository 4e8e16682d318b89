// Stand-in for the piracy-checker library's callback: only the members this app calls.
package com.github.javiersantos.piracychecker.callbacks

import com.github.javiersantos.piracychecker.enums.PiracyCheckerError
import com.github.javiersantos.piracychecker.enums.PirateApp

/**
 * The library's callback also has an overridable onError method, which this stub leaves out.
 */
abstract class PiracyCheckerCallback {
    abstract fun allow()

    abstract fun doNotAllow(error: PiracyCheckerError?, app: PirateApp?)
}
