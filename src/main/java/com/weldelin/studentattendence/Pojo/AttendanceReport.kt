/*
 * Gson reply for the attendance report: each student's session id, first name and attType.
 */
package com.weldelin.studentattendence.Pojo

class AttendanceReport(val data: List<AttendanceReportList>?)

class AttendanceReportList(val studentSessionId: String?, val firstname: String?, val attType: String?)
