/*
 * Covers MainActivity as the dashboard's shell. Each entry swaps its screen into fl_container and
 * shows the top bar, back icon and title, and either back or the back icon returns to the
 * dashboard. Logout needs a confirmation, back exits only when pressed twice within two seconds,
 * and replies or failures that arrive after their screen is gone must do nothing. onDashboard
 * checks which fragment the container currently holds.
 */
package com.weldelin.studentattendence

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.study.firebasecrash.Retrofit.ApiClient

import com.weldelin.studentattendence.Activity.LoginActivity
import com.weldelin.studentattendence.Frigments.DashBoardFragment
import com.weldelin.studentattendence.Utils.Constant

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {
    private val main = loggedIn()
    private val topBar = main.findViewById<View>(R.id.llTop)

    private fun onDashboard() = main.supportFragmentManager.findFragmentById(R.id.fl_container) is DashBoardFragment

    @Test
    fun eachDashboardEntryOpensItsScreenAndBackReturns() {
        assertTrue(onDashboard())
        // The top bar is hidden only while the dashboard is showing.
        assertEquals(View.GONE, topBar.visibility)
        val screens = mapOf(R.id.btnAttendance to "Attendance", R.id.btnAttendanceReport to "Attendance report",
            R.id.btnHomework to "Homework", R.id.btnRemark to "Remark", R.id.btnTimetable to "Timetable", R.id.btnProfile to "Profile")
        for ((entry, title) in screens) {
            val screen = main.open(entry)
            assertEquals(View.VISIBLE, topBar.visibility)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ivback).visibility)
            assertEquals(title, main.findViewById<TextView>(R.id.txtTitle).text)
            // Each screen's first load is allowed to finish, so its reply cannot land after the
            // screen has been left.
            waitFor { screen.requireView().findViewById<View>(R.id.progress).visibility != View.VISIBLE }
            // Profile is left with the system back and every other screen with the back icon, so
            // both paths are covered.
            if (entry == R.id.btnProfile) main.onBackPressed() else main.findViewById<View>(R.id.ivback).performClick()
            idle()
            assertTrue(title, onDashboard())
            assertEquals(View.GONE, topBar.visibility)
        }
    }

    @Test
    fun logoutAsksThenYesClearsTheStaffAndOpensLogin() {
        main.findViewById<View>(R.id.btnLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // After No, the activity keeps running and the staff id is still saved.
        assertFalse(main.isFinishing)
        assertEquals("1", prefs().getString(Constant.PRES_ID, null))
        main.findViewById<View>(R.id.btnLogout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // After Yes, the saved id is removed, LoginActivity is started and main finishes.
        assertNull(prefs().getString(Constant.PRES_ID, null))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(main.isFinishing)
    }

    @Test
    fun backTwiceWithinTwoSecondsOnTheDashboardExits() {
        main.onBackPressed()
        assertEquals("Please click BACK again to exit.", ShadowToast.getTextOfLatestToast())
        // 2100 ms is past the two-second window, so the next back counts as a first press again
        // and only toasts.
        shadowOf(main.mainLooper).idleFor(Duration.ofMillis(2100))
        main.onBackPressed()
        assertFalse(main.isFinishing)
        // A second press inside the window finishes the activity.
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /** Opens a screen, has it ask the server, leaves it at once, then lets the reply arrive. */
    private fun leaveBeforeTheReply(entry: Int, ask: Fragment.() -> Unit = {}) {
        main.findViewById<View>(entry).performClick()
        // Running the pending transaction now makes the new screen the container's fragment before
        // ask runs on it.
        main.supportFragmentManager.executePendingTransactions()
        main.supportFragmentManager.findFragmentById(R.id.fl_container)!!.ask()
        // The screen is popped while its request is still outstanding.
        main.supportFragmentManager.popBackStackImmediate()
        // This gives the reply or failure about one second of real time to arrive (50 steps of 20
        // ms), and each idle runs whatever was posted to the main thread.
        repeat(50) { Thread.sleep(20); idle() }
        assertTrue(onDashboard())
    }

    @Test
    fun aReplyOrFailureThatArrivesAfterItsScreenWasLeftIsDropped() {
        val server = ApiClient.BASE_URL
        // The first pass uses the working server and gets late replies; the second points at port
        // 1 on localhost, where nothing is expected to answer, so failures arrive late instead.
        for (url in listOf(server, "http://localhost:1/api/")) {
            ApiClient.BASE_URL = url
            leaveBeforeTheReply(R.id.btnProfile)
            leaveBeforeTheReply(R.id.btnTimetable)
            leaveBeforeTheReply(R.id.btnHomework) { click(R.id.btnSubmit) }
            leaveBeforeTheReply(R.id.btnHomework) { click(R.id.txtClass) }
            leaveBeforeTheReply(R.id.btnAttendance) { click(R.id.txtClass) }
            leaveBeforeTheReply(R.id.btnRemark) {
                // The class list loads from the working server so that Class 9 can be picked, and
                // only the section request goes to the address under test.
                ApiClient.BASE_URL = server
                tap(R.id.txtClass)
                main.pick("Class 9")
                ApiClient.BASE_URL = url
                click(R.id.txtSection)
            }
            leaveBeforeTheReply(R.id.btnRemark) {
                // Every field is filled while the working server is in use, so only the submit
                // request goes to the address under test.
                ApiClient.BASE_URL = server
                main.chooseClassAndSection(this, "Class 9", "A")
                main.pick("Bina Das")
                tap(R.id.txtDate)
                pickDate(2026, 12, 10)
                requireView().findViewById<EditText>(R.id.edtRemark).setText("Came late")
                ApiClient.BASE_URL = url
                click(R.id.btnSubmit)
            }
        }
    }
}
