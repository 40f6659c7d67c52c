/*
 * Drives the attendance screen end to end: a logged-in teacher picks a class, section and date,
 * changes two students' marks and submits, and the attendance report for the same class, section
 * and date must then show the same marks. choose opens a dashboard entry and makes the three
 * choices that both screens need. row waits for the RecyclerView to have children and finds a
 * student's row by name, and status reads that row's mark, so both screens are checked the same
 * way.
 */
package com.weldelin.studentattendence

import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Frigments.DashBoardFragment

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class AttendanceFragmentTest : AppTest() {

    /** Opens a dashboard entry and chooses Class 9, section A, 10 Dec 2026. */
    private fun MainActivity.choose(entry: Int): Fragment {
        val screen = open(entry)
        chooseClassAndSection(screen, "Class 9", "A")
        screen.tap(R.id.txtDate)
        pickDate(2026, 12, 10)
        return screen
    }

    private fun Fragment.row(name: String): View {
        val list = requireView().findViewById<RecyclerView>(R.id.rvList)
        // The list fills only after the server replies, so the test waits for children first;
        // first throws NoSuchElementException if no laid-out row carries the name.
        waitFor { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtName).text == name }
    }

    private fun Fragment.status(name: String) = row(name).findViewById<TextView>(R.id.txtStatus).text.toString()

    @Test
    fun attendanceTakenIsKeptAndTheReportShowsIt() {
        val main = loggedIn()
        val attendance = main.choose(R.id.btnAttendance)
        // Before anything is marked, a student starts as Absent.
        assertEquals("Absent", attendance.status("Anil Sharma"))
        attendance.tap(R.id.txtStudent)
        main.pick("Anil Sharma")
        // Picks the third item of Anil Sharma's status dialog; the check below shows that this
        // item is Late.
        shadowOf((ShadowDialog.getLatestDialog() as AlertDialog).listView).performItemClick(2)
        idle()
        // The delete icon turns Bina Das from Absent to Present, as the next assertion expects.
        attendance.row("Bina Das").findViewById<View>(R.id.ivDelete).performClick()
        assertEquals(listOf("Late", "Present", "Absent"), listOf("Anil Sharma", "Bina Das", "Chetan Rao").map { attendance.status(it) })
        attendance.tap(R.id.btnSubmit)
        waitForToast("Attendance saved")
        // A saved submission puts the dashboard back in the container.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is DashBoardFragment)

        val report = main.choose(R.id.btnAttendanceReport)
        assertEquals(listOf("Late", "Present", "Absent"), listOf("Anil Sharma", "Bina Das", "Chetan Rao").map { report.status(it) })
    }
}
