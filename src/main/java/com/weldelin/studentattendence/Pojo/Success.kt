package com.weldelin.studentattendence.Pojo

/** Reply to saving homework: status is "success" when it was kept. */
class Success(val status: String?, val message: String?)
