/*
 * Gson reply for attendance: students with id, name, mobile and an editable status.
 */
package com.weldelin.studentattendence.Pojo

class AttendancePojo(val service: List<AttendanceList?>?)

class AttendanceList(val studentId: String?, val studentName: String?, val mobileno: String?, var attendance_status: String?)
