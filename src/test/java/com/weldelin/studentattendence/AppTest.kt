package com.weldelin.studentattendence

import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.study.firebasecrash.Retrofit.ApiClient
import com.sun.net.httpserver.HttpServer
import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Utils.Constant

import java.io.File
import java.time.Duration

import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

import server.SchoolServer

/**
 * Each test runs the app, on a phone of today's size, against its own stand-in school server,
 * which keeps under `data`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    @get:Rule
    val folder = TemporaryFolder()
    lateinit var data: File
    private lateinit var server: HttpServer
    lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startServer() {
        data = folder.root
        server = SchoolServer.start(0, data.toPath())
        ApiClient.BASE_URL = "http://localhost:${server.address.port}/api/"
    }

    @After
    fun stopServer() = server.stop(0)

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the app's main thread until the condition holds, while the server answers. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            idle()
        }
    }

    fun waitForToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    fun prefs() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)

    /** The main screen as Login leaves it for the staff "asha" (id 1). */
    fun loggedIn(): MainActivity {
        prefs().edit().putString(Constant.PRES_ID, "1").putString(Constant.PRES_NAME, "Asha Verma")
            .putString(Constant.PRES_EMP_ID, "EMP001").commit()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    /** Taps a dashboard entry and returns the screen it opened. */
    fun MainActivity.open(entry: Int): Fragment {
        findViewById<View>(entry).performClick()
        idle()
        return supportFragmentManager.findFragmentById(R.id.fl_container)!!
    }

    fun Fragment.tap(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Waits for the picker dialog the app opens, then taps its row that reads `name`. */
    fun MainActivity.pick(name: String) {
        waitFor { (supportFragmentManager.findFragmentByTag("name") as DialogFragment?)?.view != null }
        val list = supportFragmentManager.findFragmentByTag("name")!!.requireView().findViewById<RecyclerView>(R.id.rvList)
        waitFor { list.childCount > 0 }
        (0 until list.childCount).map { list.getChildAt(it) as TextView }.first { it.text == name }.performClick()
        idle()
    }

    /** Picks the class, then the section, in the screen's two pickers. */
    fun MainActivity.chooseClassAndSection(screen: Fragment, className: String, section: String) {
        screen.tap(R.id.txtClass)
        pick(className)
        screen.tap(R.id.txtSection)
        pick(section)
    }

    /** Sets the date picker the app opened and presses OK. */
    fun pickDate(year: Int, month: Int, day: Int) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(year, month - 1, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }
}
