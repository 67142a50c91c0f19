/*
 * Adapts a java.util.Random to Kotlin's Random through nextBits. The mask matters at 0 bits,
 * because a shift by 32 leaves the int unchanged.
 */
package app.random

import kotlin.random.Random

/**
 * A Kotlin [Random] drawing from the Java random that [impl] returns.
 */
abstract class AbstractPlatformRandom : Random() {
    abstract fun impl(): java.util.Random

    // The upper bitCount bits of one Java int; 0 bits gives 0.
    override fun nextBits(bitCount: Int): Int = impl().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
