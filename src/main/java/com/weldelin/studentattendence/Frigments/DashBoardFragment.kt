package com.weldelin.studentattendence.Frigments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.R

/**
 * Home screen: one entry per screen, each opened over the dashboard on the back stack, so that
 * Back and the screens' popBackStack return here.
 */
class DashBoardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dash_board, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as MainActivity).hideActionbar("Dashboard")
        val screens = mapOf(
            R.id.btnAttendance to ::AttendanceFragment,
            R.id.btnAttendanceReport to ::AttendanceReportFragment,
            R.id.btnHomework to ::HomeWorkFragment,
            R.id.btnRemark to ::RemarkFragment,
            R.id.btnTimetable to ::WorkScheduleNewFragment,
            R.id.btnProfile to ::ProfileFragment
        )
        for ((id, screen) in screens) {
            view.findViewById<View>(id).setOnClickListener {
                parentFragmentManager.beginTransaction().replace(R.id.fl_container, screen()).addToBackStack(null).commit()
            }
        }
        // The top bar, and its logout, is hidden here: this entry asks the same question.
        view.findViewById<View>(R.id.btnLogout).setOnClickListener {
            activity?.findViewById<View>(R.id.ivlogout)?.performClick()
        }
    }
}
