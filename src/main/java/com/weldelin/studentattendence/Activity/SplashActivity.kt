package com.weldelin.studentattendence.Activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant

class SplashActivity : AppCompatActivity() {
    /**
     * The splash is shown for 3000 ms, which is 3 seconds.
     */
    private val SPLASH_TIME_OUT = 3000.toLong()
    private val handler = Handler()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The no-argument Handler uses the calling thread's looper, here the main thread.
        handler.postDelayed(object : Runnable {
            override fun run() { // This method will be executed once the timer is over
// Open the login screen when no user is saved, otherwise the main screen
                var   pref: SharedPreferences? =   this@SplashActivity.getSharedPreferences(Constant.PRES_PREFERENCE_NAME, Context.MODE_PRIVATE)
                // A missing key returns the "" default, so both no saved user and an empty stored
                // id lead to login.
                if(pref?.getString(Constant.PRES_ID,"").equals(""))
                {
                    startActivity(Intent(this@SplashActivity, LoginActivity::class.java))

                }else
                {
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))
                }
// close this activity
                finish()
            }
        }, SPLASH_TIME_OUT)
    }

    // Leaving the splash before its time opens nothing.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
