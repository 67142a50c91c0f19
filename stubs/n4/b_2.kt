// Stand-in for the mobile ads SDK's NativeAdOptions (n4.b_2) and its builder: b_2.a_2().b(..).f(..).a().
// The two settings are kept as given; the stand-in's plain ad does not depend on them.
package n4

class b_2 private constructor(val b: Int, val f: Boolean) {
    class a_2 {
        private var b = 0
        private var f = false
        fun b(value: Int) = apply { b = value }
        fun f(value: Boolean) = apply { f = value }
        fun a() = b_2(b, f)
    }
}
