/*
 * Pairs a loaded ad object with its store time, for the expiry checks.
 */
package app.ads

data class CacheAdData(val initTime: Long, val any: Any) {
}
