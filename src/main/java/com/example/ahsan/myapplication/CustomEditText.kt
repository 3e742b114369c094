/*
 * Applies formatting edits in place to one TextView (the given View, cast to TextView): bold and
 * italic toggles, alignment cycling, fonts loaded from assets, text size, case, colour and
 * underline. Every method writes straight to tvView, so changes show at once. Two fields hold
 * state across calls: textCounter picks the next alignment, and currentText keeps the trimmed text
 * read at construction, which the case methods transform.
 */
package com.example.ahsan.myapplication

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.example.ahsan.myapplication.dialog.CustomDialog
import com.skydoves.colorpickerview.ColorEnvelope
import java.util.Locale

class CustomEditText(var mContext: Context, v: View) {

    /**
     * v must be a TextView, or this cast throws ClassCastException.
     */
    var tvView: TextView = v as TextView
    /**
     * Next alignment to apply, from 1 to 3; only setalignment reads or changes it.
     */
    var textCounter: Int = 1
    var customDialog: CustomDialog? = null
    /**
     * Palette that setColor indexes by tag, so the valid tags are 0 to 5.
     */
    var colorList = arrayOf("#FFFFFF", "#000000", "#E78282", "#EABB42", "#AC9DD6", "#7DD185")
    /**
     * Trimmed copy of the text as it was at construction; setUppercase and setLowerCase transform
     * this copy, not the view's current text.
     */
    var currentText: String? = tvView.text.toString().trim()
    var typeface: Typeface = tvView.typeface


    /**
     * Toggles bold and keeps italic: BOLD becomes NORMAL, ITALIC becomes BOLD_ITALIC, BOLD_ITALIC
     * becomes ITALIC, and the else branch turns NORMAL into BOLD.
     */
    fun setBold() {
        when (tvView.typeface.style) {
            Typeface.BOLD -> {

                tvView.typeface = Typeface.create(tvView.typeface, Typeface.NORMAL)
            }

            Typeface.ITALIC -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.BOLD_ITALIC)
            }
            Typeface.BOLD_ITALIC -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.ITALIC)
            }
            else -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.BOLD)
            }
        }
    }

    /**
     * Toggles italic and keeps bold, mirroring setBold: BOLD becomes BOLD_ITALIC, ITALIC becomes
     * NORMAL, BOLD_ITALIC becomes BOLD, and the else branch turns NORMAL into ITALIC.
     */
    fun setItalic() {
        when (tvView.typeface.style) {
            Typeface.BOLD -> {

                tvView.typeface = Typeface.create(tvView.typeface, Typeface.BOLD_ITALIC)
            }

            Typeface.ITALIC -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.NORMAL)
            }
            Typeface.BOLD_ITALIC -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.BOLD)
            }
            else -> {


                tvView.typeface = Typeface.create(tvView.typeface, Typeface.ITALIC)
            }
        }
    }

    /**
     * Each call applies the alignment for textCounter and then advances it. Three calls give
     * start, center and end, and the fourth returns to start. If textCounter is set outside 1 to 3
     * from elsewhere, no branch matches and nothing changes.
     */
    fun setalignment() {

        when (textCounter) {
            1 -> {
                tvView.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_START
                textCounter++
            }
            2 -> {

                tvView.textAlignment = TextView.TEXT_ALIGNMENT_CENTER

                textCounter++
            }
            3 -> {

                tvView.textAlignment = TextView.TEXT_ALIGNMENT_TEXT_END


                textCounter = 1
            }


        }
    }


    fun setFontStyle(fontStyle: String) {

        // fontStyle is a file name under the assets fonts folder; for example, "a.ttf" loads
        // "fonts/a.ttf".
        tvView.typeface = Typeface.createFromAsset(mContext.assets, "fonts/$fontStyle")
    }

    fun setTextSize(size: String) {
        // size must contain "sp", or indexOf gives -1 and substring throws. For example, "14sp"
        // becomes 14f, applied in sp.
        val truncatedSize = size.substring(0, size.indexOf("sp"))
        tvView.textSize = truncatedSize.toFloat()

    }


    fun setUppercase() {

        // Locale.ROOT makes the case mapping the same whatever the device locale.
        tvView.text = currentText!!.toUpperCase(Locale.ROOT)
        customDialog = CustomDialog(mContext, tvView)


    }

    fun setLowerCase() {

        tvView.text = currentText!!.toLowerCase(Locale.ROOT)
        customDialog = CustomDialog(mContext, tvView)
    }


    fun setColor(tag: Int) {

        // A tag outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        tvView.setTextColor(Color.parseColor(colorList[tag]))


    }

    fun setColorPickerView(colorCode: ColorEnvelope) {

        tvView.setTextColor(colorCode.color)


    }

    fun onStyleUnderLineClicked() {

        try {

            // toggle underline on the text
            if (tvView.paintFlags and Paint.UNDERLINE_TEXT_FLAG != 0) {
                // Clearing with "and inv" removes only the underline bit and leaves the other
                // paint flags intact.
                tvView.paintFlags = tvView.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            } else {
                tvView.paintFlags = tvView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }


}
