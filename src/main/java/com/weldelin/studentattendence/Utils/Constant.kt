package com.weldelin.studentattendence.Utils

/**
 * Names of the shared preferences file and of the keys under which the logged-in staff is saved.
 */
object Constant {
    const val PRES_PREFERENCE_NAME = "StudentAttendence"
    const val PRES_ID = "id"
    const val PRES_NAME = "name"
    const val PRES_EMP_ID = "empId"
}
