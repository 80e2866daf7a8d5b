/*
 * Shows editor's-choice recipes in a two-column grid that the user can sort with a spinner and
 * narrow with a toolbar search box. Views are bound in onCreateView, and onActivityCreated builds
 * the adapter and spinner before the first load, since loading writes into the adapter. The first
 * load and each spinner choice query RecipeDao with the current sort position and pass the result
 * to replaceRecipes. Text typed into the SearchView goes to the adapter's filter.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.RecipeAdapter;
import com.selratra.pakistanirecipes.R;
import recipe.database.RecipeDao;

public class RecipeFragment extends Fragment implements RecipeAdapter.OnSaveListener, SearchView.OnQueryTextListener{
    private RecyclerView recyclerView;
    private RecipeAdapter adapter;
    private AppCompatSpinner sortSpinner;

    private CardView cardView;

    /**
     * Position of the chosen sort entry, 0 to 3 for Views, Likes, Cooks and Shares; it is passed
     * straight to getSortedEditorChoices.
     */
    private int sortIndex = 0;

    /**
     * Because this is static, the list last loaded outlives this fragment instance and seeds the
     * adapter of the next one.
     */
    private static List recipes = new ArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recipe, container, false);
        // Without this, onCreateOptionsMenu is not called, and that is where the search box is
        // wired to this fragment.
        setHasOptionsMenu(true);


        //initialize refs to view
        bindViews(v);


        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupRecycler runs first because loadRecipes calls replaceRecipes on the adapter it
        // creates.
        setupRecycler();
        loadRecipes();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_fragment_main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // The hint is given as HTML so that it is drawn in the font color named in the markup.
        searchView.setQueryHint(Html.fromHtml( "<font color = #006518>Search Recipe</font>"));
        searchView.setOnQueryTextListener(this);

    }

    @Override
    public void onSave(String dishId) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here; the searching itself happens through the query
        // listener.
        if (id == R.id.action_search) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // adapter is set in onActivityCreated, which the fragment lifecycle runs before onResume.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        adapter.getFilter().filter(newText);
        // Returning false leaves the SearchView to carry on with its default handling.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // The whole query is filtered here, and onQueryTextChange filters each change of text,
        // so clearing the search restores the full list.
        adapter.getFilter().filter(query);
        return false;
    }
    private void bindViews(View v) {

        cardView = (CardView) v.findViewById(R.id.adCard);

        recyclerView = (RecyclerView) v.findViewById(R.id.recipeRecycler);

        sortSpinner = (AppCompatSpinner) v.findViewById(R.id.sortSpinner);

        cardView.setVisibility(View.VISIBLE);

    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        adapter = new RecipeAdapter(recipes, getContext());
        adapter.setSaveListener(this);
        recyclerView.setAdapter(adapter);


        List dropDowns = new ArrayList();
        dropDowns.add("Views");
        dropDowns.add("Likes");
        dropDowns.add("Cooks");
        dropDowns.add("Shares");

        ArrayAdapter spinnerAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item,dropDowns);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(spinnerAdapter);
        // Restores the last chosen sort, so the spinner shows the same order the recipes are
        // loaded with.
        sortSpinner.setSelection(sortIndex);

        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // reload the recipes in the chosen sort order
                sortIndex = position;
                // Choosing Likes gives position 1, so the list is reloaded sorted by it. The query
                // runs on the main thread, and the database is closed before the new list reaches
                // the adapter.
                RecipeDao dao = new RecipeDao(getContext());
                dao.openDatabase();
                recipes = dao.getSortedEditorChoices(sortIndex);
                dao.close();
                adapter.replaceRecipes(recipes);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    private void loadRecipes() {
        RecipeDao recipeDao = new RecipeDao(getContext());
        recipeDao.openDatabase();
        recipes = recipeDao.getSortedEditorChoices(sortIndex);
        Log.e("saveddd123456789",String.valueOf(recipes.size()));
        recipeDao.close();

        adapter.replaceRecipes(recipes);
        // notifyDataSetChanged follows replaceRecipes so that the grid redraws from the new list.
        adapter.notifyDataSetChanged();
    }
}
