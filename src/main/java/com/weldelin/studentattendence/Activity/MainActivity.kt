/*
 * Hosts the app's screens in fl_container, starting with DashBoardFragment, under a top bar with
 * back and logout buttons. hideActionbar hides that bar for the exact string "Dashboard" and shows
 * it for any other value. A back press first pops back-stack entries. If none remain, it swaps any
 * other fragment for a new dashboard, and on the dashboard it needs a second press within 2000 ms
 * to exit. Logout clears the preferences that LoginActivity filled and returns to the login
 * screen.
 */
package com.weldelin.studentattendence.Activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.weldelin.studentattendence.Frigments.DashBoardFragment
import com.weldelin.studentattendence.R
import com.weldelin.studentattendence.Utils.Constant

import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : AppCompatActivity() {
    // Set by the first back press on the dashboard and reset by a runnable posted to run 2000 ms
    // later.
    var doubleBackToExitPressedOnce = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The dashboard is added without a back stack entry, so onBackPressed treats it as the
        // home screen. commitAllowingStateLoss lets the commit go through even after state is
        // saved. A recreated screen keeps the fragment it had.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, DashBoardFragment()).commitAllowingStateLoss()
        ivback.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Pops one entry only; unlike onBackPressed, it never swaps in the dashboard or
                // exits.
                supportFragmentManager.popBackStack()
            }
        })
        ivlogout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val builder =     AlertDialog.Builder(this@MainActivity)
                builder.setTitle("Logout")
                builder.setMessage("Are you want to logout the application?")
                 builder.setPositiveButton("YES",object : DialogInterface.OnClickListener
                 {
                     override fun onClick(dialog: DialogInterface?, which: Int) {

                         // Clearing also removes PRES_ID, so the splash screen sends the next
                         // launch to login.
                         getSharedPreferences(Constant.PRES_PREFERENCE_NAME, MODE_PRIVATE).edit().clear().commit()
                         var intent = Intent(this@MainActivity, LoginActivity::class.java)
                         startActivity(intent)
                         // Finishing keeps the main screen from reopening when back is pressed on
                         // the login screen.
                         finish()
                     }

                 })
                builder.setNegativeButton("No",object : DialogInterface.OnClickListener
                {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dialog.dismiss()
                    }

                })
                builder.show()

            }
        })
    }

    public fun hideActionbar(status: String) {
        // String.equals is case-sensitive, so "dashboard" keeps the bar visible.
        if (status.equals("Dashboard")) {
            llTop.visibility = View.GONE
        } else {
            llTop.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
          val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            // Example: the stack is empty and another fragment is shown, so it is replaced by a
            // new dashboard added without a back-stack entry, and the next press is handled as
            // home.
            val isHome = currentFragment is DashBoardFragment
            if (isHome) {
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed()
                    return
                }
                doubleBackToExitPressedOnce = true
                Toast.makeText(this, "Please click BACK again to exit.", Toast.LENGTH_SHORT).show()
                // Example: presses at 0 s and 1.5 s exit; with presses at 0 s and 2.5 s, the flag
                // has already been reset, so the second press only shows the toast again.
                Handler().postDelayed({ doubleBackToExitPressedOnce = false }, 2000)
            } else {
                supportFragmentManager.beginTransaction().replace(R.id.fl_container, DashBoardFragment()).commit()
            }
        }
    }
}
