/*
 * Fixed-capacity last-in-first-out pool of arbitrary objects. release pushes onto the end of items
 * and acquire pops from it, with size counting the filled slots at the front. The capacity is set
 * once from maxPoolSize, which must be positive or construction throws IllegalArgumentException.
 * With poolType 0, release skips the duplicate check. Any other value makes release scan the
 * filled slots by identity and throw IllegalStateException if the instance is already pooled, so
 * release costs O(size).
 */
package app.pool

class ObjectPool(maxPoolSize: Int, val poolType: Int) {
    val items: Array<Any?>

    init {
        when(poolType) {
            0 -> {
                require((maxPoolSize > 0), { "The max pool size must be > 0" })
                this.items = arrayOfNulls(maxPoolSize)
            }
            else -> {
                require((maxPoolSize > 0)) { "The max pool size must be > 0" }
                this.items = arrayOfNulls(maxPoolSize)
            }
        }
    }

    var size: Int = 0

    fun acquire(): Any? {
        return when(poolType) {
            0 -> {
                if (size > 0) {
                    var lastIndex = (size - 1)
                    val instance = items.get(lastIndex)
                    // Nulling the slot keeps items[size..] empty, so the pool holds no reference
                    // to an object it has handed out.
                    items.set(lastIndex, null)
                    --size
                    instance
                } else {
                    null
                }
            }
            else -> {
                if (size > 0) {
                    val lastIndex = (size - 1)
                    val instance = items.get(lastIndex)
                    items.set(lastIndex, null)
                    --size
                    instance
                } else {
                    null
                }
            }
        }
    }

    fun release(instance: Any): Boolean {
        when(poolType) {
            0 -> {
                // A full pool returns false and the caller keeps the instance; with capacity 2 and
                // size 2, a third release is refused.
                if (size < items.size) {
                    items[size] = instance
                    ++size
                    return true
                } else {
                    return false
                }
            }
            else -> {
                var isInPool = false
                var i = 0
                while (i < size) {
                    // Identity comparison means an equal but distinct object is still accepted.
                    if (this.items[i] === instance) {
                        isInPool = true
                        break
                    }
                    ++i
                }
                check(!isInPool) { "Already in the pool!" }
                if (size < items.size) {
                    items[size] = instance
                    ++size
                    return true
                } else {
                    return false
                }
            }
        }
    }
}
