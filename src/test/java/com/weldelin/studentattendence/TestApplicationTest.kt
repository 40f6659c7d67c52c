/*
 * Checks the application's crash handler. An uncaught exception starts an e-mail intent whose text
 * is the stack trace, and the handler that was installed before the app started still receives the
 * exception.
 */
package com.weldelin.studentattendence

import android.content.Intent

import com.weldelin.studentattendence.Activity.TestApplication

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class TestApplicationTest : AppTest() {

    @Test
    fun uncaughtExceptionOpensAMailThenEndsTheAppAsBefore() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TestApplication)
        // Android's own handler, which ends the process, is set before the app starts
        val ended = mutableListOf<Throwable>()
        // A recording handler takes the place of Android's, so the test can see the exception
        // being passed on without ending the process.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> ended.add(e) }
        // onCreate is called again so the app wraps the recording handler.
        app.onCreate()
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("message/rfc822", mail.type)
        val trace = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The trace starts with the exception's toString and contains this test method as a frame.
        assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom"))
        assertTrue(trace, trace.contains("TestApplicationTest.uncaughtExceptionOpensAMailThenEndsTheAppAsBefore"))
        assertEquals("boom", ended.single().message)
    }
}
