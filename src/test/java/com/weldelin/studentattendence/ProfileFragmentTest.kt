/*
 * Checks the profile screen. Once the staff's details load, each value view must show the expected
 * text and sit in a row whose first child is the matching label. A staff id that the server does
 * not know ends in a toast.
 */
package com.weldelin.studentattendence

import android.view.ViewGroup
import android.widget.TextView

import com.weldelin.studentattendence.Utils.Constant

import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProfileFragmentTest : AppTest() {

    @Test
    fun showsTheSavedStaffsFieldsEachBesideItsLabel() {
        val profile = loggedIn().open(R.id.btnProfile)
        waitFor { profile.text(R.id.txtName) == "Asha Verma" }
        // Each id is paired with the label and value that the layout shows for it, judged by the
        // row's first child and not by the id's name.
        val shown = mapOf(
            R.id.txtDob to ("Contact number" to ": 9876543210"),
            R.id.txtDoj to ("E-mail" to ": asha.verma@school.example"),
            R.id.tvDepartment to ("Designation" to "Mathematics Teacher"),
            R.id.tvDesignation to ("Employee" to "ID : EMP001"),
            R.id.txtMob to ("Date of joining" to ": 01/06/2015"),
            R.id.txtMail to ("Date of birth" to ": 14/03/1985"))
        for ((id, labelAndValue) in shown) {
            val value = profile.requireView().findViewById<TextView>(id)
            assertEquals(labelAndValue.second, value.text.toString())
            assertEquals(labelAndValue.first, ((value.parent as ViewGroup).getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun anUnknownStaffToastsPleaseTryLater() {
        val main = loggedIn()
        // Writing 99 over the saved id after login makes the profile request ask for a staff the
        // server does not have.
        prefs().edit().putString(Constant.PRES_ID, "99").commit()
        main.open(R.id.btnProfile)
        waitForToast("please try later")
    }
}
