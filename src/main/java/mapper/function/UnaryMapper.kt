/*
 * Declares a single-input mapper that converts one value into a result.
 */
package mapper.function

interface UnaryMapper<P1,R>:Function<R>{
     fun map(input:P1):R
 }
