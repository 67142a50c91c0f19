/*
 * Supplies the calling thread's ThreadLocalRandom as the generator behind AbstractPlatformRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Random source using [ThreadLocalRandom.current].
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override fun impl(): Random {
        return ThreadLocalRandom.current()
    }
}
