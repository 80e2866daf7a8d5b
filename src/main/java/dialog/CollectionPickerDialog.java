/*
 * Shows a one-item list titled with the recipe name; picking the item writes the recipe's saved
 * flag through RecipeDao, and tapping a list item also dismisses the dialog. Both values travel in
 * the fragment arguments, so they survive the dialog being recreated.
 */
package dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import recipe.database.RecipeDao;

/**
 * Offers the app's one collection, Saved, for a recipe. Choosing it marks the recipe saved in the
 * local database; Cancel leaves it as it was.
 */
public class CollectionPickerDialog extends DialogFragment {

    /**
     * Implemented by the screens that open this dialog; it declares no methods.
     */
    public interface CollectionPickerListener {
    }

    /**
     * This is the only path that sets the arguments; a dialog made with the constructor alone has
     * null getArguments(), and onCreateDialog then throws NullPointerException.
     */
    public static CollectionPickerDialog newInstance(String recipeId, String recipeName) {
        CollectionPickerDialog dialog = new CollectionPickerDialog();
        Bundle args = new Bundle();
        args.putString("recipeId", recipeId);
        args.putString("recipeName", recipeName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String recipeId = getArguments().getString("recipeId");
        String recipeName = getArguments().getString("recipeName");

        return new AlertDialog.Builder(getContext())
                .setTitle(recipeName)
                .setItems(new CharSequence[]{"Saved"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The DAO is opened and closed within each click, so no database handle
                        // outlives it; "1" is the value RecipesTabTest reads back from getSave for
                        // a saved recipe.
                        RecipeDao recipeDao = new RecipeDao(getContext());
                        recipeDao.openDatabase();
                        recipeDao.updateSaved(recipeId, "1");
                        recipeDao.close();
                        Log.e("CollectionPicker", "saved " + recipeId);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
