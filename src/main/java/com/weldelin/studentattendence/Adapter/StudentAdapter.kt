/*
 * Shows each entry of the AttendancePojo service list as a row with name, roll id, mobile number
 * and a status whose text colour depends on its value. When studentid holds a 1-based row number,
 * binding that row writes daystatus into the entry's attendance_status, so the shared list changes
 * and not only the view. Tapping a row's ivDelete sets that entry to "Present" and recolours its
 * status at once, without a rebind.
 */
package com.weldelin.studentattendence.Adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.weldelin.studentattendence.Pojo.AttendancePojo
import com.weldelin.studentattendence.R

class StudentAdapter(
    val activity: FragmentActivity?,
    val list: AttendancePojo,
    val studentid: String,
    val daystatus: String,
    val rvList: RecyclerView
) :
    RecyclerView.Adapter<StudentAdapter.StudentHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StudentHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.row_attendance_new, parent, false)
        return StudentHolder(itemView)
    }

    override fun getItemCount(): Int {
        // The !! throws if service is null, and RecyclerView calls this on its first layout.
        return list.service?.size!!
    }

    override fun onBindViewHolder(holder: StudentHolder, position: Int) {

        holder.txtMobile.text = list.service?.get(position)?.mobileno
        holder.txtRoll.text = list.service?.get(position)?.studentId
        // The listener keeps the position from bind time and writes into the shared list entry, so
        // the change survives later rebinds; on the next bind the "Present" branch below sets its
        // own colour.
        holder.ivDelete.setOnClickListener {
            list.service?.get(position)?.attendance_status = "Present";
            holder.txtStatus.text = list.service?.get(position)?.attendance_status
            holder.txtStatus.setTextColor(Color.parseColor("#DF0C960C"))
        }

        // the row of the selected student (1-based) takes the chosen day status
        if (studentid != "") {
            // toInt throws NumberFormatException for a non-numeric id; with studentid "3", only
            // position 2, the third row, takes daystatus.
            if (position + 1 == studentid.toInt()) {
                // Every bind of this row writes daystatus again, so a change made by the ivDelete
                // tap is overwritten when the row is rebound.
                list.service?.get(position)?.attendance_status = daystatus;
                holder.txtName.text = list.service?.get(position)?.studentName
                holder.txtStatus.text = list.service?.get(position)?.attendance_status

            } else {
                holder.txtName.text = list.service?.get(position)?.studentName
                holder.txtStatus.text = list.service?.get(position)?.attendance_status
            }
        } else {
            holder.txtName.text = list.service?.get(position)?.studentName
            holder.txtStatus.text = list.service?.get(position)?.attendance_status
        }


        // The first two checks read the text just set from the model, and the third reads the
        // model itself, so all three test the same status value.
        if (holder.txtStatus.text == "Present") {
            holder.txtStatus.setTextColor(Color.parseColor("#39BE02"))
        } else if (holder.txtStatus.text == "Absent") {
            holder.txtStatus.setTextColor(Color.parseColor("#DFFC0404"))
        } else if (list.service?.get(position)!!.attendance_status.equals("Late")) {
            holder.txtStatus.setTextColor(Color.parseColor("#DF0756F7"))
        } else {
            // Any other status takes the row's plain colour, not the one a recycled row had.
            holder.txtStatus.setTextColor(holder.txtName.textColors)
        }
    }

    /**
     * The five row views are looked up once when a row is inflated and then reused each time the
     * row is rebound.
     */
    class StudentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var txtName = itemView.findViewById(R.id.txtName) as TextView
        var txtStatus = itemView.findViewById(R.id.txtStatus) as TextView
        var ivDelete = itemView.findViewById(R.id.ivDelete) as ImageView
        var txtRoll = itemView.findViewById(R.id.txtRoll) as TextView
        var txtMobile = itemView.findViewById(R.id.txtMobile) as TextView
    }
}
