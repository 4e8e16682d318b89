/*
 * Receives the piracy checker's verdict and turns it into an integer on the view model's result
 * LiveData. A rejection posts 1 at once. An accepted check reads a JSON list of Base64 ids from
 * default shared preferences and compares each decoded id with the package of every installed
 * launcher activity. A match stores that package's launch intent on the view model and posts 4, no
 * match posts 3, and any exception posts 2. Because values are posted, observers receive them on
 * the main thread.
 */
package app.piracy

import android.app.Application
import android.content.Intent
import android.preference.PreferenceManager
import android.util.Base64
import com.github.javiersantos.piracychecker.callbacks.PiracyCheckerCallback
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError
import com.github.javiersantos.piracychecker.enums.PirateApp
import org.json.JSONObject

class PiracyCallback(val viewModel: PiracyCheckViewModel) : PiracyCheckerCallback() {
    override fun doNotAllow(error: PiracyCheckerError?, app: PirateApp?) {
        viewModel.result.postValue(1)
    }

    override fun allow() {
        val application = viewModel.getApplication<Application>()
        val result = viewModel.result

        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(application)
            val json = JSONObject(prefs.getString("apps", ""))
            val ids = json.getJSONArray("ids")
            val length = ids.length()
            var found = false
            var i = 0

            // Each stored id is a Base64-encoded package name; look for an installed launcher app with it.
            while (i < length) {
                val intent = Intent("android.intent.action.MAIN", null)
                intent.addCategory("android.intent.category.LAUNCHER")
                val resolveInfos = application.getPackageManager().queryIntentActivities(intent, 0)
                val b64 = Base64.decode(ids.getString(i), Base64.DEFAULT)
                val decoded = String(b64, Charsets.UTF_8)
                val iterator = resolveInfos.iterator()

                while(iterator.hasNext()) {
                    val resolveInfo = iterator.next()
                    // Every id is checked against every launcher activity, so several matches each
                    // overwrite launchIntent and post 4 again, and the last match wins.
                    if (decoded == resolveInfo.activityInfo.packageName) {
                        found = true
                        // If the package has no launch intent, !! throws and the catch below posts
                        // 2 instead.
                        viewModel.launchIntent = application.getPackageManager().getLaunchIntentForPackage(resolveInfo.activityInfo.packageName)!!
                        result.postValue(4)
                    }
                }

                ++i
            }

            if (!found) {
                result.postValue(3)
            }
        } catch(e: Exception) {
            e.printStackTrace()
            result.postValue(2)
        }
    }
}
