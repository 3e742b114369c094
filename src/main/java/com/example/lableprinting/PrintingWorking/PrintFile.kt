/*
 * Starts a system print job for a file path by wrapping it in a PdfDocumentAdapter and handing
 * that to the PrintManager with default attributes.
 */
package com.example.lableprinting.PrintingWorking

import android.app.Activity
import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager

class PrintFile(var context: Activity, var newFile: String) {

    val mcontext: Activity = context
    val file: String = newFile

    fun print() {
        val printManager = mcontext.getSystemService(Context.PRINT_SERVICE) as PrintManager
        try {
            val printDocumentAdapter = PdfDocumentAdapter(mcontext, file)
            // Exceptions while starting the job are only logged.
            printManager.print("Document", printDocumentAdapter, PrintAttributes.Builder().build())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
