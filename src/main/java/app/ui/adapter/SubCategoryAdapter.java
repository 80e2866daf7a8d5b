/*
 * Lists subcategories in a RecyclerView. Each row shows the id and name, plus an image that
 * Picasso loads from AppConfig.baseUrl, the subcategory's folder and its image name. Tapping the
 * image opens the Design activity with the subcategory's name and id as extras. The list passed to
 * the constructor is read directly for the item count and for each bind, with no copy.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.activities.Design;
import com.selratra.pakistanirecipes.models.Subcategory;

import config.AppConfig;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter {

    private List subCategories;
    private List cachedItems;
    private Context context;

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class SubCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView, subcatIdView;
        public View rootView;

        public SubCategoryViewHolder(View v) {
            super(v);
            // rootView is the same view that the base class stores as itemView.
            this.rootView=v;
            subcatIdView = (TextView) v.findViewById(R.id.sub_category_id);
            nameView = (TextView) v.findViewById(R.id.sub_category_name);
            imageView = (ImageView) v.findViewById(2131230729);
        }
    }

    public SubCategoryAdapter(List categories, Context ctx) {
        this.context = ctx;
        this.subCategories = categories;
        this.cachedItems = categories;
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lstview_sub_category, parent, false);
        return new SubCategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSubCategory((SubCategoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return subCategories.size();
    }

    public void bindSubCategory(final SubCategoryViewHolder holder, final int position) {

        // Reads the item by the position argument, so the row shows whatever subCategories holds
        // at that index at bind time.
        final Subcategory subcategory = (Subcategory) subCategories.get(position);

        holder.subcatIdView.setText(subcategory.getSubcatId());
        holder.nameView.setText(subcategory.getSubCatName());
        // For folder "f" and image "p.png", this gives baseUrl followed by "f/p.png".
        String url_str=AppConfig.baseUrl+subcategory.getFolder()+"/"+subcategory.getImage();
        Log.e("url",url_str);
        // Clears the recycled row's old image so it does not show while the new one loads.
        holder.imageView.setImageBitmap(null);
        Picasso.get().load(url_str).into(holder.imageView);

        //set the subcategory object as a tag of the view
        holder.itemView.setTag(subcategory);

        // Only the image reacts to taps. Each bind replaces the listener, so a recycled row opens
        // the subcategory it currently shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(), Design.class);
                // The receiving activity reads the extras under the keys "subcatname" and
                // "subcatid".
                intent.putExtra("subcatname", subcategory.getSubCatName());
                intent.putExtra("subcatid", subcategory.getSubcatId());
                view.getContext().startActivity(intent);
            }
        });
    }

}
