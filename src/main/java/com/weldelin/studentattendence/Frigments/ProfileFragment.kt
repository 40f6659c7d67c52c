/*
 * Shows the signed-in staff member's profile inside MainActivity, which hosts this fragment and
 * its header bar. Once the view exists, it sets the shared header, reads the stored user id, and
 * then starts one asynchronous profile request. The Retrofit callback hides the progress bar and
 * either fills the text views from the first record in the reply or shows a toast. Both dates in
 * the record are reformatted through parseDateToddMMyyyy before they are displayed.
 */
package com.weldelin.studentattendence.Frigments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.weldelin.studentattendence.Activity.MainActivity
import com.weldelin.studentattendence.Pojo.Profile
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant
import com.study.firebasecrash.Retrofit.ApiClient

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileFragment : Fragment() {

    /**
     * Filled in onViewCreated before getProfile runs. A missing preference gives "", but a null
     * preferences object gives null, and the !! in getProfile would then throw.
     */
    private var userid: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These header views are found through the activity, not this fragment's layout, because
        // the back arrow and title belong to the host screen.
        activity?.findViewById<ImageView>(R.id.ivback)?.visibility = View.VISIBLE
        (activity as MainActivity).hideActionbar("Na")
        activity?.findViewById<TextView>(R.id.txtTitle)?.text = "Profile"
        val sharedPreferencess: SharedPreferences? = activity?.getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)
        // The id has to be read before getProfile, since the request is built from it.
        userid = sharedPreferencess?.getString(Constant.PRES_ID, "")
        getProfile()
    }

    private fun getProfile() {
        // The spinner stays visible until one of the two callbacks hides it.
        val progressBar: ProgressBar? = requireView().findViewById(R.id.progress)
        progressBar?.visibility = View.VISIBLE
        val api = ApiClient.getClient
        // enqueue runs the call in the background, so getProfile returns before any data arrives.
        val call = api.staffProfile(userid!!)
        call.enqueue(object : Callback<Profile?> {

            // Retrofit on Android delivers these callbacks on the main thread, so views can be
            // touched directly, unless the screen was left before the reply came.
            override fun onFailure(call: Call<Profile?>, t: Throwable) {
                if (view == null) return
                val progressBar: ProgressBar? = requireView().findViewById(R.id.progress)
                progressBar?.visibility = View.GONE
                Toast.makeText(
                    activity,
                    "please try later",
                    Toast.LENGTH_SHORT
                ).show()
            }

            override fun onResponse(call: Call<Profile?>, response: Response<Profile?>) {
                if (view == null) return
                val progressBar: ProgressBar? = requireView().findViewById(R.id.progress)
                progressBar?.visibility = View.GONE
                if (response.isSuccessful) {
                    // The !! throws if the body or its status is null. A true status fills the
                    // fields from element 0 of data, and a false one shows the retry toast.
                    if (response.body()?.status!!) {
                        requireView().findViewById<TextView>(R.id.txtName)?.setText(response.body()?.data?.get(
                            0
                        )?.name)
                        // The view ids do not match what they show: txtDob gets the contact
                        // number, txtDoj the email, tvDepartment the designation, tvDesignation
                        // the employee id, txtMob the joining date, and txtMail the date of birth.
                        requireView().findViewById<TextView>(R.id.txtDob)?.setText(": "+response.body()?.data?.get(
                            0
                        )?.contactNo)
                        requireView().findViewById<TextView>(R.id.txtDoj)?.setText(": "+response.body()?.data?.get(
                            0
                        )?.email)
                        requireView().findViewById<TextView>(R.id.tvDepartment)?.setText(response.body()?.data?.get(
                            0
                        )?.designation)
                        requireView().findViewById<TextView>(R.id.tvDesignation)?.setText("ID : "+response.body()?.data?.get(
                            0
                        )?.employeeId)
                       var dateOfJoining=response.body()?.data?.get(
                            0
                        )?.dateOfJoining

                        // Only an empty string skips the label. For example, "2021-03-05" is shown
                        // as ": 05/03/2021".
                        if(dateOfJoining!="")
                        {
                            requireView().findViewById<TextView>(R.id.txtMob)?.setText(": "+parseDateToddMMyyyy(response.body()?.data?.get(
                                0
                            )?.dateOfJoining)
                                )

                        }
                        if( response.body()?.data?.get(
                                0
                            )?.dob!=""){
                            requireView().findViewById<TextView>(R.id.txtMail)?.setText(": "+parseDateToddMMyyyy(response.body()?.data?.get(
                                0
                            )?.dob)
                                )

                        }

                    }
                    else {
                        Toast.makeText(
                            activity,
                            "please try later",
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
                else {
                    // Any non-2xx HTTP status ends up here, and the body is never read.
                    Toast.makeText(
                        activity,
                        "server problem,please try later",
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }

        })
    }

    // Converts a yyyy-MM-dd date to dd/MM/yyyy; returns null if it cannot be parsed
    fun parseDateToddMMyyyy(time: String?): String? {
        val inputPattern = "yyyy-MM-dd"
        val outputPattern = "dd/MM/yyyy"
        // Both formatters use the default locale and are created on every call, so no instance is
        // shared between calls. parse(String) reads from the start and ignores trailing text, so
        // "2021-03-05T10:00" still gives 05/03/2021.
        val inputFormat = SimpleDateFormat(inputPattern)
        val outputFormat = SimpleDateFormat(outputPattern)
        var date: Date? = null
        var str: String? = null
        try {
            date = inputFormat.parse(time)
            str = outputFormat.format(date)
        } catch (e: ParseException) {
            // On a parse failure, str is still null, and that null is what gets returned.
            e.printStackTrace()
        }
        return str
    }
}
