/*
 * Shows a signed-in user's weekly timetable as seven collapsible day panels, filled from one
 * network request. When the view is created, it reads the user id from private preferences, works
 * out today's weekday name, starts an asynchronous schedule request and wires a click handler to
 * each day header. The reply is split into seven per-day string lists. Each non-empty list is
 * bound to its day's RecyclerView, and today's panel is opened. The fields are shared by
 * onViewCreated, the network callback and onClick, so userId and dayOfTheWeek must be set before
 * getWork runs.
 */
package com.weldelin.studentattendence.Frigments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Adapter.MondayAdapter
import com.weldelin.studentattendence.Adapter.TuesdayAdapter
import com.weldelin.studentattendence.Pojo.WorkSheet
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant
import com.study.firebasecrash.Retrofit.ApiClient
import com.study.firebasecrash.Retrofit.ApiInterface

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The hosting activity must be MainActivity, because onViewCreated casts to it. This fragment is
 * the single click listener for all seven day headers, and onClick tells them apart by view id.
 */
class WorkScheduleNewFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onViewCreated before getWork sends it; reading it earlier throws, because it is
     * lateinit.
     */
    private lateinit var userId: String
    /**
     * Stays empty until onViewCreated runs, and an empty value matches no day name, so no panel
     * would be opened.
     */
    private var dayOfTheWeek: String = ""
    /**
     * Each day list holds entries like "Monday~10A~Maths~2" for day Monday, class 10A, subject
     * Maths, period 2. Each schedule that arrives replaces what an earlier call left.
     */
    private var monday = ArrayList<String>()
    private var tuesday = ArrayList<String>()
    private var wednesday = ArrayList<String>()
    private var thursday = ArrayList<String>()
    private var friday = ArrayList<String>()
    private var saturday = ArrayList<String>()
    private var sunday = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_work_schedule_new, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These views belong to the host activity, not to this fragment's layout; the safe calls
        // skip them when the activity or view is missing.
        activity?.findViewById<ImageView>(R.id.ivback)?.visibility = View.VISIBLE
        (activity as MainActivity).hideActionbar("Na")
        activity?.findViewById<TextView>(R.id.txtTitle)?.text = "Timetable"

        // The value stored under Constant.PRES_ID is the id passed to the schedule request; the !!
        // throws if there is no activity or no string at this point.
        userId = activity?.getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)
            ?.getString(Constant.PRES_ID,"")!!
        super.onViewCreated(view, savedInstanceState)
        // The full weekday name in English, as it is later compared with "Monday" to "Sunday".
        dayOfTheWeek = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
        // getWork only enqueues the request and returns, so the header listeners are attached at
        // once, while the lists are filled later in the callback.
        getWork()
        listeners()
        // Logs today's name to standard output.
        println("$dayOfTheWeek......day")
    }

    /**
     * Each rlX header is routed by onClick to its matching llX panel; one fragment instance
     * handles all seven.
     */
    private fun listeners() {
        requireView().findViewById<RelativeLayout>(R.id.rlMonday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlFriday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlSaturday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlSunday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlThursday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlTuesday).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlWednesday).setOnClickListener(this)
    }

    private fun getWork() {
        // The spinner stays up until one of the two callbacks hides it.
        requireView().findViewById<ProgressBar>(R.id.progress)?.visibility = View.VISIBLE
        // getWorkSchedule builds a call for this userId; nothing is sent until enqueue below.
        val apiInterface: ApiInterface = ApiClient.getClient
        val call: Call<WorkSheet> = apiInterface.getWorkSchedule(userId)
        // Retrofit on Android delivers these callbacks on the main thread, so the code inside can
        // change widgets directly.
        call.enqueue(object : Callback<WorkSheet> {
            override fun onResponse(call: Call<WorkSheet?>, response: Response<WorkSheet?>) {
                // A reply that comes after the screen was left is dropped.
                if (view == null) return
                // Hidden on every response, successful or not; an HTTP error status only hides the
                // spinner and shows no message.
                requireView().findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                if (response.isSuccessful) {
                    // Only a body whose status is true is applied; a false status leaves the lists
                    // and panels as they were.
                    if (response.body()!!.status!!) {
                        listOf(monday, tuesday, wednesday, thursday, friday, saturday, sunday).forEach { it.clear() }
                        for (i in 0 until response.body()!!.data!!.size) {
                            // Logs the total item count, once for every item in the loop.
                            println("${response.body()!!.data!!.size}..............size")
                            // Entry as "day~class~subject~period", built only for a known day
                            val setdata by lazy {
                                "${response.body()!!.data!![i].day!!}~${response.body()!!.data!![i]._class!!}~" +
                                        "${response.body()!!.data!![i].subject!!}~${response.body()!!.data!![i].period!!}"
                            }
                            // The match is exact and case-sensitive, so a day sent as "monday" or
                            // "Mon" falls through every branch and that entry is dropped. For
                            // example, an item with day "Friday", class "9B", subject "Art" and
                            // period 4 adds "Friday~9B~Art~4" to friday.
                            when (response.body()!!.data!![i].day!!) {
                                "Monday" -> {
                                    monday.add(setdata)
                                }
                                "Tuesday" -> {
                                    tuesday.add(setdata)
                                }
                                "Wednesday" -> {
                                    wednesday.add(setdata)
                                }
                                "Thursday" -> {
                                    thursday.add(setdata)
                                }
                                "Friday" -> {
                                    friday.add(setdata)
                                }
                                "Saturday" -> {
                                    saturday.add(setdata)
                                }
                                "Sunday" -> {
                                    sunday.add(setdata)
                                }
                            }
                        }
                        // A layout manager and an adapter are attached only for days with at least
                        // one entry; an empty day's RecyclerView is left as it was.
                        if (monday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvMonday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            val mondayAdapter = MondayAdapter(activity, monday)
                            requireView().findViewById<RecyclerView>(R.id.rvMonday).adapter =
                                mondayAdapter
                        }
                        if (tuesday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvTuesday).layoutManager =
                                LinearLayoutManager(activity,
                                    RecyclerView.VERTICAL,
                                    false)
                            val tuesdayAdapter = TuesdayAdapter(activity, tuesday)
                            requireView().findViewById<RecyclerView>(R.id.rvTuesday).adapter =
                                tuesdayAdapter
                        }
                        if (wednesday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvWednesday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            // Only Monday uses MondayAdapter; Wednesday through Sunday reuse
                            // TuesdayAdapter, each with its own list.
                            val tuesdayAdapter = TuesdayAdapter(activity, wednesday)
                            requireView().findViewById<RecyclerView>(R.id.rvWednesday).adapter =
                                tuesdayAdapter
                        }
                        if (thursday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvThursday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            val tuesdayAdapter = TuesdayAdapter(activity, thursday)
                            requireView().findViewById<RecyclerView>(R.id.rvThursday).adapter =
                                tuesdayAdapter
                        }
                        if (friday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvFriday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            val tuesdayAdapter = TuesdayAdapter(activity, friday)
                            requireView().findViewById<RecyclerView>(R.id.rvFriday).adapter =
                                tuesdayAdapter
                        }
                        if (saturday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvSaturday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            val tuesdayAdapter = TuesdayAdapter(activity, saturday)
                            requireView().findViewById<RecyclerView>(R.id.rvSaturday).adapter =
                                tuesdayAdapter
                        }
                        if (sunday.size > 0) {
                            requireView().findViewById<RecyclerView>(R.id.rvSunday).layoutManager =
                                LinearLayoutManager(
                                    activity, RecyclerView.VERTICAL, false
                                )
                            val tuesdayAdapter = TuesdayAdapter(activity, sunday)
                            requireView().findViewById<RecyclerView>(R.id.rvSunday).adapter =
                                tuesdayAdapter
                        }
                        // Opens only the panel for today's name, for example llWendesday on a
                        // Wednesday; the other six keep the visibility the layout gives them. This
                        // runs only after a true status, so a failed load opens no panel.
                        if (dayOfTheWeek == "Monday") requireView().findViewById<LinearLayout>(R.id.llMonday).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Tuesday") requireView().findViewById<LinearLayout>(
                            R.id.llTuesday
                        ).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Wednesday") requireView().findViewById<LinearLayout>(
                            R.id.llWendesday
                        ).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Thursday") requireView().findViewById<LinearLayout>(
                            R.id.llThursday
                        ).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Friday") requireView().findViewById<LinearLayout>(
                            R.id.llFriday
                        ).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Saturday") requireView().findViewById<LinearLayout>(
                            R.id.llSaturday
                        ).visibility =
                            View.VISIBLE else if (dayOfTheWeek == "Sunday") requireView().findViewById<LinearLayout>(
                            R.id.llSunday
                        ).visibility =
                            View.VISIBLE
                    }
                }
            }

            // A network or conversion failure hides the spinner and shows a short retry message;
            // the day lists and panels are not touched.
            override fun onFailure(call: Call<WorkSheet?>, t: Throwable) {
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                Toast.makeText(activity, "Please try later", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Each header tap flips its panel: VISIBLE becomes GONE, and any other state, INVISIBLE
     * included, becomes VISIBLE. Today's panel is opened after loading, so the first tap on
     * today's header closes it. A view with any other id, or a null view, matches no branch and
     * changes nothing.
     */
    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            R.id.rlMonday -> {
                val llMonday = requireView().findViewById<LinearLayout>(R.id.llMonday)
                llMonday.visibility = if (llMonday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlSunday -> {
                val llSunday = requireView().findViewById<LinearLayout>(R.id.llSunday)
                llSunday.visibility =
                    if (llSunday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlTuesday -> {
                val llTuesday = requireView().findViewById<LinearLayout>(R.id.llTuesday)
                llTuesday.visibility =
                    if (llTuesday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlWednesday -> {
                // The panel id is spelled llWendesday, the same id that getWork opens on a
                // Wednesday.
                val llWendesday = requireView().findViewById<LinearLayout>(R.id.llWendesday)
                llWendesday.visibility =
                    if (llWendesday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlThursday -> {
                val llThursday = requireView().findViewById<LinearLayout>(R.id.llThursday)
                llThursday.visibility =
                    if (llThursday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlFriday -> {
                val llFriday = requireView().findViewById<LinearLayout>(R.id.llFriday)
                llFriday.visibility =
                    if (llFriday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            R.id.rlSaturday -> {
                val llSaturday = requireView().findViewById<LinearLayout>(R.id.llSaturday)
                llSaturday.visibility =
                    if (llSaturday.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
    }
}
