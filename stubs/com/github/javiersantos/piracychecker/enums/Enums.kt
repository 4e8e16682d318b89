// Stand-in for the piracy-checker library's enums: only the members this app calls.
package com.github.javiersantos.piracychecker.enums

// i lists the installer packages of one store, separated by '|'.
enum class InstallerID(val i: String) {
    /**
     * The library's enum also lists other stores, but this stub has only Google Play.
     */
    GOOGLE_PLAY("com.android.vending|com.google.android.feedback")
}

enum class PiracyCheckerError {
    INVALID_INSTALLER_ID
}

class PirateApp
