/*
 * Lists font file names, showing each name in its own typeface loaded from the assets fonts
 * folder. A tap passes the name to EditCertificate.setFont. The context captured when a holder is
 * created serves both asset loading and the click cast.
 */
package com.example.ahsan.myapplication.recycler_adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.EditCertificate;

import org.caapps.certificate.maker.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {

   /**
    * Set in onCreateViewHolder; binding and clicks both read it, which works because creation
    * always comes before binding.
    */
   private Context mcontext;
    private String[] mFontList;

    public FontAdapter(String[] mFontList) {
        this.mFontList = mFontList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mcontext = parent.getContext()).inflate(R.layout.re_font_view,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.fontName.setText(mFontList[position]);
        // Builds a new Typeface from assets/fonts/<entry> on every bind, so each entry must be a
        // file name there.
        holder.fontName.setTypeface(Typeface.createFromAsset(mcontext.getAssets(),"fonts/"+mFontList[position]));
    }

    @Override
    public int getItemCount() {
        return mFontList.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fontName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            fontName = itemView.findViewById(R.id.textView264);
            // Reads the holder's adapter position at click time, so the name passed matches the
            // row currently shown.
            fontName.setOnClickListener( view -> {
                    ((EditCertificate)mcontext).setFont(mFontList[getAdapterPosition()]);
            } );
        }
    }
}
