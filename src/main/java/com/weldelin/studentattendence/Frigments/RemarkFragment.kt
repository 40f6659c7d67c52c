/*
 * A screen where the user picks a class, a section, a student and a date, types a remark, and
 * posts it to the server. Each picker tap fetches a list over Retrofit and opens a dialog. The
 * dialog reports the chosen id and label back through one of three listener objects built in
 * onViewCreated. Those listeners store the ids in fields and clear any choices that depended on
 * the old one. Submit checks the fields with valid(), then sends them together with the user id
 * read from shared preferences.
 */
package com.weldelin.studentattendence.Frigments

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Dialog.ClassDialog
import com.weldelin.studentattendence.Dialog.SectionDialog
import com.weldelin.studentattendence.Dialog.StudentDialogTwo
import com.weldelin.studentattendence.Pojo.ClassList
import com.weldelin.studentattendence.Pojo.ClassPojo
import com.weldelin.studentattendence.Pojo.SectioPojo
import com.weldelin.studentattendence.Pojo.StudentPojo
import com.weldelin.studentattendence.Pojo.SuccessPojo
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant
import com.study.firebasecrash.Retrofit.ApiClient

import java.util.Calendar

import kotlinx.android.synthetic.main.fragment_remark.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemarkFragment : Fragment(), View.OnClickListener {
    /**
     * An empty string means nothing has been chosen yet; valid() and the section tap test for
     * length zero.
     */
    private var studentid: String = ""
    private var classid: String = ""
    private var sectionid: String = ""
    /**
     * Nullable because it is read through activity?, which yields null if the fragment has no
     * activity.
     */
    private var userId: String? = ""
    /**
     * Holds the same unpadded year-month-day text that is shown in txtDate.
     */
    private var date: String = ""

    /**
     * Assigned in onViewCreated; the network callbacks that hand them to dialogs only run after a
     * tap, so they are set by then.
     */
    private lateinit var classvalues: ClassDialog.OnBusIdvalue
    private lateinit var sectionvalues: SectionDialog.OnBusIdvalue
    private lateinit var studentvalues: StudentDialogTwo.OnBusIdvalue

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_remark, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back icon and the title belong to the host activity's layout, not to this fragment's
        // view.
        activity?.findViewById<ImageView>(R.id.ivback)?.setVisibility(View.VISIBLE)
        (activity as MainActivity).hideActionbar("Na")
        activity?.findViewById<TextView>(R.id.txtTitle)?.setText("Remark")
        // Falls back to "" when no id has been stored under Constant.PRES_ID.
        userId = activity?.getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)
                ?.getString(Constant.PRES_ID, "")

        // Clicks are dispatched only after this method returns, so setting the click listeners
        // before the dialog listeners is fine.
        setupListner()

        classvalues = object : ClassDialog.OnBusIdvalue {
            // name is the label shown in the field, and id is what gets sent.
            override fun onBusId(id: String, name: String) {
                classid = id
                txtClass.setText(name)
                // The section and student were chosen for the class before.
                sectionid = ""
                txtSection.setText("Select Section")
                studentid = ""
                txtStudent.setText("Select Student")
            }

        }

        // After a section is picked, the student list is fetched at once, so the student dialog
        // opens without another tap.
        sectionvalues = object : SectionDialog.OnBusIdvalue {
            override fun onBusId(id: String, name: String) {
                sectionid = id
                txtSection.setText(name)
                studentid = ""
                txtStudent.setText("Select Student")
                GetStudent()
            }

        }
        studentvalues = object : StudentDialogTwo.OnBusIdvalue {
            // positionnum is passed by the dialog but not used here.
            override fun onBusId(id: String, name: String, positionnum: String) {
                txtStudent.setText(name)
                studentid = id

            }

        }


    }

    private fun setupListner() {
        txtClass.setOnClickListener(this)
        txtDate.setOnClickListener(this)
        txtSection.setOnClickListener(this)
        txtStudent.setOnClickListener(this)
        btnSubmit.setOnClickListener(this)
    }

    /**
     * Loads the students for the current classid and sectionid and shows them in StudentDialogTwo.
     * A failed request or a false status only hides the spinner, and no dialog appears.
     */
    private fun GetStudent() {
        progress?.setVisibility(View.VISIBLE)
        val service = ApiClient.getClient.getStudentList(classid, sectionid)
        service.enqueue(object : Callback<StudentPojo> {
            override fun onFailure(call: Call<StudentPojo>, t: Throwable) {
                progress?.setVisibility(View.GONE)
            }

            override fun onResponse(call: Call<StudentPojo>, response: Response<StudentPojo>) {
                progress?.setVisibility(View.GONE)
                if (response.isSuccessful()) {
                    when (response.body()?.status!!) {
                        true -> {

                            // Anything thrown while building or showing the dialog is only
                            // printed. This includes the !! on a null activity once the fragment
                            // is detached.
                            try {

                                var dialog = StudentDialogTwo(response.body())
                                dialog.setBusId(studentvalues)
                                dialog.show(activity?.getSupportFragmentManager()!!, "name")
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }

            }

        })
    }

    /**
     * Fetches every class and passes the service list to ClassDialog, whose pick lands in
     * classvalues.
     */
    private fun SelectClass() {

        progress?.setVisibility(View.VISIBLE)
        val service = ApiClient.getClient.getClasses()
        service.enqueue(object : Callback<ClassPojo> {
            override fun onFailure(call: Call<ClassPojo>, t: Throwable) {
                progress?.setVisibility(View.GONE)
            }

            override fun onResponse(call: Call<ClassPojo>, response: Response<ClassPojo>) {
                progress?.setVisibility(View.GONE)
                if (response.isSuccessful()) {
                    when (response.body()?.status!!) {
                        true -> {

                            try {
                                val list: List<ClassList> = response.body()!!.service


                                var dialog = ClassDialog(list)
                                dialog.setBusId(classvalues)
                                dialog.show(activity?.getSupportFragmentManager()!!, "name")
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }

            }

        })
    }

    /**
     * Fetches the sections of classid; onClick only calls this once a class is chosen.
     */
    private fun Section() {

        progress.setVisibility(View.VISIBLE)
        val service = ApiClient.getClient.getSection(classid)
        service.enqueue(object : Callback<SectioPojo> {
            override fun onFailure(call: Call<SectioPojo>, t: Throwable) {
                progress?.setVisibility(View.GONE)
            }

            override fun onResponse(call: Call<SectioPojo>, response: Response<SectioPojo>) {
                progress?.setVisibility(View.GONE)
                if (response.isSuccessful()) {
                    when (response.body()?.status!!) {
                        true -> {
                            try {

                                var dialog = SectionDialog(response.body()?.service!!)
                                dialog.setBusId(sectionvalues)
                                dialog.show(activity?.getSupportFragmentManager()!!, "name")
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                }

            }

        })
    }


    /**
     * Opens a date picker that starts on the current day; the chosen date fills txtDate and date.
     */
    private fun Calender() {
        // Get Current Date
        val c = Calendar.getInstance()
        val mYear = c.get(Calendar.YEAR)
        val mMonth = c.get(Calendar.MONTH)
        val mDay = c.get(Calendar.DAY_OF_MONTH)


        val datePickerDialog = DatePickerDialog(context!!,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->


                    val month:String=(monthOfYear+1).toString()
                    // This shadows the lambda's year parameter with its text form, so the + calls
                    // below join strings.
                    val year:String=year.toString()

                    txtDate.setText(year+"-"+month+"-"+dayOfMonth)
                    date = (year+"-"+month+"-"+dayOfMonth).toString()

                }, mYear, mMonth, mDay)
        datePickerDialog.show()

    }

    /**
     * Routes the taps from the five views registered in setupListner.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.txtClass -> {  SelectClass()}
            R.id.txtDate -> { Calender()}
            // Sections are fetched per class, so a class must be chosen first.
            R.id.txtSection -> {  if (classid.length == 0) {
                    Toast.makeText(activity, "Select Class", Toast.LENGTH_SHORT).show()
                } else {
                    Section()
                }}
            // Unlike the section tap, this does not check for an empty class or section before the
            // request.
            R.id.txtStudent -> { GetStudent()}
            R.id.btnSubmit -> {  if (valid()) {
                Submit()       }}
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast only for the first one missing. Only
     * when every check passes does it return true.
     */
    private fun valid(): Boolean {
        if (classid.length == 0) {
            Toast.makeText(activity, "Select Class", Toast.LENGTH_SHORT).show()
        } else if (sectionid.length == 0) {
            Toast.makeText(activity, "Select Section", Toast.LENGTH_SHORT).show()
        } else if (studentid.length == 0) {
            Toast.makeText(activity, "Select Student", Toast.LENGTH_SHORT).show()
        } else if (date.length == 0) {
            Toast.makeText(activity, "Select Date", Toast.LENGTH_SHORT).show()
        } else if (edtRemark?.getText()?.length == 0) {
            Toast.makeText(activity, "Enter Remark", Toast.LENGTH_SHORT).show()
        } else {
            return true
        }

        return false

    }

    /**
     * The four println calls only write the ids and the date to standard output before sending.
     */
    private fun Submit() {
        progress?.setVisibility(View.VISIBLE)
        println("$classid....uuu....class")
        println("$sectionid....uuu....sectionid")
        println("$studentid....uuu....studentid")
        println("$date....uuu....date")


        // The remark text is read at send time, and userId is asserted non-null here.
        ApiClient.getClient.createRemark(classid, sectionid, studentid, userId!!, date, edtRemark.getText().toString()).enqueue(object : Callback<SuccessPojo> {
            override fun onFailure(call: Call<SuccessPojo>, t: Throwable) {
                // Nothing is told once the screen has been left.
                if (view == null) return
                progress?.setVisibility(View.GONE)
                Toast.makeText(activity, "Please try later", Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<SuccessPojo>, response: Response<SuccessPojo>) {
                // The same check as in onFailure keeps this callback from touching views after the
                // screen is gone.
                if (view == null) return
                progress?.setVisibility(View.GONE)
                if (response.isSuccessful()) {
                    // Only a true status counts as success. A false status just hides the spinner
                    // and leaves the form filled, so the user can send again.
                    when (response.body()?.status!!) {
                        true -> {
                            Toast.makeText(activity, "Remark sent successfully", Toast.LENGTH_SHORT).show()
                            // Returns to the previous screen once the remark is stored.
                            fragmentManager?.popBackStack();

                        }
                    }
                }


            }
        })

    }
}
