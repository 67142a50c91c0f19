// Stand-in for the mobile ads SDK's LoadAdError, the type of the load-failure callbacks.
package com.google.android.gms.ads

class LoadAdError : AdError()
