/*
 * Drives the attendance screen. Tapping class, section and date fills classid, sectionid and date,
 * and once all three are set, chosen() calls load(), which fetches the students and keeps the
 * reply in list. A student pick followed by a status pick rebuilds the adapter over that same
 * list, and Submit sends each entry's id and status. Each server call shows the progress bar and
 * hides it on failure or reply, and a reply that arrives after the view is gone is ignored.
 * Picking a class clears the section, so a section must be picked again after every class change.
 */
package com.weldelin.studentattendence.Frigments

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Adapter.StudentAdapter
import com.weldelin.studentattendence.Dialog.ClassDialog
import com.weldelin.studentattendence.Dialog.SectionDialog
import com.weldelin.studentattendence.Dialog.StudentDialog
import com.weldelin.studentattendence.Pojo.AttendancePojo
import com.weldelin.studentattendence.Pojo.ClassPojo
import com.weldelin.studentattendence.Pojo.SectioPojo
import com.weldelin.studentattendence.Pojo.SuccessPojo
import com.weldelin.studentattendence.R
import com.study.firebasecrash.Retrofit.ApiClient

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_attendance.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Taking attendance: once class, section and date are chosen, the students are listed with their
 * status for that day. A picked student takes a picked status, a row's icon marks it Present, and
 * Submit sends every student's status.
 */
open class AttendanceFragment : Fragment(), View.OnClickListener {
    /**
     * An empty string means not yet chosen; the selection fields are protected so that the report
     * subclass's load can send them.
     */
    protected var classid: String = ""
    protected var sectionid: String = ""
    protected var date: String = ""
    /**
     * Null until a load succeeds, so SelectStudent and Submit do nothing before then. Submit reads
     * attendance_status from these same objects, so a status set on them before Submit is what
     * gets sent.
     */
    private var list: AttendancePojo? = null
    /**
     * Open, so a subclass can put its own heading in the activity's title bar.
     */
    open val title = "Attendance"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_attendance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<ImageView>(R.id.ivback)?.visibility = View.VISIBLE
        (activity as MainActivity).hideActionbar("Na")
        activity?.findViewById<TextView>(R.id.txtTitle)?.text = title
        rvList.layoutManager = LinearLayoutManager(activity)
        txtClass.setOnClickListener(this)
        txtSection.setOnClickListener(this)
        txtDate.setOnClickListener(this)
        txtStudent.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtClass -> SelectClass()
            // A section needs a class first, because getSection sends classid.
            R.id.txtSection -> if (classid.length == 0) {
                Toast.makeText(activity, "Select Class", Toast.LENGTH_SHORT).show()
            } else {
                Section()
            }
            R.id.txtDate -> Calender()
            R.id.txtStudent -> SelectStudent()
            R.id.btnSubmit -> Submit()
        }
    }

    /** Fetches the students of the chosen class and section with their status on the chosen date. */
    protected open fun load() {
        progress?.visibility = View.VISIBLE
        // Called only from chosen(), so all three values are non-empty here.
        ApiClient.getClient.getStudentAttendance(classid, sectionid, date).enqueue(object : Callback<AttendancePojo> {
            override fun onFailure(call: Call<AttendancePojo>, t: Throwable) {
                progress?.visibility = View.GONE
            }

            override fun onResponse(call: Call<AttendancePojo>, response: Response<AttendancePojo>) {
                // A reply that comes after the screen was left is dropped.
                if (view == null) return
                progress?.visibility = View.GONE
                // A reply without service leaves the current adapter and list in place.
                if (response.isSuccessful && response.body()?.service != null) {
                    list = response.body()
                    rvList.adapter = StudentAdapter(activity, list!!, "", "", rvList)
                }
            }
        })
    }

    // Once class, section and date are all chosen, the list for them is loaded.
    private fun chosen() {
        // For example, with class and date picked but sectionid still "", nothing loads; picking
        // the section then triggers the load.
        if (classid.length > 0 && sectionid.length > 0 && date.length > 0) {
            load()
        }
    }

    private fun SelectClass() {
        progress?.visibility = View.VISIBLE
        ApiClient.getClient.getClasses().enqueue(object : Callback<ClassPojo> {
            override fun onFailure(call: Call<ClassPojo>, t: Throwable) {
                progress?.visibility = View.GONE
            }

            override fun onResponse(call: Call<ClassPojo>, response: Response<ClassPojo>) {
                if (view == null) return
                progress?.visibility = View.GONE
                // A false or missing status shows no dialog; only the progress bar goes away.
                if (response.isSuccessful && response.body()?.status == true) {
                    val dialog = ClassDialog(response.body()!!.service)
                    dialog.setBusId(object : ClassDialog.OnBusIdvalue {
                        override fun onBusId(id: String, name: String) {
                            classid = id
                            txtClass.text = name
                            // The section was chosen for the class before.
                            sectionid = ""
                            txtSection.text = "Select Section"
                            chosen()
                        }
                    })
                    // Every picker on this screen uses the tag "name", which is also how the tests
                    // find the open dialog.
                    dialog.show(requireActivity().supportFragmentManager, "name")
                }
            }
        })
    }

    private fun Section() {
        progress?.visibility = View.VISIBLE
        ApiClient.getClient.getSection(classid).enqueue(object : Callback<SectioPojo> {
            override fun onFailure(call: Call<SectioPojo>, t: Throwable) {
                progress?.visibility = View.GONE
            }

            override fun onResponse(call: Call<SectioPojo>, response: Response<SectioPojo>) {
                if (view == null) return
                progress?.visibility = View.GONE
                if (response.isSuccessful && response.body()?.status == true) {
                    // A true status with a null service list throws at the !!.
                    val dialog = SectionDialog(response.body()?.service!!)
                    dialog.setBusId(object : SectionDialog.OnBusIdvalue {
                        override fun onBusId(id: String, name: String) {
                            sectionid = id
                            txtSection.text = name
                            chosen()
                        }
                    })
                    dialog.show(requireActivity().supportFragmentManager, "name")
                }
            }
        })
    }

    private fun Calender() {
        val c = Calendar.getInstance()
        // The picker opens on today's date.
        DatePickerDialog(requireContext(), DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            date = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth
            txtDate.text = date
            chosen()
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }

    // The picked student's row (1-based positionnum) takes the picked status.
    private fun SelectStudent() {
        // Before any load there are no students to pick from, so nothing opens.
        val list = list ?: return
        val dialog = StudentDialog(list.service)
        dialog.setBusId(object : StudentDialog.OnBusIdvalue {
            override fun onBusId(id: String, name: String, positionnum: String) {
                txtStudent.text = name
                // which indexes this array, so the order here fixes the status each choice gives.
                val statuses = arrayOf("Present", "Absent", "Late")
                // The adapter is rebuilt over the same list with the picked row and status, so the
                // change lands in the objects that Submit reads.
                AlertDialog.Builder(requireActivity()).setTitle("Select Status").setItems(statuses) { _, which ->
                    rvList.adapter = StudentAdapter(activity, list, positionnum, statuses[which], rvList)
                }.show()
            }
        })
        dialog.show(requireActivity().supportFragmentManager, "name")
    }

    private fun Submit() {
        // Returns before anything is sent if nothing has been loaded yet.
        val service = list?.service ?: return
        progress?.visibility = View.VISIBLE
        // Both lists map the same service list in the same order, so index i pairs a student with
        // its status; a null entry or field is sent as "".
        ApiClient.getClient.saveAttendance(classid, sectionid, date,
            service.map { it?.studentId ?: "" }, service.map { it?.attendance_status ?: "" }
        ).enqueue(object : Callback<SuccessPojo> {
            override fun onFailure(call: Call<SuccessPojo>, t: Throwable) {
                progress?.visibility = View.GONE
            }

            override fun onResponse(call: Call<SuccessPojo>, response: Response<SuccessPojo>) {
                if (view == null) return
                progress?.visibility = View.GONE
                // An unsuccessful HTTP reply shows nothing beyond hiding the progress bar.
                if (response.isSuccessful) {
                    Toast.makeText(activity, response.body()?.msg, Toast.LENGTH_SHORT).show()
                    if (response.body()?.status == true) {
                        // On a true status, the screen pops back to the one that opened it.
                        fragmentManager?.popBackStack()
                    }
                }
            }
        })
    }
}
