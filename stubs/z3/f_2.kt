// Stand-in for the mobile ads SDK's AdSize (z3.f_2); f_2.i is the standard 320x50 dp banner.
package z3

class f_2(val width: Int, val height: Int) {
    companion object {
        val i = f_2(320, 50)
    }
}
