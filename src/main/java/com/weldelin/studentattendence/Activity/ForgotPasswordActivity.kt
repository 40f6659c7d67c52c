/*
 * Collects a mobile number, checks its length, sends it to the staff forgot-password call of
 * ApiClient and shows the server's message. A tap on submit runs valid, then calls SendData only
 * if the check passes. The progress view is shown before the request and hidden again in both
 * callbacks. A true status also opens the login screen.
 */
package com.weldelin.studentattendence.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.weldelin.studentattendence.Pojo.SuccessPojo
import com.weldelin.studentattendence.R
import com.study.firebasecrash.Retrofit.ApiClient

import kotlinx.android.synthetic.main.activity_forgot_password.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        btnSubmit.setOnClickListener(object : View.OnClickListener
        {
            override fun onClick(view: View?) {
                if(valid())
                {
                    SendData()
                }
            }

        })
    }

    private fun valid(): Boolean {
        // Only lengths 10 to 12 pass: a 9-character entry fails the lower bound and a 13-character
        // one fails the upper bound. The characters are not checked to be digits.
        if(edtMobile.text.length == 0 || edtMobile.text.length >12 || edtMobile.text.length < 10)
        {
            edtMobile.error = "Enter Valid Mobile Number"
            return  false
        }
        return  true
    }

    private fun SendData()
    {

        progress.visibility = View.VISIBLE
        val apiService = ApiClient.getClient.staffforgetPassword(edtMobile.text.toString())
        apiService.enqueue(object : Callback<SuccessPojo> {
            override fun onResponse(call: Call<SuccessPojo>, response: Response<SuccessPojo>) {
                progress.visibility = View.GONE
                // A reply outside the 2xx range only hides the progress view and shows no message.
                if (response.isSuccessful) {
                    if(response?.body()?.status!!)
                    {
                        Toast.makeText(applicationContext,response?.body()?.msg,Toast.LENGTH_SHORT).show()
                        // This screen is not finished, so it stays below the login screen on the
                        // back stack.
                        var intent = Intent(this@ForgotPasswordActivity, LoginActivity::class.java)
                        startActivity(intent)
                    }
                    else
                    {
                        Toast.makeText(applicationContext,response?.body()?.msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // A network failure hides the progress view and shows no message.
            override fun onFailure(call: Call<SuccessPojo>, t: Throwable) {
                progress.visibility = View.GONE
            }
        })
    }
}
