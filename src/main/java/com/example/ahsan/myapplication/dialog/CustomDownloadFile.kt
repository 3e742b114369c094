/*
 * Shows a dialog with three cards that pass control to the hosting EditCertificate: save as PDF,
 * save to gallery, and print. Each card calls its action and then dismisses the dialog. mContext
 * must be an EditCertificate, or the cast in each handler throws.
 */
package com.example.ahsan.myapplication.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import com.example.ahsan.myapplication.EditCertificate
import org.caapps.certificate.maker.R

class CustomDownloadFile(var mContext: Context) {


    fun setDialog() {
        val customDialog = AlertDialog.Builder(mContext).create()
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_download, null)
        customDialog.setView(itemView)
        // A transparent window background lets the custom_download layout's own background show.
        customDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val pdf = itemView.findViewById(R.id.pdfSave) as CardView
        val gallery = itemView.findViewById(R.id.downloadImg) as CardView
        val print = itemView.findViewById(R.id.cardPrint) as CardView

        pdf.setOnClickListener {

            (mContext as EditCertificate).savePDF()
            // The dialog closes only after savePDF returns.
            customDialog.dismiss()
        }
        gallery.setOnClickListener {

            (mContext as EditCertificate).saveFile()
            customDialog.dismiss()
        }
        print.setOnClickListener {

            (mContext as EditCertificate).printAndSave()
            customDialog.dismiss()
        }

        customDialog.show()
    }
}
