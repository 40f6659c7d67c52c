/*
 * Checks that the splash screen waits three seconds and then starts LoginActivity when no staff id
 * is saved, or MainActivity when one is. afterSplash builds a fresh splash each time and checks
 * the timing before returning the started class name.
 */
package com.weldelin.studentattendence

import com.weldelin.studentattendence.Activity.LoginActivity
import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Activity.SplashActivity

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class SplashActivityTest : AppTest() {

    private fun afterSplash(): Pair<SplashActivity, String?> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // At 2900 ms nothing has started; the next 100 ms reaches 3000 ms, when the splash must
        // start the next screen and finish.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(splash.isFinishing)
        return splash to shadowOf(splash).nextStartedActivity.component?.className
    }

    @Test
    fun opensLoginWithoutSavedStaffAndMainWithOne() {
        assertEquals(LoginActivity::class.java.name, afterSplash().second)
        // With a staff id saved, a second splash must open MainActivity.
        prefs().edit().putString(com.weldelin.studentattendence.Utils.Constant.PRES_ID, "1").commit()
        assertEquals(MainActivity::class.java.name, afterSplash().second)
    }
}
