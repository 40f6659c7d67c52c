/*
 * Same picker pattern as the class dialog, but over sections. It wraps the given SectionList
 * entries in a SubjectDialogAdapter, forwards a tapped row's id and name to the OnBusIdvalue set
 * through setBusId, and then dismisses itself. setBusId has to come before show.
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
import com.weldelin.studentattendence.Adapter.SubjectDialogAdapter
import com.weldelin.studentattendence.Pojo.SectionList
import com.weldelin.studentattendence.R

/**
 * Defaults to an empty list so that the framework's no-argument recreation compiles and runs.
 */
class SectionDialog(val service: List<SectionList> = emptyList()) : DialogFragment() {

    lateinit var onBusidval: OnBusIdvalue
    private lateinit var busdetailsval: SubjectDialogAdapter.OnBusdetails

    fun setBusId(busdetails: OnBusIdvalue) {
        this.onBusidval = busdetails;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Removes the title before the content view exists; calling requestFeature later is not
        // allowed.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_class_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored instance has lost both its list and its listener, so it dismisses itself
        // right away.
        if (savedInstanceState != null) return dismiss()
        requireView().findViewById<TextView>(R.id.txtHeading).text = "Select Section"
        busdetailsval = object : SubjectDialogAdapter.OnBusdetails {
            override fun onBus(id: String, name: String) {
                onBusidval.onBusId(id,name);
                // Dismisses after forwarding, so the caller's fields are set by the time the
                // dialog goes.
                dismiss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        val listAdapter = SubjectDialogAdapter(activity, fragmentManager, service)
        listAdapter.setBusInterface(busdetailsval)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = listAdapter
    }

    interface OnBusIdvalue {
        fun onBusId(id: String, name: String)
    }

}
