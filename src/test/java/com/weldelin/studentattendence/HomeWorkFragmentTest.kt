/*
 * Exercises the homework form: what the pickers require and what a class change clears, image
 * shrinking, a submit the server refuses, and a picker dialog left open while the activity is
 * recreated. pickFile acts as the user in whatever file picker the fragment started for a result.
 * It builds that activity from the recorded intent, checks the first row, presses Done and hands
 * the picker's result back to MainActivity. The full-form test writes a 1400×1000 photo and a text
 * document into public folders, then reads what the server kept under data/homework/1.
 */
package com.weldelin.studentattendence

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.ListView

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Frigments.DashBoardFragment
import com.weldelin.studentattendence.Frigments.HomeWorkFragment

import java.awt.image.BufferedImage
import java.io.File
import java.util.Properties
import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class HomeWorkFragmentTest : AppTest() {

    /** Picks the only file of the picker the app started and hands the result back to it. */
    private fun MainActivity.pickFile() {
        val request = shadowOf(this).nextStartedActivityForResult
        // The picker class is loaded by name from the recorded request, and the cast is needed
        // because Class.forName returns Class<*>.
        val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
        // Row 0 is the first path in sorted order, and the test writes only one file into each
        // folder.
        shadowOf(picker.findViewById<ListView>(android.R.id.list)).performItemClick(0)
        picker.findViewById<View>(android.R.id.button1).performClick()
        // receiveResult passes the picker's result code and intent to the activity as the answer
        // to the original request, and idle lets the fragment handle it.
        shadowOf(this).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }

    @Test
    fun submitSendsTheWholeFormWithTheCompressedImageAndTheDocument() {
        val photo = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "board.jpg")
        photo.parentFile!!.mkdirs()
        ImageIO.write(BufferedImage(1400, 1000, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        val doc = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "worksheet.txt")
        doc.parentFile!!.mkdirs()
        doc.writeText("Exercise 4.2, questions 1-10")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val main = loggedIn()
        val homework = main.open(R.id.btnHomework)
        homework.tap(R.id.txtSection)
        // Tapping section before any class only toasts that a class is needed.
        assertEquals("Select Class", ShadowToast.getTextOfLatestToast())
        main.chooseClassAndSection(homework, "Class 10", "A")
        homework.tap(R.id.txtSubject)
        main.pick("Physics")
        // another class drops the section and subject chosen for the first
        homework.tap(R.id.txtClass)
        main.pick("Class 9")
        assertEquals("Select Section" to "Select Subject", homework.text(R.id.txtSection) to homework.text(R.id.txtSubject))
        homework.tap(R.id.txtSection)
        main.pick("A")
        homework.tap(R.id.txtSubject)
        main.pick("Science")
        homework.tap(R.id.txtDate)
        pickDate(2026, 12, 17)
        homework.tap(R.id.txtSubDate)
        pickDate(2026, 12, 21)
        homework.tap(R.id.txtImage)
        main.pickFile()
        homework.tap(R.id.txtDoc)
        main.pickFile()
        // The document field shows the full path of the picked file.
        assertEquals(doc.path, homework.text(R.id.txtDoc))
        homework.requireView().findViewById<EditText>(R.id.edtDescription).setText("Finish the worksheet")
        homework.tap(R.id.btnSubmit)

        waitForToast("Homework saved")
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fl_container) is DashBoardFragment)
        val kept = File(data, "homework/1")
        val fields = Properties().apply { File(kept, "fields.properties").reader().use { load(it) } }
        // Ids follow the chosen names: Class 9 and section A are 1, Science is subject 2, and the
        // logged-in teacher is 1. Dates go out as yyyy-MM-dd.
        assertEquals(mapOf("class_id" to "1", "section_id" to "1", "subject_id" to "2", "teacher_id" to "1",
            "homework_date" to "2026-12-17", "submit_date" to "2026-12-21", "description" to "Finish the worksheet"), fields.toMap())
        assertEquals(doc.readText(), File(kept, "worksheet.txt").readText())
        // single fails unless exactly one IMG_*.jpg was kept, so an image sent zero times or twice
        // is caught.
        val image = kept.listFiles()!!.single { it.name.startsWith("IMG_") && it.name.endsWith(".jpg") }
        val sent = ImageIO.read(image)
        // The 1400×1000 photo is halved to 700×500: its longer side is brought to 700 and the
        // ratio is kept.
        assertEquals(700 to 500, sent.width to sent.height)
    }

    @Test
    fun compressImageFitsPortraitsInto700AndKeepsSmallImages() {
        val homework = loggedIn().open(R.id.btnHomework) as HomeWorkFragment
        // A portrait 1400×2100 image scales by 700/2100 to 466.67×700, and the width is truncated
        // to 466; a 300×200 image already fits within 700 and keeps its size.
        for ((size, expected) in listOf((1400 to 2100) to (466 to 700), (300 to 200) to (300 to 200))) {
            val photo = folder.newFile()
            ImageIO.write(BufferedImage(size.first, size.second, BufferedImage.TYPE_INT_RGB), "jpg", photo)
            // compressImage takes a path and returns the path of the file it writes, which is read
            // back here to measure it.
            val compressed = ImageIO.read(File(homework.compressImage(photo.path)))
            assertEquals(expected, compressed.width to compressed.height)
        }
    }

    @Test
    fun aFormTheServerRefusesToastsFailedAndStays() {
        val main = loggedIn()
        val homework = main.open(R.id.btnHomework)
        // The form is submitted with nothing chosen, and the fragment must toast Failed and stay
        // in the container.
        homework.tap(R.id.btnSubmit)
        waitForToast("Failed")
        assertEquals(homework, main.supportFragmentManager.findFragmentById(R.id.fl_container))
    }

    @Test
    fun aPickerOpenWhenTheScreenTurnsIsClosed() {
        val main = loggedIn()
        val homework = main.open(R.id.btnHomework)
        main.chooseClassAndSection(homework, "Class 9", "A")
        homework.tap(R.id.txtSubject)
        // The subject list opens as a dialog fragment tagged name once its data has arrived.
        waitFor { main.supportFragmentManager.findFragmentByTag("name") != null }
        // Recreating the activity does what a screen turn does, and the new instance must not
        // bring back the open dialog.
        val turned = controller.recreate().get()
        idle()
        assertNull(turned.supportFragmentManager.findFragmentByTag("name"))
    }
}
