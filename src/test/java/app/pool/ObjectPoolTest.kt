/*
 * Tests ObjectPool's behavior as its two constructor arguments shape it. The pool hands instances
 * back last-in first-out and gives null when empty. It refuses a release with false when full.
 * With a second argument of 1 it throws on a duplicate release, and with 0 it accepts one. A first
 * argument of 0 is rejected.
 */
package app.pool

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ObjectPoolTest {
    @Test
    fun acquireHandsBackTheLastReleasedFirst() {
        val pool = ObjectPool(2, 0)
        val first = Any()
        val second = Any()
        pool.release(first)
        pool.release(second)
        // The pool hands back the last released instance first, so second comes out before first.
        assertSame(second, pool.acquire())
        assertSame(first, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun errorPaths() {
        val instance = Any()
        val full = ObjectPool(1, 1)
        assertTrue(full.release(instance))
        // The pool is full after one release, so it refuses another with false instead of
        // throwing.
        assertFalse(full.release(Any()))
        assertSame(instance, full.acquire())
        assertNull(full.acquire())

        val unchecked = ObjectPool(2, 0)
        unchecked.release(instance)
        // With a second argument of 0, the same instance can be released twice and both calls
        // succeed.
        assertTrue(unchecked.release(instance))

        val checked = ObjectPool(2, 1)
        checked.release(instance)
        assertThrows(IllegalStateException::class.java) { checked.release(instance) }

        // A pool with a first argument of 0 is rejected when constructed.
        assertThrows(IllegalArgumentException::class.java) { ObjectPool(0, 0) }
    }
}
