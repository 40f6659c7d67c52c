package com.weldelin.studentattendence.Activity

import android.app.Application
import android.content.Intent
import android.util.Log

class TestApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // This replaces the default handler for all threads. The previous one, Android's, still
        // runs after the crash report is sent, so the process ends as it would without this.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            handleUncaughtException(thread, ex)
            previous?.uncaughtException(thread, ex)
        }
    }

    fun handleUncaughtException(thread: Thread?, e: Throwable) {
        val stackTrace: String = Log.getStackTraceString(e)
        var intent = Intent(Intent.ACTION_SEND)
        intent.setType("message/rfc822")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("crash.reports@mail.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "MyApp Crash log file")
        intent.putExtra(Intent.EXTRA_TEXT, stackTrace)
        // NEW_TASK is required because startActivity is called from the Application context, not
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
