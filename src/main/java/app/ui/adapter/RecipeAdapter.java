/*
 * Shows recipes in a RecyclerView with a name, id, image and bookmark toggle, and filters them by
 * name. allRecipes holds the full list. The static visibleRecipes is the list that is counted and
 * bound; it starts as the same list and is replaced by each filter result. Toggling the bookmark
 * writes the saved flag through RecipeDao and notifies the OnSaveListener. Saving a recipe also
 * increments its likes counter in Firebase. Tapping the image opens SliderActivity with the row's
 * adapter position.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.squareup.picasso.Picasso;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.activities.SliderActivity;
import com.selratra.pakistanirecipes.models.Recipe;

import config.AppConfig;

import recipe.database.RecipeDao;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter implements Filterable {

    private List allRecipes;
    /**
     * Static, so every RecipeAdapter instance shares it; each constructor call and each filter
     * publish overwrites it.
     */
    public static List visibleRecipes;
    private Context context;

    private OnSaveListener saveListener;

    /**
     * Looks up the row's child views once per inflated row so that binding does not search for
     * them again.
     */
    protected static class RecipeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView, idView;
        public ImageButton saveButton;

        public RecipeViewHolder(View v) {
            super(v);
            imageView = (ImageView) v.findViewById(2131230729);
            nameView = (TextView) v.findViewById(R.id.recipe_name);
            idView = (TextView) v.findViewById(R.id.recipe_id);
            saveButton = (AppCompatImageButton) v.findViewById(R.id.recipe_save);
        }
    }


    /**
     * Both lists start as the same object, so until a filter replaces visibleRecipes, changes to
     * one show in the other.
     */
    public RecipeAdapter(List recipes, Context context) {
        this.allRecipes = recipes;
        visibleRecipes = recipes;
        this.context = context;
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lstview_recipe, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRecipe((RecipeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return visibleRecipes.size();
    }

    /**
     * Fills allRecipes in place instead of swapping the reference, so visibleRecipes sees the new
     * content only while it is still that same object.
     */
    public void replaceRecipes(List recipes) {
        allRecipes.clear();
        allRecipes.addAll(recipes);
        notifyDataSetChanged();
    }

    public void bindRecipe(final RecipeAdapter.RecipeViewHolder holder, int position) {

        // The item is read from visibleRecipes by holder.getAdapterPosition(), not by the position argument.
        final Recipe recipe = (Recipe) visibleRecipes.get(holder.getAdapterPosition());
        holder.nameView.setText(recipe.getRecipeName());
        holder.idView.setText(recipe.getId());

        //Load image from the internet and set it into the View using the Picasso library
        holder.imageView.setImageBitmap(null);
        // The bitmap was cleared just above so that a recycled row shows no previous image while
        // Picasso loads. For category folder "x" and image "y.jpg", the URL is baseUrl followed by
        // "x/y.jpg".
        String url_str=AppConfig.baseUrl+recipe.getCategoryfolder()+"/"+recipe.getImage();
        Picasso.get().load(url_str).into(holder.imageView);

        //set the recipe object as a tag of the view
        holder.itemView.setTag(recipe);

        // The saved flag is a string parsed as an int, so "1" shows the filled bookmark, any other
        // number shows the empty one, and a non-numeric value throws NumberFormatException.
        if (Integer.parseInt(recipe.getSave()) == 1) {
            holder.saveButton.setImageResource(R.drawable.ic_bookmark_selected_24dp);
        } else {
            holder.saveButton.setImageResource(R.drawable.ic_bookmark_border_selected_24dp);
        }
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory Recipe is updated first, so later taps and rebinds read the new
                // state before the store is written. Only a save (0 to 1) adds a like; unsaving
                // does not remove one.
                if (Integer.parseInt(recipe.getSave()) == 0) {
                    recipe.setSave("1");
                    holder.saveButton.setImageResource(R.drawable.ic_bookmark_selected_24dp);
                    updateSavedStatus(recipe.getId(), recipe.getSave());
                    updateLikes(recipe, 1);
                } else {
                    recipe.setSave("0");
                    holder.saveButton.setImageResource(R.drawable.ic_bookmark_border_selected_24dp);
                    updateSavedStatus(recipe.getId(), recipe.getSave());
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(view.getContext(), SliderActivity.class);
                // The position is sent as a String extra, not an int, so the receiver has to read
                // it as a string.
                intent.putExtra("selectedposition","" + holder.getAdapterPosition());
                view.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Adds plusvalue to urdu-recipes/<id>/likes.
     */
    private void updateLikes(Recipe recipe, int plusvalue) {
        //update recipe liked in the firebase
        FirebaseDatabase rootdatabase = FirebaseDatabase.getInstance();
        DatabaseReference recipesRef = rootdatabase.getReference("urdu-recipes");
        DatabaseReference recipeRef = recipesRef.child(recipe.getId());
        DatabaseReference likesRef = recipeRef.child("likes");
        // ServerValue.increment makes the server add plusvalue atomically, so likes from several
        // devices at once are all counted instead of overwriting each other.
        likesRef.setValue(ServerValue.increment(plusvalue));

    }

    /**
     * updateSavedStatus calls this listener on every bookmark tap, so it must be set before any
     * tap.
     */
    public void setSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Called after each saved-flag write; this adapter always passes an empty string.
     */
    public  interface OnSaveListener{
        public void onSave(String data);
    }

    @Override
    public Filter getFilter() {
        // Each call returns a new Filter that reads allRecipes and replaces visibleRecipes.
        return new  Filter() {
            protected FilterResults performFiltering(CharSequence charSequence)
            {
                // An empty query restores the full list. Otherwise the filter keeps recipes whose
                // name contains the query, ignoring case. This runs on a worker thread, so
                // visibleRecipes changes only in publishResults, on the UI thread.
                String charString = charSequence.toString();
                List result;
                if (charString.isEmpty())
                {
                    // An empty query hands back allRecipes itself, so visibleRecipes becomes the
                    // same object again.
                    result=allRecipes;
                }
                else
                {
                    ArrayList filteredList = new ArrayList<>();
                    // For example, the query "kar" matches "Chicken Karahi" because both strings
                    // are lowercased before contains runs.
                    for (Recipe recipe : (List<Recipe>) allRecipes) {
                        if (recipe.getRecipeName().toLowerCase().contains(charString.toLowerCase()))
                        {
                            filteredList.add(recipe);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swaps in the result list and redraws every row, since positions no longer match
                // the previous list.
                visibleRecipes = (ArrayList<Recipe>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * A new DAO is opened and closed for each update, so no database connection is held between
     * taps. The listener hears of the change only after the write has returned.
     */
    private void updateSavedStatus(String id, String savestatus) {
        RecipeDao recipeDao= new RecipeDao(context);
        recipeDao.openDatabase();
        recipeDao.updateSaved(id, savestatus);
        recipeDao.close();
        saveListener.onSave("");
    }


}
