/*
 * Robolectric tests that launch MainActivity through setup() and check which activity, if any, it
 * started. The @Before step gives stored.app a launcher activity and records it as stored, so the
 * tests differ only in whether the store installed this app.
 */
package app

import app.piracy.installFromStore
import app.piracy.installLauncherApp
import app.piracy.storeApps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun storeAnInstalledApp() {
        installLauncherApp("stored.app")
        storeApps("stored.app")
    }

    /**
     * nextStartedActivity hands back the next intent the activity started, or null when it started
     * none.
     */
    private fun startedByLaunch() = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity

    @Test
    fun opensTheStoredAppWhenTheStoreInstalledThisOne() {
        // installFromStore marks this app's own package name, so the test first confirms which
        // package that is.
        assertEquals("app.program", RuntimeEnvironment.getApplication().packageName)
        installFromStore()
        assertEquals("stored.app", startedByLaunch().component!!.packageName)
    }

    @Test
    fun startsNothingOtherwise() {
        assertNull(startedByLaunch())
    }
}
