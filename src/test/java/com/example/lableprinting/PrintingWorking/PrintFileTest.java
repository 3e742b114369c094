/*
 * Tests PrintFile and its PdfDocumentAdapter against the ShadowPrintManager stub, which runs the
 * print job and records the outcome and the bytes it received. A file that exists must be sent
 * unchanged, a missing file must end in a "failed: " outcome, and a cancelled signal must stop
 * both layout and write while reporting each cancellation. EditCertificate serves as the host
 * activity, and fake PDF bytes are enough because the content is never parsed.
 */
package com.example.lableprinting.PrintingWorking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import com.example.ahsan.myapplication.EditCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.ShadowPrintManager;

@RunWith(RobolectricTestRunner.class)
public class PrintFileTest {

    private final Activity activity = Robolectric.buildActivity(EditCertificate.class).setup().get();

    private File pdf() throws Exception {
        File pdf = new File(activity.getFilesDir(), "certificate.pdf");
        // Bytes that are not a real PDF, so a byte-for-byte match shows the file is copied rather
        // than rendered.
        Files.write(pdf.toPath(), "%PDF-1.4 one page".getBytes());
        return pdf;
    }

    @Test
    public void printWritesThePdfAndAMissingFileFails() throws Exception {
        File pdf = pdf();
        // The stub is the shadow registered for the print service, and the activity's print
        // manager leads to it.
        ShadowPrintManager spooler = Shadow.extract(activity.getSystemService(Context.PRINT_SERVICE));
        new PrintFile(activity, pdf.getPath()).print();
        assertEquals("finished", spooler.outcome);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), Files.readAllBytes(spooler.printed.toPath()));

        // A second job, for a file that was never written, must fail with the reason after the
        // "failed: " prefix.
        new PrintFile(activity, new File(activity.getFilesDir(), "gone.pdf").getPath()).print();
        assertTrue(spooler.outcome, spooler.outcome.startsWith("failed: "));
    }

    @Test
    public void cancelledLayoutAndWriteReportCancelled() throws Exception {
        PdfDocumentAdapter adapter = new PdfDocumentAdapter(activity, pdf().getPath());
        CancellationSignal cancelled = new CancellationSignal();
        // The signal is cancelled before both calls, so neither layout nor write gets to run.
        cancelled.cancel();
        List<String> reports = new ArrayList<>();
        PrintAttributes attributes = new PrintAttributes.Builder().build();
        // Only the cancel callback is overridden, so any other outcome would leave reports without
        // its entry.
        adapter.onLayout(attributes, attributes, cancelled, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutCancelled() {
                reports.add("layout cancelled");
            }
        }, new Bundle());
        File out = new File(activity.getCacheDir(), "out.pdf");
        // The descriptor opens an empty output file that onWrite would fill.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(out,
                ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_CREATE)) {
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, descriptor, cancelled,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteCancelled() {
                            reports.add("write cancelled");
                        }
                    });
        }
        assertEquals(List.of("layout cancelled", "write cancelled"), reports);
        // The output stays empty, because nothing is written after a cancellation.
        assertEquals(0, out.length());
    }
}
