/*
 * Opens a single image: onCreate decodes the whole file at full size into one ImageView, with no
 * scaling or background work.
 */
package com.example.ahsan.myapplication.ui;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import org.caapps.certificate.maker.R;

/**
 * Shows the saved image whose path arrives in the extra "file".
 */
public class PreviewScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_screen);
        ImageView previewImage = findViewById(R.id.previewImage);
        // decodeFile returns null for a missing file or one that is not an image, which leaves the
        // view blank.
        previewImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file")));
    }
}
