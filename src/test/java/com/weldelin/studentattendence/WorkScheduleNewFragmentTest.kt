/*
 * Checks the timetable screen. It loads the staff's periods into seven collapsible weekday
 * sections, opens only today's section, and lets each day's header toggle it. It also toasts when
 * the call fails and lists each period once after its view is rebuilt. days and sections share one
 * order, so index i pairs a day name with its section layout.
 */
package com.weldelin.studentattendence

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.study.firebasecrash.Retrofit.ApiClient

import java.text.SimpleDateFormat
import java.util.Date

import org.junit.Assert.assertEquals
import org.junit.Test

class WorkScheduleNewFragmentTest : AppTest() {
    private val days = listOf("Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday")
    private val sections = listOf(R.id.llMonday, R.id.llTuesday, R.id.llWendesday, R.id.llThursday, R.id.llFriday, R.id.llSaturday, R.id.llSunday)

    @Test
    fun listsTheStaffsPeriodsUnderTheirDaysWithTodayOpen() {
        val timetable = loggedIn().open(R.id.btnTimetable)
        val view = timetable.requireView()
        waitFor { view.findViewById<View>(R.id.progress).visibility == View.GONE }
        // The formatted day name is looked up in days, and its index picks the section that must
        // start open; Monday is 0.
        val today = days.indexOf(SimpleDateFormat("EEEE").format(Date()))
        for (i in days.indices) {
            assertEquals(days[i], if (i == today) View.VISIBLE else View.GONE, view.findViewById<View>(sections[i]).visibility)
        }
        // Monday's header opens its day (and closes it, when today is Monday and it is open)
        if (today == 0) timetable.tap(R.id.rlMonday)
        timetable.tap(R.id.rlMonday)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llMonday).visibility)
        val rows = view.findViewById<RecyclerView>(R.id.rvMonday)
        // Each row is read as class~subject~time.
        val shown = (0 until rows.childCount).map { row ->
            listOf(R.id.txtClass, R.id.txtSubject, R.id.txtTime).joinToString("~") { rows.getChildAt(row).findViewById<TextView>(it).text }
        }
        assertEquals(listOf("Class 9 A~Mathematics~1", "Class 10 A~Physics~3"), shown)
        // Tuesday has one period.
        assertEquals(1, view.findViewById<RecyclerView>(R.id.rvTuesday).adapter!!.itemCount)
        // A day with no periods gets no adapter at all.
        assertEquals(null, view.findViewById<RecyclerView>(R.id.rvSunday).adapter)
        timetable.tap(R.id.rlMonday)
        assertEquals(View.GONE, view.findViewById<View>(R.id.llMonday).visibility)
    }

    @Test
    fun aFailedCallToastsPleaseTryLater() {
        val main = loggedIn()
        // The address is changed before the screen opens, so the timetable call fails.
        ApiClient.BASE_URL = "http://localhost:1/api/"
        main.open(R.id.btnTimetable)
        waitForToast("Please try later")
    }

    @Test
    fun aScreenShownAgainListsEachPeriodOnce() {
        val main = loggedIn()
        val timetable = main.open(R.id.btnTimetable)
        // Detach and attach destroy and rebuild the fragment's view while the same instance lives
        // on. Doing this twice means a list that appended on each load would show 4 or 6 Monday
        // periods instead of 2.
        for (time in 1..2) {
            waitFor { timetable.requireView().findViewById<View>(R.id.progress).visibility == View.GONE }
            main.supportFragmentManager.beginTransaction().detach(timetable).commitNow()
            main.supportFragmentManager.beginTransaction().attach(timetable).commitNow()
        }
        waitFor { timetable.requireView().findViewById<View>(R.id.progress).visibility == View.GONE }
        assertEquals(2, timetable.requireView().findViewById<RecyclerView>(R.id.rvMonday).adapter!!.itemCount)
    }
}
