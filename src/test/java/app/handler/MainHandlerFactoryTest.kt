/*
 * Checks that MainHandlerFactory.createMainHandler gives a handler whose messages are marked
 * asynchronous and whose callbacks run on the looper passed in.
 */
package app.handler

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainHandlerFactoryTest {
    @Test
    fun messagesAreAsynchronousAndRunOnTheLooper() {
        val looper = Looper.getMainLooper()
        val handler = MainHandlerFactory.createMainHandler(looper)
        var ranOn: Looper? = null
        val message = Message.obtain(handler) { ranOn = Looper.myLooper() }
        handler.sendMessage(message)
        // The flag is read right after sending, before the looper has run anything.
        assertTrue(message.isAsynchronous)
        // Robolectric's paused main looper runs queued messages only when idled, so ranOn stays
        // null until here.
        shadowOf(looper).idle()
        assertSame(looper, ranOn)
    }
}
