package com.selratra.pakistanirecipes.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selratra.pakistanirecipes.R;

/**
 * Screen showing the fixed app description and feature list.
 */
public class About extends androidx.appcompat.app.d {

    /**
     * Returns true so the event counts as handled after going back.
     */
    @Override
    public boolean h0() {
        onBackPressed();
        return true;
    }
@Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        j0(toolbar);
        a0().r(true);
        a0().s(true);

        TextView description = (TextView) findViewById(R.id.description);
        TextView labels = (TextView) findViewById(R.id.labels);

        // The two-argument fromHtml exists only from API 24 (N). Older devices use the
        // one-argument form, which FROM_HTML_MODE_LEGACY matches. Both branches hold the same
        // text, so edit them together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // HTML parsing treats "\n" as plain whitespace, so these newlines do not break lines
            // in the shown text.
            description.setText(Html.fromHtml("The most delicious handpicked, mouth-watering, special Pakistani recipes in one app. A big and useful collection of  Pakistani Urdu Food Recipes, Eid Special Recipes, Meat Recipes, Mutton Recipes, Lamb Recipes, Sweet Recipes, Chinese Food Recipes,   events special and other recipes collection for everyday use. Become a master chef with these recipes collection and make everyday special for you and for your family. Make special, eat special and different every day.\n\nThis Pakistani recipe app is a complete guide for the people who are food lover, and who love to cook. Now you are able to cook multiple dishes with the help of this recipe applications which  also works offline , you only need to search for your favorite dish you want to cook.\n", Html.FROM_HTML_MODE_LEGACY));
        } else {
            description.setText(Html.fromHtml("The most delicious handpicked, mouth-watering, special Pakistani recipes in one app. A big and useful collection of  Pakistani Urdu Food Recipes, Eid Special Recipes, Meat Recipes, Mutton Recipes, Lamb Recipes, Sweet Recipes, Chinese Food Recipes,   events special and other recipes collection for everyday use. Become a master chef with these recipes collection and make everyday special for you and for your family. Make special, eat special and different every day.\n\nThis Pakistani recipe app is a complete guide for the people who are food lover, and who love to cook. Now you are able to cook multiple dishes with the help of this recipe applications which  also works offline , you only need to search for your favorite dish you want to cook.\n"));

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The "\n" separators collapse to spaces when parsed as HTML, so the bullets run on
            // one line. Only the trailing <br/> produces a line break.
            labels.setText(Html.fromHtml("\u2022\tCategorized Recipes\n\u2022\tBookmark Recipes \n\u2022\tSearch recipes.\n\u2022\tWorks offline.\n\u2022\tShare recipe\n\u2022\tRecipes are sorted for your convenience. \n\u2022\tClear instructions.\n\u2022\tAll ingredients are in Urdu.\n\u2022\tEasy to read.\n\u2022\tHigh quality Images.\n\u2022\tCooking method described in detail.\n<br/>\n", Html.FROM_HTML_MODE_LEGACY));
        } else {
            labels.setText(Html.fromHtml("\u2022\tCategorized Recipes\n\u2022\tBookmark Recipes \n\u2022\tSearch recipes.\n\u2022\tWorks offline.\n\u2022\tShare recipe\n\u2022\tRecipes are sorted for your convenience. \n\u2022\tClear instructions.\n\u2022\tAll ingredients are in Urdu.\n\u2022\tEasy to read.\n\u2022\tHigh quality Images.\n\u2022\tCooking method described in detail.\n<br/>\n"));
        }
    }
}
