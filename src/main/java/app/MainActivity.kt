/*
 * Builds a PiracyCheckViewModel on the application, watches its result and starts the check,
 * opening the view model's launch intent on result 4.
 */
package app

import android.app.Activity
import android.os.Bundle
import app.piracy.PiracyCheckViewModel

// The start: runs the piracy check at launch and opens the stored app once it is found (result 4).
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = PiracyCheckViewModel(application)
        // observeForever has no lifecycle owner, so nothing here removes this observer.
        viewModel.result.observeForever { if (it == 4) startActivity(viewModel.launchIntent) }
        viewModel.startCheck()
    }
}
