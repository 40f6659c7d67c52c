/*
 * Shows the given SubjectList items as a vertical list in a titleless dialog and reports the
 * tapped item's id and name to a caller-supplied listener. The caller must register that listener
 * with setBusId before a row is tapped. onViewCreated wires the adapter's per-row callback to
 * forward the selection and then dismiss the dialog.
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
import com.weldelin.studentattendence.Pojo.SubjectList
import com.weldelin.studentattendence.R

class SubjectDialog(val service: List<SubjectList> = emptyList()) : DialogFragment() {

    /**
     * Tapping a row before setBusId is called throws UninitializedPropertyAccessException.
     */
    lateinit var onBusidval: OnBusIdvalue
    private lateinit var busdetailsval: SubjectDialogAdapter.OnBusdetails

    fun setBusId(busdetails: OnBusIdvalue) {
        this.onBusidval = busdetails;
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val window = dialog?.window
        // The feature request has to happen before the dialog's content is set. The !! throws if
        // the fragment is not being shown as a dialog.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.fragment_class_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Brought back after its screen was recreated, it has lost its list and listener.
        if (savedInstanceState != null) return dismiss()
        requireView().findViewById<TextView>(R.id.txtHeading).text = "Select Subject"
        // Forwarding first and then dismissing means a single selection both reports the choice
        // and closes the dialog.
        busdetailsval = object : SubjectDialogAdapter.OnBusdetails {
            override fun onBus(id: String, name: String) {
                onBusidval.onBusId(id,name);
                dismiss()
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

        // An empty service list produces an empty list with no rows to pick.
        val listAdapter = SubjectDialogAdapter(activity, fragmentManager, service)
        val size = service.size
        println(size)
        listAdapter.setBusInterface(busdetailsval)
        requireView().findViewById<RecyclerView>(R.id.rvList).adapter = listAdapter
    }

    interface OnBusIdvalue {
        fun onBusId(id: String, name: String)
    }

}
