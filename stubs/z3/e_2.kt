// Stand-in for the mobile ads SDK's AdRequest (z3.e_2) and its builder: e_2.a_2().c() builds one.
package z3

class e_2 private constructor() {
    class a_2 {
        fun c() = e_2()
    }
}
