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
import recipe.database.RecipeDao;

public class SavedFragment extends Fragment implements RecipeAdapter.OnSaveListener, SearchView.OnQueryTextListener{
    private RecipeAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    /**
     * Static, so the list outlives each SavedFragment instance and is shared between them.
     */
    private static List savedRecipes = new ArrayList();




    @Override
    public void t0(Bundle savedInstanceState) {
        super.t0(savedInstanceState);

    }

    @Override
    public void w0(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setQueryHint(Html.fromHtml( "<font color = #006518>Search Recipe</font>"));
        searchView.setOnQueryTextListener(this);

    }


    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initialize
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);
        C1(true);

        emptyView = (RelativeLayout) v.findViewById(R.id.emptyView);
        recyclerView = (RecyclerView) v.findViewById(R.id.recipeRecycler);

        //setup recycler
        recyclerView.setLayoutManager(new GridLayoutManager(t(), 2));
        // The adapter must exist before loadSavedRecipes runs, because both O0 and onSave reach it
        // through that method.
        adapter = new RecipeAdapter(savedRecipes, t());
        adapter.setSaveListener(this);
        recyclerView.setAdapter(adapter);

        return v;
    }

    private void loadSavedRecipes() {


        RecipeDao dao = new RecipeDao(t());
        dao.openDatabase();
        savedRecipes = dao.getSavedRecipes();
        Log.e("saveddd",String.valueOf(savedRecipes.size()));

        Log.e("key","ECvalue: "+ String.valueOf(savedRecipes.size()));
        dao.close();

        // Only a non-empty result is passed to the adapter; an empty one just shows emptyView.
        if(savedRecipes.size() > 0){

            adapter.replaceRecipes(savedRecipes);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean H0(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            return true;
        }

        return super.H0(item);
    }

    @Override
    public void O0() {
        super.O0();
       // The saved list is read from the database again each time this runs, after super.
       loadSavedRecipes();
       adapter.j();
    }

    @Override
    public boolean f(String newText) {
        return false;
    }

    @Override
    public boolean a(String query) {
        adapter.getFilter().filter(query);
        return false;
    }

    @Override
    public void onSave(String dishId) {
        // The whole saved list is reloaded from the database; dishId is not used.
        loadSavedRecipes();

    }
}
