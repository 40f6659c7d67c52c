package com.weldelin.studentattendence.Pojo

class SectioPojo(val status: Boolean?, val service: List<SectionList>?)

/** A section is listed as a class is: id and name. */
typealias SectionList = ClassList
