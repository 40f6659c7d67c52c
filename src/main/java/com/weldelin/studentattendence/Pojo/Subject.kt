package com.weldelin.studentattendence.Pojo

class Subject(val status: Boolean?, val data: List<SubjectList>?)

class SubjectList(val id: String?, val name: String?)
