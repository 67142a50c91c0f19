package com.melsario.cleanphone.main

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.melsario.cleanphone.R
import com.melsario.cleanphone.main.splash.SplashActivity
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun splashShowsItsViews() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, SplashActivity::class.java)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        assertNotNull(activity.findViewById(R.id.pb))
    }
}
