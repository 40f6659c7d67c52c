/*
 * Checks the login screen against the server. Correct credentials store the staff's id, name and
 * employee id in preferences and start MainActivity. A wrong password toasts the server's message
 * and stores nothing, empty fields are marked one at a time, and the forgot link opens its screen.
 * submit fills both fields and presses login.
 */
package com.weldelin.studentattendence

import android.view.View
import android.widget.EditText

import com.weldelin.studentattendence.Activity.ForgotPasswordActivity
import com.weldelin.studentattendence.Activity.LoginActivity
import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Utils.Constant

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginActivityTest : AppTest() {
    private val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val username = login.findViewById<EditText>(R.id.edtUsername)
    private val password = login.findViewById<EditText>(R.id.edtPassword)

    private fun submit(user: String, pass: String) {
        username.setText(user)
        password.setText(pass)
        login.findViewById<View>(R.id.btnLogin).performClick()
    }

    @Test
    fun rightCredentialsSaveTheStaffAndOpenMain() {
        submit("asha", "asha123")
        // The activity finishes only after the reply arrives, so the test waits on isFinishing
        // before it reads the preferences.
        waitFor { login.isFinishing }
        assertEquals("1", prefs().getString(Constant.PRES_ID, null))
        assertEquals("Asha Verma", prefs().getString(Constant.PRES_NAME, null))
        assertEquals("EMP001", prefs().getString(Constant.PRES_EMP_ID, null))
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun emptyUsernameThenEmptyPasswordAreMarkedAndNothingIsSent() {
        submit("", "")
        // With both fields empty only the username is marked; the password is checked only once a
        // username is present.
        assertEquals("Enter UserName", username.error)
        assertNull(password.error)
        submit("asha", "")
        assertEquals("Enter Password", password.error)
        // the spinner shows from the moment a request is made
        assertEquals(View.GONE, login.findViewById<View>(R.id.progress).visibility)
    }

    @Test
    fun wrongPasswordToastsTheServersMessageAndStays() {
        submit("asha", "wrong")
        waitForToast("Invalid username or password")
        // The activity stays open and no staff id is saved.
        assertFalse(login.isFinishing)
        assertNull(prefs().getString(Constant.PRES_ID, null))
    }

    @Test
    fun forgotOpensTheForgotPasswordScreen() {
        login.findViewById<View>(R.id.txtForgot).performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
