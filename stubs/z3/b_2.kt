// Stand-in for the mobile ads SDK's AdListener (z3.b_2): g failed to load, h impression, l loaded,
// N clicked, f closed, p opened.
package z3

abstract class b_2 {
    open fun g(adError: k_2) {}
    open fun h() {}
    open fun l() {}
    open fun N() {}
    open fun f() {}
    open fun p() {}
}
