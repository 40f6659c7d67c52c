/*
 * Shows each entry in an AttendanceReport's data as a row with session id, first name and
 * attendance type. Rows come from row_work with WorkHolder caching the TextViews, and binding
 * reads the entry at the bound position.
 */
package com.weldelin.studentattendence.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Pojo.AttendanceReport
import com.weldelin.studentattendence.R

class WorkScheduleAdapter(val activity: FragmentActivity?, val list: AttendanceReport?) : RecyclerView.Adapter<WorkScheduleAdapter.WorkHolder>() {

   class WorkHolder (itemView:View) : RecyclerView.ViewHolder(itemView)
    {
        var txtName = itemView.findViewById<TextView>(R.id.txtName)
        var txtStatus = itemView.findViewById<TextView>(R.id.txtStatus)
        var txtRoll = itemView.findViewById<TextView>(R.id.txtRoll)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_work,parent,false)
        return WorkHolder(v)
    }

    override fun getItemCount(): Int {
       // A null report or null data makes !! throw NullPointerException, so data must be set
       // before the RecyclerView asks for a count.
       return list?.data?.size!!
    }

    override fun onBindViewHolder(holder: WorkHolder, position: Int) {
        // A null entry or field passes null to the TextView, which then shows empty text.
        holder.txtRoll.text = list?.data?.get(position)?.studentSessionId
        holder.txtName.text = list?.data?.get(position)?.firstname
        holder.txtStatus.text = list?.data?.get(position)?.attType
    }

}
