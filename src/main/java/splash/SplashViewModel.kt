/*
 * Keeps the splash label model for as long as this ViewModel lives, across configuration changes.
 */
package splash

import androidx.lifecycle.ViewModel

class SplashViewModel : ViewModel() {
    val progressModel = ProgressModel()
}
