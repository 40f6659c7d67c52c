/*
 * Checks the forgot-password screen. A registered mobile number gets the server's message as a
 * toast and then LoginActivity, an unknown number gets its message and no new screen, and a number
 * of the wrong length is marked on the field before any request is made. submit clears the old
 * error, fills the field and presses the button.
 */
package com.weldelin.studentattendence

import android.view.View
import android.widget.EditText

import com.weldelin.studentattendence.Activity.ForgotPasswordActivity
import com.weldelin.studentattendence.Activity.LoginActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ForgotPasswordActivityTest : AppTest() {
    private val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
    private val mobile = forgot.findViewById<EditText>(R.id.edtMobile)

    private fun submit(number: String) {
        // The error is cleared first, so each pass of the length loop sees only the error set by
        // its own submit.
        mobile.error = null
        mobile.setText(number)
        forgot.findViewById<View>(R.id.btnSubmit).performClick()
    }

    @Test
    fun registeredNumberToastsTheServersMessageAndOpensLogin() {
        submit("9876543210")
        waitForToast("Mobile number verified; the school office will send your password")
        assertEquals(LoginActivity::class.java.name, shadowOf(forgot).nextStartedActivity.component!!.className)
    }

    @Test
    fun unknownNumberToastsTheServersMessageAndStays() {
        // Twelve digits pass the length check, so this number reaches the server and is refused
        // there.
        submit("999999999999")
        waitForToast("This mobile number is not registered")
        assertNull(shadowOf(forgot).nextStartedActivity)
    }

    @Test
    fun numbersShorterThan10OrLongerThan12AreMarked() {
        // Lengths 0, 9 and 13 all fall outside 10 to 12.
        for (number in listOf("", "987654321", "9876543210123")) {
            submit(number)
            assertEquals(number, "Enter Valid Mobile Number", mobile.error)
        }
        // The progress bar is still hidden, so none of the invalid numbers started a request.
        assertEquals(View.GONE, forgot.findViewById<View>(R.id.progress).visibility)
    }
}
