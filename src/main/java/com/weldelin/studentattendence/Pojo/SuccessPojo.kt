/*
 * Reply to the save calls: a Boolean status and a message for the screen.
 */
package com.weldelin.studentattendence.Pojo

class SuccessPojo(val status: Boolean?, val msg: String?)
