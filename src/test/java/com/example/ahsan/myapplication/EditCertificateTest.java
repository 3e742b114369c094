/*
 * Robolectric tests that drive EditCertificate the way a user would: real MotionEvents through
 * each text's touch listener, clicks on tool bar buttons, and clicks on buttons inside the dialogs
 * those buttons open. start() builds a fresh activity for every test and keeps the name text,
 * which most tests select first because the tool bar acts only on a chosen text. The helpers drain
 * the main looper after each action, so posted dialog, toast and layout work has run before any
 * assert. Exports are read back from disk through the path in the latest toast, and printing is
 * observed through the ShadowPrintManager stub.
 */
package com.example.ahsan.myapplication;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.dialog.DatePicker;
import com.skydoves.colorpickerview.ColorPickerView;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.caapps.certificate.maker.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.ShadowPrintManager;

/**
 * Native graphics mode makes drawing, text measuring and bitmap pixels real. The pixel, width and
 * font-width asserts depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditCertificateTest {

    private EditCertificate activity;
    private TextView name;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and have a size.
        activity = Robolectric.buildActivity(EditCertificate.class).setup().get();
        name = activity.findViewById(R.id.nameText);
    }

    private static void idle() {
        // Runs everything queued on the main thread, such as listener posts, dialog callbacks and
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger at each x, all at y = 10; raw and view coordinates are the same here. */
    private static void touch(View view, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 10;
        }
        // After the pointers, the arguments set meta and button state to 0, precision to 1, and
        // device, edge flags, source and flags to 0.
        MotionEvent event = MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // The event goes through the OnTouchListener that onCreate attached to the view.
        view.dispatchTouchEvent(event);
        // Returns the event to the shared pool once it has been delivered.
        event.recycle();
        idle();
    }

    private void select(View text) {
        // Down and up at the same x, so the text is chosen without being moved.
        touch(text, ACTION_DOWN, 10);
        touch(text, ACTION_UP, 10);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Makes one export choice and returns the path that the app reports. */
    private String export(int choice) {
        click(R.id.btnDownload);
        // The latest dialog is the export chooser that btnDownload opened, and choice is the id of
        // one of its buttons.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        idle();
        // Assumes that the save succeeded, because only a success writes a toast beginning with
        // "Saved ".
        return ShadowToast.getTextOfLatestToast().substring("Saved ".length());
    }

    @Test
    public void startShowsCertificateTextsToolBarAndFontList() {
        // Three texts on the certificate, a hidden tool bar, and one font row per file in the
        // fonts asset folder.
        assertEquals(3, ((ViewGroup) activity.parentView).getChildCount());
        assertEquals(View.GONE, activity.myToolTip.getVisibility());
        RecyclerView fonts = activity.findViewById(R.id.fontList);
        assertEquals(2, fonts.getAdapter().getItemCount());
    }

    @Test
    public void touchSelectsTextAndMoveDragsIt() {
        touch(name, ACTION_DOWN, 10);
        assertSame(name, activity.currentView);
        assertEquals(View.VISIBLE, activity.myToolTip.getVisibility());
        float x = name.getX();
        // Moving the finger from 10 to 40 shifts the text by 30.
        touch(name, ACTION_MOVE, 40);
        assertEquals(x + 30, name.getX(), 0.5f);
        // Past the left edge the text stays put, and it follows the finger again on the way back.
        touch(name, ACTION_MOVE, -5000);
        assertEquals(x + 30, name.getX(), 0.5f);
        touch(name, ACTION_MOVE, 20);
        // The offset is measured from the down point, not from the refused move: a finger at 20
        // puts the text 20 - 10 = 10 right of where it started.
        assertEquals(x + 10, name.getX(), 0.5f);
    }

    @Test
    public void pinchSwitchesToZoomAndStopsDragging() {
        touch(name, ACTION_DOWN, 50);
        float x = name.getX();
        // The pointer index is shifted into the action's index bits, so this reports a second
        // finger going down at 250 while the first stays at 50.
        touch(name, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 250);
        // The fingers spread from 200 to 400 apart, and the first finger also moves by 100. The
        // text's x must still stay where it was.
        touch(name, ACTION_MOVE, -50, 350);
        assertEquals(2, MoveViewTouchListener.mode);
        assertEquals(x, name.getX(), 0f);
    }

    @Test
    public void toolBarFormatsSelectedText() {
        select(name);
        click(R.id.btnBold);
        assertTrue(name.getTypeface().isBold());
        click(R.id.btnUnderline);
        assertEquals(Paint.UNDERLINE_TEXT_FLAG, name.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(R.id.btnAlign);
        // From the layout's alignment, the first tap gives text start; the next test shows the
        // full cycle.
        assertEquals(View.TEXT_ALIGNMENT_TEXT_START, name.getTextAlignment());
        click(R.id.btnUpper);
        assertEquals("YOUR NAME", name.getText().toString());
        click(R.id.btnLower);
        assertEquals("your name", name.getText().toString());

        ((Spinner) activity.findViewById(R.id.textSize)).setSelection(3);
        idle();
        assertEquals(20 * activity.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01f);

        ((ViewGroup) activity.findViewById(R.id.palette)).getChildAt(2).performClick();
        assertEquals(Color.parseColor("#E78282"), name.getCurrentTextColor());

        ColorPickerView picker = activity.findViewById(R.id.colorPicker);
        // A tap on the picker is reported as the user's choice, so its colour reaches the text.
        touch(picker, ACTION_DOWN, 20);
        touch(picker, ACTION_UP, 20);
        assertEquals(picker.getColor(), name.getCurrentTextColor());
        assertNotEquals(Color.parseColor("#E78282"), picker.getColor());
    }

    @Test
    public void styleTogglesKeepTheOtherBitAndAlignmentWraps() {
        select(name);
        // Each button flips only its own bit: italic gives ITALIC, then bold adds BOLD, then
        // italic removes ITALIC, then bold returns to NORMAL.
        int[] styles = {Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.BOLD, Typeface.NORMAL};
        int[] buttons = {R.id.btnItalic, R.id.btnBold, R.id.btnItalic, R.id.btnBold};
        for (int i = 0; i < styles.length; i++) {
            click(buttons[i]);
            assertEquals(styles[i], name.getTypeface().getStyle());
        }
        // Alignment cycles through start, centre and end, and the fourth tap wraps back to start.
        int[] alignments = {View.TEXT_ALIGNMENT_TEXT_START, View.TEXT_ALIGNMENT_CENTER,
                View.TEXT_ALIGNMENT_TEXT_END, View.TEXT_ALIGNMENT_TEXT_START};
        for (int alignment : alignments) {
            click(R.id.btnAlign);
            assertEquals(alignment, name.getTextAlignment());
        }
    }

    @Test
    public void fontFromListAppliesToSelectedText() {
        select(name);
        RecyclerView fonts = activity.findViewById(R.id.fontList);
        for (int i = 0; i < fonts.getChildCount(); i++) {
            TextView font = (TextView) fonts.getChildAt(i);
            // Rows are matched by their text, because the order of the children follows the asset
            // listing.
            if (font.getText().toString().equals("DejaVuSansMono.ttf")) {
                font.performClick();
            }
        }
        // Only the monospaced font gives narrow and wide letters one width.
        assertEquals(name.getPaint().measureText("iiii"), name.getPaint().measureText("MMMM"), 0.01f);
    }

    @Test
    public void retypeSavesTrimmedTextAndSelectsIt() {
        select(name);
        click(R.id.btnEdit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtText)).setText("  Jane Doe \n");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals("Jane Doe", name.getText().toString());
        // A successful save closes the dialog.
        assertFalse(dialog.isShowing());
        // Upper case now starts from the retyped text.
        click(R.id.btnUpper);
        assertEquals("JANE DOE", name.getText().toString());
    }

    @Test
    public void retypeRequiresTextAndCancelLeavesItAlone() {
        select(name);
        click(R.id.btnEdit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.edtText);
        // An empty field must put the required-field error on the field and keep the dialog open.
        field.setText("");
        dialog.findViewById(R.id.btnSave).performClick();
        assertEquals(activity.getString(R.string.field_is_required), field.getError().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel discards the attempt and keeps the text from the layout.
        assertEquals("Your Name", name.getText().toString());
    }

    @Test
    public void datePickerWritesChosenDate() {
        TextView date = activity.findViewById(R.id.dateText);
        select(date);
        click(R.id.btnDate);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so 0 is January. The text shows a two-digit day,
        // a comma, a short month and the year.
        dialog.updateDate(2024, 0, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05, Jan 2024", date.getText().toString());
        // Input that does not match the first pattern turns into an empty string rather than an
        // exception.
        assertEquals("", DatePicker.formateDateFromstring("yyyy-MM-dd", "dd, MMM yyyy", "5 January"));
    }

    @Test
    public void exportSavesPdfAndPngAndPrintsThePdf() throws Exception {
        // The PDF must hold one page whose width in points equals the area's width in pixels.
        try (PDDocument pdf = PDDocument.load(new File(export(R.id.pdfSave)))) {
            assertEquals(1, pdf.getNumberOfPages());
            assertEquals(activity.parentView.getWidth(), pdf.getPage(0).getMediaBox().getWidth(), 0f);
        }
        Bitmap png = BitmapFactory.decodeFile(export(R.id.downloadImg));
        assertEquals(activity.parentView.getWidth(), png.getWidth());
        // The corner pixel must be the certificate's background colour, which shows that the area
        // itself was drawn.
        assertEquals(Color.parseColor("#FFF3D6"), png.getPixel(1, 1));

        // The print choice saves a PDF, then the stub spooler records the outcome and a copy of
        // the bytes it was sent, which must equal the saved file.
        File printed = new File(export(R.id.cardPrint));
        ShadowPrintManager spooler = Shadow.extract(activity.getSystemService(Context.PRINT_SERVICE));
        assertEquals("finished", spooler.outcome);
        assertArrayEquals(Files.readAllBytes(printed.toPath()), Files.readAllBytes(spooler.printed.toPath()));
    }
}
