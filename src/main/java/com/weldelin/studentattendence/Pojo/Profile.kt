/*
 * Profile reply; data holds the staff details, and each field is a nullable string read from the
 * server's JSON.
 */
package com.weldelin.studentattendence.Pojo

class Profile(val status: Boolean?, val data: List<ProfileData>?)

class ProfileData(
    val name: String?,
    val contactNo: String?,
    val email: String?,
    val designation: String?,
    val employeeId: String?,
    val dateOfJoining: String?,
    val dob: String?
)
