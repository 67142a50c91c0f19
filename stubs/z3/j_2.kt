// Stand-in for the mobile ads SDK's FullScreenContentCallback (z3.j_2): a clicked, b dismissed,
// c failed to show, e shown.
package z3

abstract class j_2 {
    open fun a() {}
    open fun b() {}
    open fun c(error: a_2) {}
    open fun e() {}
}
