/*
 * Declares the school server's endpoints for Retrofit. Each method returns a Call that sends
 * nothing until it is enqueued or executed, and the Gson converter that ApiClient installs turns
 * the reply into the named class. Most calls are form-encoded POSTs, and their @Field names are
 * the keys the server reads. getClasses is a plain GET, and saveHomeWork sends a body the caller
 * has already built.
 */
package com.study.firebasecrash.Retrofit

import com.weldelin.studentattendence.Pojo.AttendancePojo
import com.weldelin.studentattendence.Pojo.AttendanceReport
import com.weldelin.studentattendence.Pojo.ClassPojo
import com.weldelin.studentattendence.Pojo.LoginPojo
import com.weldelin.studentattendence.Pojo.Profile
import com.weldelin.studentattendence.Pojo.SectioPojo
import com.weldelin.studentattendence.Pojo.StudentPojo
import com.weldelin.studentattendence.Pojo.Subject
import com.weldelin.studentattendence.Pojo.Success
import com.weldelin.studentattendence.Pojo.SuccessPojo
import com.weldelin.studentattendence.Pojo.WorkSheet

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The school server's calls, relative to ApiClient.BASE_URL. */
interface ApiInterface {

    /**
     * Sends both credentials as form fields; the LoginPojo reply carries status, msg and the
     * staff's id, name and empId.
     */
    @FormUrlEncoded
    @POST("login")
    fun userLogin(@Field("username") username: String, @Field("password") password: String): Call<LoginPojo>

    /**
     * Sends only the mobile number; the reply has just a Boolean status and a msg.
     */
    @FormUrlEncoded
    @POST("forget_password")
    fun staffforgetPassword(@Field("mobile") mobile: String): Call<SuccessPojo>

    /**
     * Takes no parameters; the reply's service list is what ClassDialog offers.
     */
    @GET("classes")
    fun getClasses(): Call<ClassPojo>

    /**
     * class_id is the id of a class picked earlier; the sections arrive in SectioPojo.service.
     */
    @FormUrlEncoded
    @POST("sections")
    fun getSection(@Field("class_id") classid: String): Call<SectioPojo>

    /**
     * Needs both ids; the subjects arrive in Subject.data, not in a field named service.
     */
    @FormUrlEncoded
    @POST("subjects")
    fun getSubjctByClassandSection(@Field("class_id") classid: String, @Field("section_id") sectionid: String): Call<Subject>

    /** body is the whole multipart form: the fields and the uploaded files. */
    @POST("save_homework")
    fun saveHomeWork(@Body body: RequestBody): Call<Success>

    /**
     * user_id is a staff id; the details arrive as ProfileData entries in Profile.data.
     */
    @FormUrlEncoded
    @POST("profile")
    fun staffProfile(@Field("user_id") userid: String): Call<Profile>

    /**
     * The reply lists StudentList id and name pairs; StudentDialogTwo shows them.
     */
    @FormUrlEncoded
    @POST("students")
    fun getStudentList(@Field("class_id") classid: String, @Field("section_id") sectionid: String): Call<StudentPojo>

    /**
     * All six values go as plain strings; date is sent in whatever text form the caller built.
     */
    @FormUrlEncoded
    @POST("create_remark")
    fun createRemark(
        @Field("class_id") classid: String,
        @Field("section_id") sectionid: String,
        @Field("student_id") studentid: String,
        @Field("user_id") userId: String,
        @Field("date") date: String,
        @Field("remark") remark: String
    ): Call<SuccessPojo>

    /**
     * The WorkSheetData rows give day, class, subject and period for that staff id.
     */
    @FormUrlEncoded
    @POST("work_schedule")
    fun getWorkSchedule(@Field("user_id") userId: String): Call<WorkSheet>

    /** The students of a class and section, each with the status kept for that date. */
    @FormUrlEncoded
    @POST("attendance")
    fun getStudentAttendance(@Field("class_id") classid: String, @Field("section_id") sectionid: String, @Field("date") date: String): Call<AttendancePojo>

    /** studentids[i] takes statuses[i] on that date. */
    @FormUrlEncoded
    @POST("save_attendance")
    fun saveAttendance(
        @Field("class_id") classid: String,
        @Field("section_id") sectionid: String,
        @Field("date") date: String,
        @Field("student_id[]") studentids: List<String>,
        @Field("status[]") statuses: List<String>
    ): Call<SuccessPojo>

    /**
     * Takes the same three fields as getStudentAttendance, but the reply is AttendanceReport.data,
     * with an attType per student.
     */
    @FormUrlEncoded
    @POST("attendance_report")
    fun getAttendanceReport(@Field("class_id") classid: String, @Field("section_id") sectionid: String, @Field("date") date: String): Call<AttendanceReport>
}
