/*
 * Stand-in for Android's print system, which Robolectric does not have: a shadow of PrintManager,
 * named in robolectric.properties, that drives the PrintDocumentAdapter the way the print spooler
 * does (onStart, onLayout, onWrite into a file, onFinish) and keeps the printed file and the way
 * its write ended for callers to read.
 */
package stubs;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;

@Implements(PrintManager.class)
public class ShadowPrintManager {

    /** The file that the last job's document was written into. */
    public File printed;
    /** How the last job ended: "finished", "cancelled", or "failed: " and the adapter's message. */
    public String outcome;

    @Implementation
    protected PrintJob print(String printJobName, PrintDocumentAdapter adapter, PrintAttributes attributes) {
        CancellationSignal signal = new CancellationSignal();
        printed = null;
        outcome = null;
        adapter.onStart();
        adapter.onLayout(new PrintAttributes.Builder().build(), attributes, signal,
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        write(printJobName, adapter, signal);
                    }

                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        outcome = "failed: " + error;
                    }

                    @Override
                    public void onLayoutCancelled() {
                        outcome = "cancelled";
                    }
                }, new Bundle());
        adapter.onFinish();
        return null;
    }

    private void write(String printJobName, PrintDocumentAdapter adapter, CancellationSignal signal) {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), printJobName + ".pdf");
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE
                | ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_TRUNCATE)) {
            adapter.onWrite(new PageRange[] {PageRange.ALL_PAGES}, descriptor, signal,
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            printed = file;
                            outcome = "finished";
                        }

                        @Override
                        public void onWriteFailed(CharSequence error) {
                            outcome = "failed: " + error;
                        }

                        @Override
                        public void onWriteCancelled() {
                            outcome = "cancelled";
                        }
                    });
        } catch (IOException e) {
            outcome = "failed: " + e.getMessage();
        }
    }
}
