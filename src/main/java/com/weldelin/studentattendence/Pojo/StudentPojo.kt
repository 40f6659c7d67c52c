/*
 * Student list reply: a status and nullable entries of student id and name.
 */
package com.weldelin.studentattendence.Pojo

class StudentPojo(val status: Boolean?, val service: List<StudentList?>?)

class StudentList(val studentId: String?, val name: String?)
