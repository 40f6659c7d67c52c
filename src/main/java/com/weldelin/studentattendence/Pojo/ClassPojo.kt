/*
 * Class list reply; ClassList also serves as the section and subject entry type.
 */
package com.weldelin.studentattendence.Pojo

class ClassPojo(val status: Boolean?, val service: List<ClassList>)

class ClassList(val id: String?, val name: String?)
