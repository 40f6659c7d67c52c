package com.weldelin.studentattendence.Pojo

class Subject(val status: Boolean?, val data: List<SubjectList>?)

/** A subject is listed as a class is: id and name. */
typealias SubjectList = ClassList
