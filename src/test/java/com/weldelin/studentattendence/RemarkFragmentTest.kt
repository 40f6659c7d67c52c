/*
 * Checks the remark form's validation and its choice resets. The first test presses submit with
 * fields missing, expects the toast for the first missing field, fills that field and repeats,
 * then checks the remark the server kept under data/remarks. The second test shows that a new
 * section clears the chosen student and a new class clears the section.
 */
package com.weldelin.studentattendence

import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.weldelin.studentattendence.Frigments.DashBoardFragment

import java.io.File
import java.util.Properties

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class RemarkFragmentTest : AppTest() {

    @Test
    fun eachMissingFieldIsToastedInTurnThenSubmitKeepsTheRemark() {
        val main = loggedIn()
        val remark = main.open(R.id.btnRemark)
        // The steps follow the order in which the form checks its fields, so each submit reports
        // exactly the field that is filled next.
        val steps = listOf<Pair<String, () -> Unit>>(
            "Select Class" to { remark.tap(R.id.txtClass); main.pick("Class 9") },
            // choosing the section lists that class and section's students
            "Select Section" to { remark.tap(R.id.txtSection); main.pick("A") },
            "Select Student" to { main.pick("Bina Das") },
            "Select Date" to { remark.tap(R.id.txtDate); pickDate(2026, 12, 10) },
            "Enter Remark" to { remark.requireView().findViewById<EditText>(R.id.edtRemark).setText("Excellent project work") })
        for ((missing, fill) in steps) {
            remark.tap(R.id.btnSubmit)
            assertEquals(missing, ShadowToast.getTextOfLatestToast())
            fill()
        }
        // Nothing has been kept yet, because every earlier submit stopped at validation.
        assertFalse(File(data, "remarks").exists())
        remark.tap(R.id.btnSubmit)

        waitForToast("Remark sent successfully")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is DashBoardFragment)
        val kept = Properties().apply { File(data, "remarks/1.properties").reader().use { load(it) } }
        // Bina Das is student 2, and Class 9, section A and the logged-in user are all 1; the date
        // goes out as yyyy-MM-dd.
        assertEquals(mapOf("class_id" to "1", "section_id" to "1", "student_id" to "2", "user_id" to "1",
            "date" to "2026-12-10", "remark" to "Excellent project work"), kept.toMap())
    }

    @Test
    fun anotherClassOrSectionDropsTheChoicesMadeForTheFirst() {
        val main = loggedIn()
        val remark = main.open(R.id.btnRemark)
        main.chooseClassAndSection(remark, "Class 9", "A")
        main.pick("Bina Das")
        remark.tap(R.id.txtSection)
        main.pick("B")
        // the student list of section B is closed without a pick
        waitFor { (main.supportFragmentManager.findFragmentByTag("name") as DialogFragment?)?.view != null }
        (main.supportFragmentManager.findFragmentByTag("name") as DialogFragment).dialog!!.cancel()
        idle()
        remark.tap(R.id.btnSubmit)
        // Choosing section B cleared Bina Das, so the field shows its prompt and submit toasts for
        // the student.
        assertEquals("Select Student" to "Select Student", ShadowToast.getTextOfLatestToast() to remark.text(R.id.txtStudent))
        remark.tap(R.id.txtClass)
        main.pick("Class 10")
        remark.tap(R.id.btnSubmit)
        // Choosing a new class clears the section as well.
        assertEquals("Select Section" to "Select Section", ShadowToast.getTextOfLatestToast() to remark.text(R.id.txtSection))
    }
}
