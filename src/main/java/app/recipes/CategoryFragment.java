/*
 * Shows the recipe categories as a vertical list. When the view is created, it opens RecipeDao,
 * reads every category in one pass and closes it again. It then hands that list to a
 * SubCategoryAdapter inside a linear RecyclerView.
 */
package app.recipes;

import app.ui.adapter.SubCategoryAdapter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import recipe.database.RecipeDao;
import com.selratra.pakistanirecipes.R;

public class CategoryFragment extends Fragment {
    private RecyclerView.LayoutManager layoutManager;
    private List categories = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        //set up recycler
        loadCategories();
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.subCategoryRecycler);
        recyclerView.setHasFixedSize(true);


        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // This must come after loadCategories, which replaces the categories field with a new
        // list; an adapter built before it would keep the old empty one.
        SubCategoryAdapter adapter = new SubCategoryAdapter(categories,getContext());
        recyclerView.setAdapter(adapter);

        return v;
    }

    /**
     * Opens the database, takes its category list and closes it again, all on the calling thread;
     * the field then refers to the list getCategories returned.
     */
    private void loadCategories() {
        RecipeDao recipeDao = new RecipeDao(getContext());
        recipeDao.openDatabase();
        categories = recipeDao.getCategories();

        Log.e("key","value:category "+ String.valueOf(categories.size()));
        recipeDao.close();
    }

}
