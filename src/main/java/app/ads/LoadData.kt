/*
 * Carries one load outcome or ad interaction for one ad type to loadEvents observers.
 */
package app.ads

import com.melsario.cleanphone.ad.AdLoadEvent
import com.melsario.cleanphone.ad.AdType

data class LoadData(val adType: AdType, val loadState: AdLoadEvent)
