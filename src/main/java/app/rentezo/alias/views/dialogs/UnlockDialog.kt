/*
 * Shows a small confirmation dialog with a cancel button and a view-ad button. Only the view-ad
 * button notifies the registered listener, and both buttons close the dialog.
 */
package app.rentezo.alias.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import app.rentezo.alias.R

class UnlockDialog: DialogFragment() {
    private lateinit var btnViewAd: TextView
    private lateinit var btnCancel: TextView
    /**
     * Stays null unless setOnViewAdClickListener is called before the click; while it is null, the
     * view-ad button only dismisses.
     */
    private var onViewAdClickListener: OnViewAdClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_unlock_style, container, false)
        btnCancel = view.findViewById(R.id.btn_cancel)
        btnViewAd = view.findViewById(R.id.btn_view_add)


        btnCancel.setOnClickListener(object:View.OnClickListener {
            override fun onClick(view: View?) {
                dismiss()
            }
        })

        btnViewAd.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener is called before dismiss(), while this dialog is still showing.
                onViewAdClickListener?.OnViewAdClick()
                dismiss()
            }

        })


        return view
    }

    /**
     * Implemented by the host that owns the ad; OnViewAdClick fires once for each tap on the
     * view-ad button.
     */
    interface OnViewAdClickListener {
        fun OnViewAdClick()
    }

    fun setOnViewAdClickListener(mOnViewAddClickListener: OnViewAdClickListener) {
        onViewAdClickListener = mOnViewAddClickListener
    }

}
