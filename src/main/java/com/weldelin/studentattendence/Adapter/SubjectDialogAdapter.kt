/*
 * Shows id-and-name entries (classes, sections, subjects) one row each, and reports a tapped row's
 * id and name to the listener given to setBusInterface. That listener must be set before any row
 * is tapped.
 */
package com.weldelin.studentattendence.Adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Pojo.SubjectList
import com.weldelin.studentattendence.R

class SubjectDialogAdapter(var activity: FragmentActivity?,
                           val fragmentManager: FragmentManager?,
                           val service: List<SubjectList>) :
    RecyclerView.Adapter<SubjectDialogAdapter.BusListDialogViewHolder>() {
    /**
     * This is lateinit, so a tap before setBusInterface throws.
     */
    lateinit var onBusdetailsval : OnBusdetails
    fun setBusInterface(busdetails: OnBusdetails){
        this.onBusdetailsval = busdetails

    }

    class BusListDialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName = itemView.findViewById(R.id.txtName) as TextView

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusListDialogViewHolder {
        // Inflates with the activity's context, so the adapter needs a non-null activity.
        val itemView = LayoutInflater.from(activity).inflate(R.layout.class_list_row, parent, false)
        return BusListDialogViewHolder(itemView)

    }


    override fun getItemCount(): Int {
        return service.size
    }

    override fun onBindViewHolder(holder: BusListDialogViewHolder, position: Int) {

        holder.txtName.text = service[position].name
        // A fresh listener is set on every bind, so a recycled row reports its current position.
        holder.txtName.setOnClickListener {
            // Both id and name are asserted non-null, so an entry missing either throws on tap.
            onBusdetailsval.onBus(service[position].id!!, service[position].name!!)
        }


    }


    interface OnBusdetails {
        fun onBus(id: String, name: String)
    }
}
