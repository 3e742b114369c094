/*
 * Shows saved work as thumbnails built from a list of file paths, and opens a file when its
 * thumbnail is tapped. PNG paths are loaded through Picasso from a URI: a FileProvider content URI
 * with authority package name plus ".fileprovider" on Android N and later, and a plain file URI
 * before that. PDF paths show a fixed PDF icon instead. Tapping a PDF offers external viewers
 * through a chooser, and tapping anything else starts PreviewScreen with the path. The URI is kept
 * in the shared fileuri field, which each bind and click overwrites.
 */
package com.example.ahsan.myapplication.recycler_adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.ui.PreviewScreen;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import org.caapps.certificate.maker.R;

public class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.ViewHolder> {
    /**
     * File paths; each entry's kind is chosen by whether it contains ".png" or ".pdf" anywhere in
     * the string.
     */
    ArrayList<String> path;
    Context mContext;
    Uri fileuri;
    public MyWorkAdapter(ArrayList<String> path) {
        this.path = path;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.re_item_view,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The lock icon is hidden for every item in this list.
        holder.lock.setVisibility(View.GONE);
        if(path.get(position).contains(".png")) {

            File imgFile = new File(path.get(position));

            // From Android N, the URI comes from FileProvider under this authority, which must
            // match a provider registered for the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                 fileuri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imgFile);
            } else {
                fileuri = Uri.fromFile(imgFile);
            }

            // fit() sizes the image to the ImageView and centerCrop fills it; the loader drawable
            // shows until decoding finishes.
            Picasso.get()
                    .load(fileuri)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_loader_app)
                    .into(holder.thumbNail);
        }
        if(path.get(position).contains(".pdf")){
            // PDFs get a static icon resized into 150×150 and centered without cropping.
            Picasso.get()
                    .load(R.drawable.pdf_img)
                    .resize(150,150)
                    .centerInside()
                    .placeholder(R.drawable.pdf_img)
                    .into(holder.thumbNail);
        }

        holder.thumbNail.setOnClickListener( view -> {
            if(path.get(position).contains(".pdf")){
                File imgFile = new File(path.get(position));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileuri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imgFile);
                }
                else
                {
                    fileuri = Uri.fromFile(imgFile);
                }

                // The read-grant flag lets the chosen viewer open the content URI; if no app can
                // handle the intent, a toast is shown and the exception goes no further.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(fileuri, "application/pdf");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, fileuri);
                    mContext.startActivity(Intent.createChooser(intent, "Open file"));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(mContext, "No PDF Viewer Installed", Toast.LENGTH_LONG).show();

                }
            }else {
                File imgFile = new File(path.get(position));
                Intent intent = new Intent(mContext, PreviewScreen.class);
                // String.valueOf on a File gives its path string, so PreviewScreen receives the
                // same path under the "file" key.
                intent.putExtra("file", String.valueOf(imgFile));
                mContext.startActivity(intent);
            }
        } );
    }

    @Override
    public int getItemCount() {
        return path.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbNail,lock;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbNail = itemView.findViewById(R.id.img);
            lock = itemView.findViewById(R.id.inAppLock);
        }
    }
}
