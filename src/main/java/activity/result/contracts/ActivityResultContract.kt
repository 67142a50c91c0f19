package activity.result.contracts

import android.content.Context
import android.content.Intent

/**
 * Describes how to launch an activity with an input of type [I] and how to turn
 * its result into an output of type [O].
 */
public abstract class ActivityResultContract<I, O> {

    /**
     * Creates the intent that launches the activity for [input].
     */
    public abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the activity's result code and data into [O].
     */
    public abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * Returns a result that is known without launching the activity, or `null` when the
     * activity has to be launched. The default always returns `null`.
     */
    public open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        // Subclasses override this to skip the launch, as the permission contracts do when access
        // is already granted.
        return null
    }

    /**
     * A result that is available without launching an activity.
     */
    public class SynchronousResult<T>(public val value: T)
}
