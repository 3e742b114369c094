/*
 * Tests the list of saved work with one PNG and one PDF placed in the export folder that
 * EditCertificate uses. Each test gets a new data folder, so showSavedWork sets up the content
 * providers, clears FileProvider's cached roots, writes the files and shows the list before the
 * test runs. Thumbnails load through Picasso off the main thread, so centreColour polls until the
 * expected pixel shows up. Taps are checked through the intents the adapter starts, including the
 * preview screen that the image tap opens.
 */
package com.example.ahsan.myapplication.recycler_adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.ui.PreviewScreen;
import com.squareup.picasso.PicassoProvider;

import org.caapps.certificate.maker.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWorkAdapterTest {

    /**
     * The centre colour of the icon shown for a PDF row.
     */
    private static final int PDF_ICON = Color.rgb(211, 47, 47);

    /**
     * A plain Activity is enough to host the list and to record the activities it starts.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private String png;
    private RecyclerView list;

    @Before
    public void showSavedWork() throws Exception {
        // The device creates the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(FileProvider.class);
        // FileProvider keeps its roots for the life of the process, and each test here has a new
        // data folder: forget the last test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache is a private static field, so get(null) reads it once access is allowed.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        File folder = new File(activity.getFilesDir(), "certificates");
        folder.mkdirs();
        File image = new File(folder, "certificate_1.png");
        // A solid blue 200 by 100 image, so every pixel checked later, the centre included, is
        // blue.
        Bitmap blue = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(image)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = new File(folder, "certificate_2.pdf");
        // An empty file is enough for the PDF row, which shows an icon instead of a rendered
        // thumbnail.
        pdf.createNewFile();
        png = image.getPath();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives a mutable copy of the two paths: the image is row 0 and the PDF is
        // row 1.
        list.setAdapter(new MyWorkAdapter(new ArrayList<>(List.of(png, pdf.getPath()))));
        activity.setContentView(list);
        // Lays out the rows so that getChildAt can find them.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ImageView image(int position) {
        return list.getChildAt(position).findViewById(R.id.img);
    }

    /** The colour at the centre of what view shows, once Picasso has delivered expected. */
    private static int centreColour(ImageView view, int expected) throws InterruptedException {
        int colour = 0;
        // Polls up to 500 times, 10 ms apart (about 5 seconds), while Picasso delivers on the main
        // looper. The last colour seen is returned, so a timeout fails in the caller's assert.
        for (int i = 0; i < 500 && colour != expected; i++) {
            Thread.sleep(10);
            idle();
            Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
            colour = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
        }
        return colour;
    }

    @Test
    public void showsThumbnailForImageAndIconForPdf() throws Exception {
        assertEquals(Color.BLUE, centreColour(image(0), Color.BLUE));
        assertEquals(PDF_ICON, centreColour(image(1), PDF_ICON));
    }

    @Test
    public void tapOnImageOpensPreviewAndOnPdfOffersViewer() {
        image(0).performClick();
        // Tapping an image starts PreviewScreen with the image's path in the "file" extra.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewScreen.class.getName(), preview.getComponent().getClassName());
        assertEquals(png, preview.getStringExtra("file"));

        image(1).performClick();
        // Tapping a PDF starts a chooser that wraps a VIEW intent. Its content URI must come from
        // the app's FileProvider authority.
        Intent viewer = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertEquals("org.caapps.certificate.maker.fileprovider", viewer.getData().getAuthority());
    }

    @Test
    public void pdfTapWithNoViewerSaysSo() {
        // With activities checked, starting an intent that nothing handles throws
        // ActivityNotFoundException, which the adapter turns into this toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        image(1).performClick();
        assertEquals("No PDF Viewer Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void previewShowsTheTappedImage() {
        image(0).performClick();
        // The intent from the tap is used to launch PreviewScreen itself.
        PreviewScreen preview = Robolectric.buildActivity(PreviewScreen.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ImageView shown = preview.findViewById(R.id.previewImage);
        Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // The preview decodes the file at full size, with its centre at (100, 50).
        assertEquals(200, bitmap.getWidth());
        assertEquals(Color.BLUE, bitmap.getPixel(100, 50));
    }
}
