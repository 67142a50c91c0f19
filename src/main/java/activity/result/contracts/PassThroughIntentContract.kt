package activity.result.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * Launches the given intent unchanged and returns the raw result code and data.
 */
public class PassThroughIntentContract : ActivityResultContract<Intent, ActivityResult>() {
    /**
     * The input intent itself is launched, with its action, extras and flags as given.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // The code is passed through as is, so a cancelled launch still returns a result the
        // caller must check.
        return ActivityResult(resultCode, intent)
    }

    public companion object PassThroughFactory
}
