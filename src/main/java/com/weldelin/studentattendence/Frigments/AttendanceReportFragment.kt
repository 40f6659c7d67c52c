/*
 * Reuses the attendance screen's class, section and date pickers but overrides load to fetch the
 * attendance report, and shows the reply through WorkScheduleAdapter. The student field and the
 * Submit button are hidden. The base class's private list is set only in the base load, which this
 * class replaces, so it stays null here.
 */
package com.weldelin.studentattendence.Frigments

import android.os.Bundle
import android.view.View

import com.weldelin.studentattendence.Adapter.WorkScheduleAdapter
import com.weldelin.studentattendence.Pojo.AttendanceReport
import com.study.firebasecrash.Retrofit.ApiClient

import kotlinx.android.synthetic.main.fragment_attendance.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The attendance screen's class, section and date fields, showing each student's kept status
 * for them instead of taking it.
 */
class AttendanceReportFragment : AttendanceFragment() {
    /**
     * Replaces the heading that the base onViewCreated writes into the activity's title bar.
     */
    override val title = "Attendance report"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hidden because nothing is taken here; since list stays null, SelectStudent and Submit
        // would return at once anyway.
        txtStudent.visibility = View.GONE
        btnSubmit.visibility = View.GONE
    }

    override fun load() {
        // Called by the inherited chosen() once class, section and date are all set.
        progress?.visibility = View.VISIBLE
        ApiClient.getClient.getAttendanceReport(classid, sectionid, date).enqueue(object : Callback<AttendanceReport> {
            override fun onFailure(call: Call<AttendanceReport>, t: Throwable) {
                progress?.visibility = View.GONE
            }

            override fun onResponse(call: Call<AttendanceReport>, response: Response<AttendanceReport>) {
                if (view == null) return
                progress?.visibility = View.GONE
                // A reply without data keeps whatever report was shown before.
                if (response.isSuccessful && response.body()?.data != null) {
                    rvList.adapter = WorkScheduleAdapter(activity, response.body())
                }
            }
        })
    }
}
