// Stand-in for the mobile ads SDK's LoadAdError (z3.k_2), the type of the load-failure callbacks.
package z3

class k_2 : a_2()
