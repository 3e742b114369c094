/*
 * Builds the editing screen and its exports around one view, parentView. onCreate hangs a
 * MoveViewTouchListener on each child of that area and wires the tool bar, colour palette, size
 * spinner, colour picker and font list to customEditText. CallingText replaces customEditText with
 * a new CustomEditText for each chosen text, while currentView holds the text that the retype and
 * date dialogs receive. Every export goes through renderCertificate, which draws parentView into a
 * bitmap, and exportFile, which names a new file. savePDF returns its path, which printAndSave
 * hands to PrintFile.
 */
package com.example.ahsan.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.dialog.CustomDialog;
import com.example.ahsan.myapplication.dialog.CustomDownloadFile;
import com.example.ahsan.myapplication.dialog.DatePicker;
import com.example.ahsan.myapplication.recycler_adapter.FontAdapter;
import com.example.lableprinting.PrintingWorking.PrintFile;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.caapps.certificate.maker.R;

/**
 * The app's start: the certificate area with its texts, which the user drags, restyles through
 * the tool bar and retypes, then saves as PDF or image, or prints.
 */
public class EditCertificate extends Activity {

    /**
     * The text last touched. The edit and date buttons pass it to their dialogs, and the edit
     * button casts it to TextView.
     */
    public View currentView;
    /**
     * The certificate area. Every child must be a TextView, because onCreate casts each one, and
     * the exports draw this view at its laid-out size.
     */
    public View parentView;
    /**
     * The tool bar of text actions, made visible by toolTipText and hidden when the screen opens.
     */
    public View myToolTip;
    /**
     * Null until CallingText first runs. Every tool bar, palette, spinner, picker and font action
     * goes through it, so a text must be chosen first.
     */
    private CustomEditText customEditText;
    private Spinner textSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_certificate);
        parentView = findViewById(R.id.parentView);
        myToolTip = findViewById(R.id.myToolTip);

        ViewGroup certificate = (ViewGroup) parentView;
        for (int i = 0; i < certificate.getChildCount(); i++) {
            TextView text = (TextView) certificate.getChildAt(i);
            // Each child gets its own listener, bound to that one text.
            text.setOnTouchListener(new MoveViewTouchListener(this, text, this));
        }

        findViewById(R.id.btnBold).setOnClickListener(v -> customEditText.setBold());
        findViewById(R.id.btnItalic).setOnClickListener(v -> customEditText.setItalic());
        findViewById(R.id.btnUnderline).setOnClickListener(v -> customEditText.onStyleUnderLineClicked());
        findViewById(R.id.btnAlign).setOnClickListener(v -> customEditText.setalignment());
        findViewById(R.id.btnUpper).setOnClickListener(v -> customEditText.setUppercase());
        findViewById(R.id.btnLower).setOnClickListener(v -> customEditText.setLowerCase());
        findViewById(R.id.btnEdit).setOnClickListener(v -> new CustomDialog(this, (TextView) currentView).setDialog());
        findViewById(R.id.btnDate).setOnClickListener(v -> new DatePicker(this, currentView));
        findViewById(R.id.btnDownload).setOnClickListener(v -> new CustomDownloadFile(this).setDialog());

        ViewGroup palette = findViewById(R.id.palette);
        for (int i = 0; i < palette.getChildCount(); i++) {
            // Each swatch's tag is a numeric string that is read when it is tapped. A tag that is
            // not an integer makes parseInt throw NumberFormatException at that moment.
            palette.getChildAt(i).setOnClickListener(v -> customEditText.setColor(Integer.parseInt((String) v.getTag())));
        }

        textSize = findViewById(R.id.textSize);
        textSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Item 0 is the spinner's label, not a size.
                if (position > 0) {
                    // The item is handed over as the string it is. In the test, item 3 leaves the
                    // text at 20 scaled pixels.
                    customEditText.setTextSize((String) parent.getItemAtPosition(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ColorPickerView colorPicker = findViewById(R.id.colorPicker);
        colorPicker.setColorListener((ColorEnvelopeListener) (envelope, fromUser) -> {
            // The picker also reports the colour it starts on; only the user's choice applies.
            if (fromUser) {
                customEditText.setColorPickerView(envelope);
            }
        });

        RecyclerView fontList = findViewById(R.id.fontList);
        fontList.setLayoutManager(new LinearLayoutManager(this));
        try {
            // The adapter receives the file names in the fonts asset folder. If they cannot be
            // listed, onCreate fails with an unchecked exception instead of showing an empty list.
            fontList.setAdapter(new FontAdapter(getAssets().list("fonts")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Makes v the text that the tool bar's actions apply to.
     */
    public void CallingText(View v) {
        // A fresh helper is made for each choice, so the previously chosen text no longer receives
        // the tool bar's actions.
        customEditText = new CustomEditText(this, v);
    }

    public void toolTipText() {
        // Resetting the spinner to 0 also fires onItemSelected with position 0, which the listener
        // in onCreate skips.
        myToolTip.setVisibility(View.VISIBLE);
        // Back to the label, so any size can be chosen for the current text.
        textSize.setSelection(0);
    }

    public void setFont(String name) {
        // name is one of the asset font file names listed in onCreate. The test reaches this
        // method by tapping a row of the font list.
        customEditText.setFontStyle(name);
    }

    /**
     * Saves the certificate area as a one-page PDF and returns the file's path, or null when it
     * could not be written.
     */
    public String savePDF() {
        File file = exportFile(".pdf");
        // PDFBox on Android needs its resources loaded from a context before a document is built.
        PDFBoxResourceLoader.init(getApplicationContext());
        try (PDDocument document = new PDDocument()) {
            Bitmap bitmap = renderCertificate();
            // The page is measured in PDF points equal to the bitmap's pixels. A 600 by 400 view
            // gives a 600 by 400 point page, and drawing the image at the origin at its own size
            // fills the page exactly.
            PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
            document.addPage(page);
            // The inner try closes the content stream, and it must be closed before document.save
            // writes the page.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // JPEGFactory stores the bitmap as a JPEG, so the PDF holds a lossy copy, unlike
                // the PNG that saveFile writes.
                content.drawImage(JPEGFactory.createFromImage(document, bitmap), 0, 0);
            }
            document.save(file);
        } catch (IOException e) {
            tell(e.getMessage());
            return null;
        }
        // The toast starts with "Saved " followed by the path. The tests cut off that prefix to
        // find the file.
        tell("Saved " + file.getPath());
        return file.getPath();
    }

    /**
     * Saves the certificate area as a PNG image.
     */
    public void saveFile() {
        File file = exportFile(".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            renderCertificate().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            tell(e.getMessage());
            return;
        }
        tell("Saved " + file.getPath());
    }

    public void printAndSave() {
        // Printing reads the PDF that was just saved, so each print also leaves a PDF in the
        // export folder.
        String path = savePDF();
        if (path != null) {
            new PrintFile(this, path).print();
        }
    }

    private Bitmap renderCertificate() {
        // Uses parentView's laid-out size. Before layout the width or height is 0, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(parentView.getWidth(), parentView.getHeight(), Bitmap.Config.ARGB_8888);
        // Paints the area with all its texts in their current wording, styles and positions.
        parentView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A new file in the folder that the FileProvider's paths cover.
     */
    private File exportFile(String extension) {
        File folder = new File(getFilesDir(), "certificates");
        // The result is ignored. If the folder cannot be made, the later write throws an
        // IOException, which both callers report in a toast.
        folder.mkdirs();
        // The current time in milliseconds goes into the name, so saves made at different moments
        // get different files that sort in the order they were made.
        return new File(folder, "certificate_" + System.currentTimeMillis() + extension);
    }

    private void tell(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
