/*
 * Login reply: the outcome, a message and the staff's id, name and empId.
 */
package com.weldelin.studentattendence.Pojo

class LoginPojo(val status: Boolean?, val msg: String?, val id: String?, val name: String?, val empId: String?)
