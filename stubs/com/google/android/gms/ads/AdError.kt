// Stand-in for the mobile ads SDK's AdError. The stand-in's requests all succeed, so it is only the
// type the callbacks name.
package com.google.android.gms.ads

/**
 * Has no code or message, unlike the SDK's.
 */
open class AdError
