/*
 * Shows a list of "~"-separated strings as rows of class, subject and time. onCreateViewHolder
 * inflates row_day, StudentHolder looks up its three TextViews once per row view, and
 * onBindViewHolder splits the string at the bound position to fill them.
 */
package com.weldelin.studentattendence.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.R

class MondayAdapter(val activity: FragmentActivity?, val list: ArrayList<String>) : RecyclerView.Adapter<MondayAdapter.StudentHolder>() {

   class StudentHolder (itemView:View) : RecyclerView.ViewHolder(itemView)
    {
        var txtClass = itemView.findViewById<TextView>(R.id.txtClass)
        var txtSubject = itemView.findViewById<TextView>(R.id.txtSubject)
        var txtTime = itemView.findViewById<TextView>(R.id.txtTime)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_day,parent,false)
        return StudentHolder(v)
    }

    override fun getItemCount(): Int {
        // One row per string, so an empty list shows nothing.
        return list.size
    }

    override fun onBindViewHolder(holder: StudentHolder, position: Int) {

        // Each row is "day~class~subject~time"
        var day: String = list[position]
        var seperate = day.split("~")
        // Part 0, the day, is never shown. A string with fewer than four parts throws
        // IndexOutOfBoundsException on these lines. For example, "Mon~ 10A ~Maths~9:00" shows
        // "10A", "Maths" and "9:00".
        var txtClass = seperate[1].trim()
        var txtSubject = seperate[2].trim()
        var txtTime = seperate[3].trim()

        holder.txtClass.text = txtClass
        holder.txtSubject.text = txtSubject
        holder.txtTime.text = txtTime

    }

}
