package com.weldelin.studentattendence.Pojo

class SectioPojo(val status: Boolean?, val service: List<SectionList>?)

class SectionList(val id: String?, val name: String?)
