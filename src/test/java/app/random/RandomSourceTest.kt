/*
 * Samples ThreadLocalRandomSource many times to show each upper bound is exclusive. nextInt(5, 13)
 * yields exactly 5..12, nextLong(-7, 7) stays within -7..6, and nextBits(n) stays below 2^n, with
 * 0 bits giving 0.
 */
package app.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomSourceTest {
    @Test
    fun valuesStayInRangeAndCoverIt() {
        val random = ThreadLocalRandomSource()
        val ints = List(2000) { random.nextInt(5, 13) }
        assertEquals((5..12).toSet(), ints.toSet())
        val odd = List(2000) { random.nextInt(3, 9) }
        assertEquals((3..8).toSet(), odd.toSet())
        repeat(1000) {
            assertTrue(random.nextDouble() in 0.0..<1.0)
            assertTrue(random.nextLong(-7L, 7L) in -7L..6L)
        }
        assertEquals(0, random.nextBits(0))
        assertTrue(List(200) { random.nextBits(4) }.all { it in 0..15 })
    }
}
