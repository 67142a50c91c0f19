package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import y9.a_2

/**
 * Random source using [ThreadLocalRandom.current].
 */
class ThreadLocalRandomSource : a_2() {
    /**
     * Returns the calling thread's instance; don't hand it to other threads.
     */
    override fun c(): Random {
        return ThreadLocalRandom.current()
    }
}
