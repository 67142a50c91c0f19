/*
 * Declares a three-input mapper that combines its arguments into one result.
 */
package mapper.function

interface TernaryMapper<P1,P2,P3,R>:Function<R>{
    fun combine(
        first: P1,
        second:P2,
        third:P3
    ):R
}
