/*
 * Shows the user's saved recipes in a two-column grid with a toolbar search box, plus an
 * empty-state view when there are none. The adapter is built in onCreateView over the static list.
 * onResume then reloads the saved recipes from RecipeDao, so the grid matches the database each
 * time the fragment returns to the foreground. The same reload runs from onSave when the adapter
 * reports a save.
 */
package app.recipes;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.RecipeAdapter;
import com.selratra.pakistanirecipes.R;
import recipe.database.RecipeDao;

public class SavedFragment extends Fragment implements RecipeAdapter.OnSaveListener, SearchView.OnQueryTextListener{
    private RecipeAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    /**
     * Because this is static, the last loaded list is shared by every instance and seeds each new
     * adapter until onResume reloads it.
     */
    private static List savedRecipes = new ArrayList();




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint(Html.fromHtml( "<font color = #006518>Search Recipe</font>"));
        searchView.setOnQueryTextListener(this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);
        // Needed so that onCreateOptionsMenu runs and the search box gets this fragment as its
        // listener.
        setHasOptionsMenu(true);

        // The layout is the same one RecipeFragment inflates; here its emptyView is looked up as
        // well.
        emptyView = (RelativeLayout) v.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) v.findViewById(R.id.recipeRecycler);

        //setup recycler
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter must exist before loadSavedRecipes runs, because both onResume and onSave reach it
        // through that method.
        adapter = new RecipeAdapter(savedRecipes, getContext());
        adapter.setSaveListener(this);
        recyclerView.setAdapter(adapter);

        return v;
    }

    private void loadSavedRecipes() {


        RecipeDao dao = new RecipeDao(getContext());
        dao.openDatabase();
        // Reads on the calling thread and closes the database before the adapter or emptyView are
        // touched.
        savedRecipes = dao.getSavedRecipes();
        Log.e("saveddd",String.valueOf(savedRecipes.size()));

        Log.e("key","ECvalue: "+ String.valueOf(savedRecipes.size()));
        dao.close();

        // Every result is passed to the adapter; emptyView shows only when it is empty.
        adapter.replaceRecipes(savedRecipes);
        // With three saved recipes the size is 3 and the empty view is hidden; with zero it is
        // shown.
        if(savedRecipes.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
       // Reloading on every resume picks up changes made to the saved list while the fragment was
       // not shown.
       loadSavedRecipes();
       adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public void onSave(String dishId) {
        // Reloads after each save so that the list and the empty view match the database.
        loadSavedRecipes();

    }
}
