/*
 * Passes an existing file on disk to the Android print framework as a print document. onLayout
 * reports a document with an unknown page count and tells the framework whether the print
 * attributes changed. onWrite then copies the file's bytes unchanged into the descriptor the
 * framework supplies. Both methods check the cancellation signal and report the outcome only
 * through the callbacks they are given.
 */
package com.example.lableprinting.PrintingWorking

import android.content.Context
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class PdfDocumentAdapter(var context: Context?, var pathName: String) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes, newAttributes: PrintAttributes, cancellationSignal: CancellationSignal,
        layoutResultCallback: LayoutResultCallback, bundle: Bundle
    ) {
        if (cancellationSignal.isCanceled) {
            layoutResultCallback.onLayoutCancelled()
        } else {
            val info =
                PrintDocumentInfo.Builder(" file name")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                    .build()
            // When this is true, the framework asks for the content to be written again.
            val changed = newAttributes != oldAttributes
            layoutResultCallback.onLayoutFinished(info, changed)
        }
    }

    override fun onWrite(
        pageRanges: Array<PageRange>, parcelFileDescriptor: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal, writeResultCallback: WriteResultCallback
    ) {
        var input: InputStream? = null
        var output: OutputStream? = null
        try {
            // Opening the file inside the try means a missing file is reported through
            // onWriteFailed.
            input = FileInputStream(
                File(pathName)
            )
            output = FileOutputStream(parcelFileDescriptor.fileDescriptor)
            // Cancellation is checked once, before copying; the copy itself is not interrupted.
            if (!cancellationSignal.isCanceled) {
                input.copyTo(output)
                // The whole file is copied whatever pageRanges asked for, so all pages are
                // reported.
                writeResultCallback.onWriteFinished(
                    arrayOf(
                        PageRange.ALL_PAGES
                    )
                )
            } else {
                writeResultCallback.onWriteCancelled()
            }
        } catch (e: Exception) {
            writeResultCallback.onWriteFailed(e.message)
        } finally {
            // The result has already been reported, so errors while closing are ignored.
            try {
                input?.close()
                output?.close()
            } catch (e: IOException) {
            }
        }
    }

}
