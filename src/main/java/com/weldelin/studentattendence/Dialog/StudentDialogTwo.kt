/*
 * Student picker fed by a StudentPojo reply rather than the attendance list. It hands
 * list?.service to StudentDialogAdapterTwo, whose pick callback gives id, name and a row number as
 * a string, forwards these to the OnBusIdvalue set via setBusId, and then closes. When the
 * StudentPojo is null, the adapter receives null. setBusId must be called before the dialog is
 * shown.
 */
package com.weldelin.studentattendence.Dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelin.studentattendence.Adapter.StudentDialogAdapterTwo
import com.weldelin.studentattendence.Pojo.StudentPojo
import com.weldelin.studentattendence.R

/** Lists the students of a class and section; a pick hands on id, name and 1-based row. */
class StudentDialogTwo(val list: StudentPojo? = null) : DialogFragment() {

    /**
     * lateinit: this must be set before a row is tapped, or the bridge throws.
     */
    lateinit var onBusidval: OnBusIdvalue
    private lateinit var busdetailsval: StudentDialogAdapterTwo.OnBusdetails

    fun setBusId(busdetails: OnBusIdvalue) {
        this.onBusidval = busdetails;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requests no title before the dialog's content view is set, as the window requires.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_class_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When rebuilt by the framework, list is the null default and onBusidval is unset, so the
        // dialog closes at once.
        if (savedInstanceState != null) return dismiss()
        requireView().findViewById<TextView>(R.id.txtHeading).text = "Select Student"
        busdetailsval = object : StudentDialogAdapterTwo.OnBusdetails {
            override fun onBus(id: String, name: String, positionnum: String) {
                onBusidval.onBusId(id, name, positionnum);
                dismiss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // The safe call passes null through when no StudentPojo was given.
        val listAdapter = StudentDialogAdapterTwo(activity, fragmentManager, list?.service)
        listAdapter.setBusInterface(busdetailsval)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = listAdapter
    }

    interface OnBusIdvalue {
        fun onBusId(id: String, name: String, positionnum: String)
    }

}
