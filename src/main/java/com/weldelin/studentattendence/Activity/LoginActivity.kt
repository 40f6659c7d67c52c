/*
 * Checks that the username and password are filled in, sends them through ApiClient.userLogin and,
 * on a true status, stores the returned id, name and empId in the shared preferences under
 * Constant keys before opening MainActivity. SplashActivity reads the stored id to decide whether
 * to skip this screen, and MainActivity's logout clears it. The progress view covers the request
 * and is hidden in both callbacks.
 */
package com.weldelin.studentattendence.Activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.weldelin.studentattendence.Pojo.LoginPojo
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant
import com.study.firebasecrash.Retrofit.ApiClient

import kotlinx.android.synthetic.main.activity_login_new.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_new)
        btnLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(valid())
                {
                    getLogin()
                }
            }
        })
        // Opens the reset screen without finishing this one, so pressing back returns here.
        txtForgot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                var intent = Intent(this@LoginActivity, ForgotPasswordActivity::class.java)
                startActivity(intent)
            }
        })
    }

    private fun valid(): Boolean {
        // The username is checked first and the method returns early, so when both fields are
        // empty only the username shows an error.
        if(edtUsername.text.length == 0)
        {
            edtUsername.error = "Enter UserName"
            return false
        }
        else
        {
            if(edtPassword.text.length == 0)
            {
                edtPassword.error = "Enter Password"
                return false
            }
        }
        return  true
    }


    private fun getLogin()
    {
        progress?.visibility = View.VISIBLE
        val apiService = ApiClient.getClient.userLogin(edtUsername.text.toString(),edtPassword.text.toString())
        apiService.enqueue(object : Callback<LoginPojo> {
            override fun onResponse(call: Call<LoginPojo>, response: Response<LoginPojo>) {
                progress?.visibility = View.GONE
                if (response.isSuccessful) {
                    if(response?.body()?.status!!)
                    {
                        Toast.makeText(this@LoginActivity,response?.body()?.msg,Toast.LENGTH_SHORT).show()
                         // commit writes synchronously before MainActivity starts, so the values
                         // are already stored when later screens read them.
                         var editor  =     getSharedPreferences(Constant.PRES_PREFERENCE_NAME, MODE_PRIVATE).edit()
                        editor.putString(Constant.PRES_ID,response?.body()?.id!!)
                        editor.putString(Constant.PRES_NAME,response?.body()?.name!!)
                        editor.putString(Constant.PRES_EMP_ID,response?.body()?.empId!!)
                        editor.commit()
                        var intent = Intent(this@LoginActivity, MainActivity::class.java)
                        startActivity(intent)
                        // Finishing removes login from the back stack, so back from the main
                        // screen cannot return to it.
                        finish()
                    }
                    else
                    {
                        // A false status shows the server's message and leaves the user on this
                        // screen to try again.
                        Toast.makeText(this@LoginActivity,response?.body()?.msg,Toast.LENGTH_SHORT).show()
                    }
                }
            }
            override fun onFailure(call: Call<LoginPojo>, t: Throwable) {
                progress?.visibility = View.GONE
            }
        })
    }


}
