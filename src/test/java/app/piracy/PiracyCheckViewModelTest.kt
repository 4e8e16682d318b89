/*
 * Tests that drive PiracyCheckViewModel through its four results by changing three pieces of
 * Robolectric state: the installer of this app, the launcher activities that exist and the stored
 * app list. MainActivityTest uses the same top-level helpers. check() builds a fresh view model
 * each time and runs the main looper so the result is settled before it is read.
 */
package app.piracy

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.preference.PreferenceManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Base64

// Test setup alone: marks this app as installed by the store.
fun installFromStore() {
    val app = RuntimeEnvironment.getApplication()
    // Sets the installer to the Play Store package, which is the first entry of the stub's
    // GOOGLE_PLAY installer list.
    app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
}

fun installLauncherApp(packageName: String) {
    val component = ComponentName(packageName, "$packageName.Main")
    val packageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    packageManager.addActivityIfNotPresent(component)
    // The ACTION_MAIN filter with CATEGORY_LAUNCHER lets the component be found as a launch
    // target, and the launch test expects its class name to be the package name plus .Main.
    packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}

fun storeApps(vararg packageNames: String) {
    // Each package name is Base64-encoded from its bytes before it goes into the ids array.
    val ids = JSONArray(packageNames.map { Base64.getEncoder().encodeToString(it.toByteArray()) })
    // Stores {"ids":[...]} as a string under the key apps. commit() writes synchronously, so the
    // next check already sees it.
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putString("apps", JSONObject().put("ids", ids).toString()).commit()
}

@RunWith(RobolectricTestRunner::class)
class PiracyCheckViewModelTest {
    private fun check(): PiracyCheckViewModel {
        val viewModel = PiracyCheckViewModel(RuntimeEnvironment.getApplication())
        viewModel.startCheck()
        // Without idling, the result could still be unset when it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }

    @Test
    fun anInstallNotFromTheStoreIsRejected() {
        installLauncherApp("stored.app")
        storeApps("stored.app")
        // Result 1: an installed, stored app is not enough when the store did not install this
        // app.
        assertEquals(1, check().result.value)
    }

    @Test
    fun anAllowedInstallOpensTheStoredApp() {
        installFromStore()
        // The state builds up within one test. Result 2 comes with nothing stored, 3 when
        // stored.app is stored but only other.app is installed, and 4 once stored.app has a
        // launcher activity.
        assertEquals(2, check().result.value)

        installLauncherApp("other.app")
        storeApps("stored.app")
        assertEquals(3, check().result.value)

        installLauncherApp("stored.app")
        val viewModel = check()
        assertEquals(4, viewModel.result.value)
        assertEquals(ComponentName("stored.app", "stored.app.Main"), viewModel.launchIntent!!.component)
    }
}
