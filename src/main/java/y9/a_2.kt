package y9

import kotlin.random.Random

/**
 * A Kotlin [Random] drawing from the Java random that [c] returns.
 */
abstract class a_2 : Random() {
    abstract fun c(): java.util.Random

    // The upper bitCount bits of one Java int; 0 bits gives 0.
    override fun nextBits(bitCount: Int): Int = c().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)
}
