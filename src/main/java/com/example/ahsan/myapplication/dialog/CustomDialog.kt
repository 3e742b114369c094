/*
 * Shows a dialog for editing a TextView's text. The field starts with the view's current text.
 * Save writes the trimmed input back and calls CallingText on the hosting EditCertificate, and
 * Cancel closes the dialog without changes. mContext must be an EditCertificate, because the save
 * handler casts it.
 */
package com.example.ahsan.myapplication.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.example.ahsan.myapplication.EditCertificate
import org.caapps.certificate.maker.R

class CustomDialog(var mContext: Context, var tvView: TextView) {

    fun setDialog()
    {
        val customDialog = AlertDialog.Builder(mContext).create()
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_view, null)
        customDialog.setView(itemView)
        // A transparent window background lets the inflated layout's own background show.
        customDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val edtField = itemView.findViewById(R.id.edtText) as EditText
        val cancelBtn = itemView.findViewById(R.id.btnCancel) as Button
        val saveBtn = itemView.findViewById(R.id.btnSave) as Button
        edtField.setText(tvView.text.toString())
        saveBtn.setOnClickListener {
            // Whitespace-only input fails this check, as the trim below would leave it empty.
            if (edtField.text.toString().isNotBlank()) {


                // Drops chars up to ' ' from both ends; "  Hi \n" gives "Hi".
                tvView.text = edtField.text.toString().trim { it <= ' ' }
                (mContext as EditCertificate).CallingText(tvView)
                customDialog.dismiss()
            } else {
                // Blank input keeps the dialog open and puts an error on the field.
                edtField.error = mContext.resources.getString(R.string.field_is_required)
                edtField.requestFocus()
            }
        }

        cancelBtn.setOnClickListener {
            customDialog.dismiss()
        }
        customDialog.show()
        // Once this is set, the back key and taps outside no longer close the dialog, so only the
        // two buttons do.
        customDialog.setCancelable(false)
    }
}
