/*
 * Shows a fixed About screen with a toolbar, an HTML description paragraph and an HTML bullet list
 * of features. The toolbar's up arrow acts as the back button. onCreate must inflate the layout
 * before it looks up the toolbar and text views. On each call it picks the Html.fromHtml overload
 * by the device's API level, with the same markup in both branches.
 */
package com.selratra.pakistanirecipes.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selratra.pakistanirecipes.R;

public class About extends AppCompatActivity {

    /**
     * Returning true tells AppCompat the up press was handled, and routing it to onBackPressed
     * makes the toolbar arrow close this screen the same way the system back button does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set first, since every findViewById below searches it and would
        // return null otherwise.
        setContentView(R.layout.about_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        // The toolbar is installed as the support action bar before the getSupportActionBar calls,
        // so those calls act on this toolbar.
        setSupportActionBar(toolbar);
        // Shows the up arrow, whose presses reach onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView description = (TextView) findViewById(R.id.description);
        TextView labels = (TextView) findViewById(R.id.labels);

        // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24 (N), so
        // older devices take the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // HTML parsing treats "\n" as plain whitespace, so <br/> breaks the lines
            // in the shown text.
            description.setText(Html.fromHtml("The most delicious handpicked, mouth-watering, special Pakistani recipes in one app. A big and useful collection of  Pakistani Urdu Food Recipes, Eid Special Recipes, Meat Recipes, Mutton Recipes, Lamb Recipes, Sweet Recipes, Chinese Food Recipes,   events special and other recipes collection for everyday use. Become a master chef with these recipes collection and make everyday special for you and for your family. Make special, eat special and different every day.<br/><br/>This Pakistani recipe app is a complete guide for the people who are food lover, and who love to cook. Now you are able to cook multiple dishes with the help of this recipe applications which  also works offline , you only need to search for your favorite dish you want to cook.<br/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            // The one-argument form is the one available below API 24; keep its markup identical
            // to the branch above so every device shows the same text.
            description.setText(Html.fromHtml("The most delicious handpicked, mouth-watering, special Pakistani recipes in one app. A big and useful collection of  Pakistani Urdu Food Recipes, Eid Special Recipes, Meat Recipes, Mutton Recipes, Lamb Recipes, Sweet Recipes, Chinese Food Recipes,   events special and other recipes collection for everyday use. Become a master chef with these recipes collection and make everyday special for you and for your family. Make special, eat special and different every day.<br/><br/>This Pakistani recipe app is a complete guide for the people who are food lover, and who love to cook. Now you are able to cook multiple dishes with the help of this recipe applications which  also works offline , you only need to search for your favorite dish you want to cook.<br/>"));

        }
        // Same API split as the description; each item starts with a bullet character followed by
        // a tab.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A "\n" would collapse to a space when parsed as HTML, so each bullet ends with
            // <br/>, which puts it on its own line.
            labels.setText(Html.fromHtml("\u2022\tCategorized Recipes<br/>\u2022\tBookmark Recipes <br/>\u2022\tSearch recipes.<br/>\u2022\tWorks offline.<br/>\u2022\tShare recipe<br/>\u2022\tRecipes are sorted for your convenience. <br/>\u2022\tClear instructions.<br/>\u2022\tAll ingredients are in Urdu.<br/>\u2022\tEasy to read.<br/>\u2022\tHigh quality Images.<br/>\u2022\tCooking method described in detail.<br/>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            labels.setText(Html.fromHtml("\u2022\tCategorized Recipes<br/>\u2022\tBookmark Recipes <br/>\u2022\tSearch recipes.<br/>\u2022\tWorks offline.<br/>\u2022\tShare recipe<br/>\u2022\tRecipes are sorted for your convenience. <br/>\u2022\tClear instructions.<br/>\u2022\tAll ingredients are in Urdu.<br/>\u2022\tEasy to read.<br/>\u2022\tHigh quality Images.<br/>\u2022\tCooking method described in detail.<br/>"));
        }
    }
}
