/*
 * Timetable reply; the server's "class" key maps to _class, because class is a reserved word in
 * Kotlin.
 */
package com.weldelin.studentattendence.Pojo

import com.google.gson.annotations.SerializedName

class WorkSheet(val status: Boolean?, val data: List<WorkSheetData>?)

class WorkSheetData(val day: String?, @SerializedName("class") val _class: String?, val subject: String?, val period: String?)
