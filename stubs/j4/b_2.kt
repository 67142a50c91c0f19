// Stand-in for the mobile ads SDK's InterstitialAdLoadCallback (j4.b_2): a failed to load, b loaded.
package j4

import z3.k_2

abstract class b_2 {
    abstract fun a(adError: k_2)
    abstract fun b(interstitialAd: a_2)
}
