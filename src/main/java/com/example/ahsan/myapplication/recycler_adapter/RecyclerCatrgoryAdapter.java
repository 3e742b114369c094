/*
 * Displays category names in a searchable list and reports the tapped category's type string to a
 * recycler_item_click. Filtering always starts from exampleListFull, a copy made in the
 * constructor. The results replace the contents of exampleList in place, and that list is the
 * caller's own object. performFiltering runs on the Filter's worker thread and publishResults on
 * the main thread, where the list is refilled and the whole adapter redrawn.
 */
package com.example.ahsan.myapplication.recycler_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ahsan.myapplication.dataModel.DataModelCategoryName;
import com.example.ahsan.myapplication.inter_face.recycler_item_click;

import java.util.ArrayList;
import java.util.List;

import org.caapps.certificate.maker.R;

public class RecyclerCatrgoryAdapter extends RecyclerView.Adapter<RecyclerCatrgoryAdapter.ViewHolder> implements Filterable {

    /**
     * The displayed list; it is the caller's object, cleared and refilled by each filter pass, so
     * the caller sees its contents change.
     */
    private List<DataModelCategoryName> exampleList;
    /**
     * Snapshot taken at construction; items added to the caller's list afterwards are not
     * searched.
     */
    private List<DataModelCategoryName> exampleListFull;
    private recycler_item_click onClick;

    // get context
    private Context mContext;

    public RecyclerCatrgoryAdapter(List<DataModelCategoryName> exampleList, recycler_item_click onClick) {
        this.exampleList = exampleList;
        exampleListFull = new ArrayList<>(exampleList);
        this.onClick=onClick;

    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // get LayoutInflater
        View layout = LayoutInflater.from(mContext = parent.getContext()).inflate(R.layout.re_category_view,parent,false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.categoryText.setText(exampleList.get(position).getType());
    }

    @Override
    public int getItemCount() {
        return exampleList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryText;
        ViewHolder(View itemView) {
            super(itemView);
            categoryText = itemView.findViewById(R.id.categoryText);
            // Sends the type at the holder's current position, so it comes from the filtered list
            // as displayed.
            categoryText.setOnClickListener( view -> {
                // pass the clicked category to the listener
                onClick.onItemClick(exampleList.get(getAdapterPosition()).getType());
            });

        }
    }

    //      Search

    @Override
    public Filter getFilter() {
        return exampleFilter;
    }

    private Filter exampleFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<DataModelCategoryName> filteredList = new ArrayList<>();

            // A null or empty query restores every item; a query of only spaces skips this branch,
            // but it trims to an empty pattern that every name contains, with the same result.
            if (constraint == null || constraint.length() == 0) {
                filteredList.clear();
                filteredList.addAll(exampleListFull);
            } else {
                // Matching is a case-insensitive substring test: "  SPO " becomes "spo" and
                // matches "Sports".
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (DataModelCategoryName item : exampleListFull) {
                    if (item.getType().toLowerCase().contains(filterPattern)) {
                        filteredList.add(item);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the list in place rather than reassigning it, so the adapter and caller keep
            // sharing one list object.
            exampleList.clear();
            exampleList.addAll((List) results.values);
            notifyDataSetChanged();
        }
    };
}
