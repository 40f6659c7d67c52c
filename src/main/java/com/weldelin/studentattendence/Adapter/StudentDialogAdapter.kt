/*
 * Lists student names taken from AttendanceList entries and reports a tapped name to an
 * OnBusdetails listener, passing studentId, studentName and the 1-based row number as a string.
 * setBusInterface must be called before any row is tapped, because the listener is lateinit and
 * the click throws if it was never set.
 */
package com.weldelin.studentattendence.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Pojo.AttendanceList
import com.weldelin.studentattendence.R

class StudentDialogAdapter(var activity: FragmentActivity?,
                           val fragmentManager: FragmentManager?,
                           val service: List<AttendanceList?>?) :
    RecyclerView.Adapter<StudentDialogAdapter.BusListDialogViewHolder>() {
    lateinit var onBusdetailsval : OnBusdetails
    fun setBusInterface(busdetails: OnBusdetails){
        this.onBusdetailsval = busdetails

    }

    class BusListDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName = itemView.findViewById(R.id.txtName) as TextView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusListDialogViewHolder {
        val itemView = LayoutInflater.from(activity).inflate(R.layout.class_list_row, parent, false)
        return BusListDialogViewHolder(itemView)

    }


    override fun getItemCount(): Int {
        // Throws if the list is null, so a null list fails on the first layout rather than showing
        // an empty dialog.
        return service!!.size
    }

    override fun onBindViewHolder(holder: BusListDialogViewHolder, position: Int) {

        // The !! throws when an entry in the list is null.
        holder.txtName.text = service?.get(position)!!.studentName
        holder.txtName.setOnClickListener {
            // A null studentId or studentName throws on the tap, not on bind; the first row sends
            // "1" as its position.
            onBusdetailsval.onBus(
                service?.get(position)?.studentId!!,
                service?.get(position)?.studentName!!,
                (position + 1).toString()
            )
        }


    }


    /**
     * The single callback for a tapped row; its arguments are the id, the display name and the
     * 1-based row number.
     */
    interface OnBusdetails {
        fun onBus(id: String, name: String ,positionnum:String)
    }
}
