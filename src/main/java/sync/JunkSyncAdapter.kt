/*
 * Gives JunkAccountService a sync adapter whose syncs end at once. Passing true lets the base
 * class handle initialize requests itself by marking the account syncable.
 */
package sync

import android.accounts.Account
import android.content.AbstractThreadedSyncAdapter
import android.content.ContentProviderClient
import android.content.Context
import android.content.SyncResult
import android.os.Bundle

/**
 * The sync adapter behind JunkAccountService. The app keeps no data on a server, so a sync has
 * nothing to transfer.
 */
class JunkSyncAdapter(context: Context) : AbstractThreadedSyncAdapter(context, true) {
    /**
     * Runs on the base class's worker thread, and returning with no errors recorded ends the sync.
     */
    override fun onPerformSync(
        account: Account?, extras: Bundle?, authority: String?,
        provider: ContentProviderClient?, syncResult: SyncResult?
    ) {
    }
}
