package base

import androidx.appcompat.app.AppCompatActivity

/**
 * The common base of the app's screens; everything they use comes from AppCompatActivity.
 */
open class BaseActivity : AppCompatActivity()
