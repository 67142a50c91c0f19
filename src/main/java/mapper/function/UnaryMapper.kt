package mapper.function

/**
 * Maps one P1 input to one R result.
 */
interface UnaryMapper<P1,R>:j9.c_2<R>{
     fun map(input:P1):R
 }
