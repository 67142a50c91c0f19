// Stand-in for the mobile ads SDK's AdError (z3.a_2). The stand-in's requests all succeed, so it is
// only the type the callbacks name.
package z3

open class a_2
