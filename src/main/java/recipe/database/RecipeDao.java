/*
 * Reads and updates a prebuilt SQLite recipe database through a RecipeDbHelper that copies the
 * database file from the app assets on first use. Callers construct it, call createDatabase to put
 * the file in place, then call openDatabase to fill the shared db handle. Every query and update
 * goes through that handle, so none may run before openDatabase or after close. Each query joins
 * recipes to source, walks the cursor row by row and builds Recipe objects from column positions,
 * or Subcategory objects for categories. The update methods write the stat counters and the save
 * flag that getSavedRecipes later filters on.
 */
package recipe.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selratra.pakistanirecipes.models.Recipe;
import com.selratra.pakistanirecipes.models.Subcategory;

import java.util.ArrayList;
import java.util.List;

public class RecipeDao
{
    /**
     * Set only by openDatabase and null until then; every query and update method dereferences it.
     */
    private SQLiteDatabase db;

    /**
     * Owns the database file: it copies the asset, deletes the file and hands out the connection.
     */
    private RecipeDbHelper helper;

    /**
     * Only builds the helper; no database file is touched, and db stays null until openDatabase
     * runs.
     */
    public RecipeDao(final Context context)
    {
        helper = new RecipeDbHelper(context);

    }

    /**
     * The helper's close also closes the database returned by getReadableDatabase, so db then
     * points at a closed database and openDatabase has to run again before further queries.
     */
    public void close()
    {
        helper.close();

    }


    /**
     * Creates an empty database through the helper and, if no file existed before, overwrites it
     * with the bundled asset; an I/O failure while copying is rethrown as an Error. Returns this
     * so openDatabase can be chained.
     */
    public RecipeDao createDatabase()
    {

        helper.createDatabase();
        return this;
    }

    /**
     * Deletes the database file by name, so the next createDatabase copies the asset again.
     */
    public void removeDatabase()
    {
        helper.removeDatabase();
    }



    /**
     * Returns all recipes in the given category, joined with their source row. The id is bound to
     * the ? placeholder rather than pasted into the SQL; any exception while reading gives null.
     */
    public List getRecipesByCategory(String id)
    {
        String myquery = "";
        myquery += "SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where categoryid=?" ;
        Log.e("",myquery+"");
        Cursor cursor = db.rawQuery(myquery, new String[]{id});
        try{
            Recipe recipe;
            List list = new ArrayList();
            // moveToFirst returns false on an empty result, which skips the loop and returns the
            // empty list.
            if (cursor.moveToFirst()) {
                do {
                    // Columns are read by position from recipes.* followed by source.name and
                    // source.image, so any change to the recipes table's column count or order
                    // shifts which value lands in each field; positions 13 to 16 are not read.
                    String ID,TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    CATEGORYID=cursor.getString(3);
                    VIDEOURL=cursor.getString(4);
                    DESCRIPTION=cursor.getString(5);
                    INGREDIENTS=cursor.getString(6);
                    PREP=cursor.getString(7);
                    NOTE=cursor.getString(8);
                    DIRECTION=cursor.getString(9);
                    DEFAULTSERVING=cursor.getString(10);
                    LIKED=cursor.getString(11);
                    VIEWED=cursor.getString(12);
                    SOURCEIMAGE=cursor.getString(17);
                    SOURCENAME=cursor.getString(18);
                    SOURCEURL=cursor.getString(19);
                    // Column 5 is passed as the fifth argument and column 4 as the sixth, so the
                    // argument order is not the read order above.
                    recipe=new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL,INGREDIENTS,PREP,NOTE,DIRECTION,  DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL);
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            return list;
        }
        catch (Exception e)
        {
            return null;
        }
        finally {
            // Runs on every exit from the try, including the return of null, so the cursor is
            // closed once per call.
            cursor.close();
        }
    }

    /**
     * Same join and row mapping as getRecipesByCategory, filtered on the recipe's sourceid
     * instead; null on any exception, empty list when nothing matches.
     */
    public List getRecipesBySource(String id)
    {
        String myquery = "";
        myquery += "SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where sourceid=?" ;
        Log.e("",myquery+"");
        Cursor cursor = db.rawQuery(myquery, new String[]{id});
        try{
            Recipe recipe;
            List list = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String ID,TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    CATEGORYID=cursor.getString(3);
                    VIDEOURL=cursor.getString(4);
                    DESCRIPTION=cursor.getString(5);
                    INGREDIENTS=cursor.getString(6);
                    PREP=cursor.getString(7);
                    NOTE=cursor.getString(8);
                    DIRECTION=cursor.getString(9);
                    DEFAULTSERVING=cursor.getString(10);
                    LIKED=cursor.getString(11);
                    VIEWED=cursor.getString(12);
                    SOURCEIMAGE=cursor.getString(17);
                    SOURCENAME=cursor.getString(18);
                    SOURCEURL=cursor.getString(19);
                    recipe=new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL,INGREDIENTS,PREP,NOTE,DIRECTION,  DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL);
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            return list;
        }
        catch (Exception e)
        {
            return null;
        }
        finally {
            cursor.close();
        }
    }



    public Recipe getRecipe(String id)
    {
        String myquery = "";
        myquery += "SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where recipes.ID = ?";
        Log.e("",   myquery+"");
        Cursor cursor = db.rawQuery(myquery, new String[]{id});
        try{
            // Starts from an empty Recipe, so an ID with no matching row returns this empty object
            // rather than null; if several rows match, each pass overwrites recipe and the last
            // row wins.
            Recipe recipe = new Recipe();
            if (cursor.moveToFirst()) {
                do {
                    String ID,TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    CATEGORYID=cursor.getString(3);
                    VIDEOURL=cursor.getString(4);
                    DESCRIPTION=cursor.getString(5);
                    INGREDIENTS=cursor.getString(6);
                    PREP=cursor.getString(7);
                    NOTE=cursor.getString(8);
                    DIRECTION=cursor.getString(9);
                    DEFAULTSERVING=cursor.getString(10);
                    LIKED=cursor.getString(11);
                    VIEWED=cursor.getString(12);
                    SOURCEIMAGE=cursor.getString(17);
                    SOURCENAME=cursor.getString(18);
                    SOURCEURL=cursor.getString(19);
                    recipe=new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL,INGREDIENTS,PREP,NOTE,DIRECTION,  DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL);

                } while (cursor.moveToNext());
            }
            return recipe;
        }
        catch (Exception e)
        {
            // Unlike the not-found case, a failure while reading returns null, so callers must
            // handle both outcomes.
            return null;
        }
        finally {
            cursor.close();
        }
    }




    /**
     * Returns recipes whose save column is 1, the flag that updateSaved writes.
     */
    public List getSavedRecipes()
    {
        String myquery = "";
        myquery += "SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where recipes.save=1";
        Log.e("",   myquery+"");
        // Created before the try so the catch can return it: a failure partway through yields the
        // rows built so far instead of null, unlike the other queries.
        List list = new ArrayList();

        Cursor cursor = db.rawQuery(myquery, null);
        try{

            if (cursor.moveToFirst()) {
                do {
                    String ID,TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    CATEGORYID=cursor.getString(3);
                    VIDEOURL=cursor.getString(4);
                    DESCRIPTION=cursor.getString(5);
                    INGREDIENTS=cursor.getString(6);
                    PREP=cursor.getString(7);
                    NOTE=cursor.getString(8);
                    DIRECTION=cursor.getString(9);
                    DEFAULTSERVING=cursor.getString(10);
                    LIKED=cursor.getString(11);
                    VIEWED=cursor.getString(12);
                    SOURCEIMAGE=cursor.getString(17);
                    SOURCENAME=cursor.getString(18);
                    SOURCEURL=cursor.getString(19);
                    Recipe recipe=new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL,INGREDIENTS,PREP,NOTE,DIRECTION,  DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL);
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            return list;
        }
        catch (Exception e)
        {
            return list;
        }
        finally {
            cursor.close();
        }
    }


    /**
     * Reads every row of categories into Subcategory objects from columns 0, 1, 2 and 4; null on
     * any exception.
     */
    public ArrayList getCategories()
    {
        String myquery = "";
        myquery += "SELECT * FROM categories";
        Log.e("",   myquery+"");
        Cursor cursor = db.rawQuery(myquery, null);
        try{
            Subcategory subcategory;
            ArrayList list = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String ID, TITLE, IMGURL, PARENTCATEGORYID;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    // column 3 is read but not used
                    cursor.getString(3);
                    PARENTCATEGORYID=cursor.getString(4);
                    subcategory=new Subcategory(ID, TITLE, IMGURL, PARENTCATEGORYID);


                    list.add(subcategory);
                } while (cursor.moveToNext());
            }
            return list;
        }
        catch (Exception e)
        {
            return null;
        }
        finally {
            cursor.close();
        }
    }



    /**
     * Same mapping as the other recipe queries, limited to rows with editorchoice=1 in database
     * order; the exception message is logged before null is returned.
     */
    public List getEditorChoices()
    {
        String myquery = "";
        myquery += "SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where editorchoice=1";
        Log.e("sql", myquery+"");
        Cursor cursor = db.rawQuery(myquery, null);
        try {
            Recipe recipe;
            List list = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String ID, TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING, LIKED, VIEWED, SOURCEIMAGE, SOURCENAME, SOURCEURL;
                    ID = cursor.getString(0);
                    TITLE = cursor.getString(1);
                    IMGURL = cursor.getString(2);
                    CATEGORYID = cursor.getString(3);
                    VIDEOURL = cursor.getString(4);
                    DESCRIPTION = cursor.getString(5);
                    INGREDIENTS = cursor.getString(6);
                    PREP = cursor.getString(7);
                    NOTE = cursor.getString(8);
                    DIRECTION = cursor.getString(9);
                    DEFAULTSERVING = cursor.getString(10);
                    LIKED = cursor.getString(11);
                    VIEWED = cursor.getString(12);
                    SOURCEIMAGE = cursor.getString(17);
                    SOURCENAME = cursor.getString(18);
                    SOURCEURL = cursor.getString(19);
                    recipe = new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL, INGREDIENTS, PREP
                            , NOTE, DIRECTION, DEFAULTSERVING, LIKED, VIEWED, SOURCEIMAGE, SOURCENAME, SOURCEURL);
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            Log.e("exec", "exccc");
            return list;
        }
        catch (Exception e) {
            Log.e("exce", e.getMessage());
            return null;
        } finally {
            cursor.close();
        }
    }



    /**
     * Instance fields rather than locals, so orderedQuery keeps its value between calls.
     */
    String baseQuery,orderedQuery;
    /**
     * sorttype picks the descending sort column: 0 viewed, 1 liked, 2 cooked, 3 shared. For
     * example, 2 yields a query ending in "order by cooked DESC", since baseQuery ends in "order
     * by" and each suffix starts with a space. Any other value leaves orderedQuery as the previous
     * call set it, repeating that ordering, and on a first call it is still null.
     */
    public List getSortedEditorChoices(int sorttype){

        baseQuery ="SELECT recipes.*,source.name,source.image FROM recipes inner join source ON recipes.sourceid=source.id where editorchoice=1  order by";

        if (sorttype==0)
        {
            orderedQuery=baseQuery+ " viewed DESC";

        }else
        if (sorttype==1)
        {
            orderedQuery=baseQuery+ " liked DESC";

        }else
        if (sorttype==2)
        {
            orderedQuery=baseQuery+ " cooked DESC";

        }else
        if (sorttype==3)
        {
            orderedQuery=baseQuery+ " shared DESC";

        }
        // orderedQuery has no placeholders; the sort column comes only from the fixed strings
        // above.
        Cursor cursor = db.rawQuery(orderedQuery, null);
        try{
            Recipe recipe;
            List list = new ArrayList();
            if (cursor.moveToFirst()) {
                do {
                    String ID,TITLE, IMGURL, CATEGORYID, VIDEOURL, DESCRIPTION, INGREDIENTS, PREP, NOTE, DIRECTION, DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL;
                    ID=cursor.getString(0);
                    TITLE=cursor.getString(1);
                    IMGURL=cursor.getString(2);
                    CATEGORYID=cursor.getString(3);
                    VIDEOURL=cursor.getString(4);
                    DESCRIPTION=cursor.getString(5);
                    INGREDIENTS=cursor.getString(6);
                    PREP=cursor.getString(7);
                    NOTE=cursor.getString(8);
                    DIRECTION=cursor.getString(9);
                    DEFAULTSERVING=cursor.getString(10);
                    LIKED=cursor.getString(11);
                    VIEWED=cursor.getString(12);
                    SOURCEIMAGE=cursor.getString(17);
                    SOURCENAME=cursor.getString(18);
                    SOURCEURL=cursor.getString(19);
                    recipe=new Recipe(ID, TITLE, IMGURL, CATEGORYID, DESCRIPTION, VIDEOURL,INGREDIENTS,PREP,NOTE,DIRECTION,DEFAULTSERVING,LIKED,VIEWED,SOURCEIMAGE,SOURCENAME,SOURCEURL);
                    list.add(recipe);
                } while (cursor.moveToNext());
            }
            return  list;
        }catch (
                Exception ex)
        {
            return null;
        }
        finally {
            cursor.close();
        }

    }

    /**
     * Opens the copied file read-write through the helper, closes it again, then takes the
     * helper's own handle from getReadableDatabase for all later queries and updates. An
     * SQLException is swallowed, leaving db as it was (null on a first call), and this is still
     * returned.
     */
    public RecipeDao openDatabase(){
        try {
            helper.openDatabase();
            helper.close();
            db = helper.getReadableDatabase();
        }
        catch(SQLException sqle){

        }
        return this;
    }


    /**
     * Parameters arrive as liked, cooked, shared, viewed, but the bind array follows the
     * placeholder order in the SQL (liked, viewed, cooked, shared, then ID), so any reordering of
     * either must keep the two aligned.
     */
    public void updateStats(int ID,String liked,String cooked,String shared,String viewed)
    {
        String sql="UPDATE recipes SET liked=?,viewed=?,cooked=?,shared=? where ID=? ";
        db.execSQL(sql, new Object[]{liked, viewed, cooked, shared, ID});
    }

    /**
     * Writes value into save for the recipe ID; getSavedRecipes selects rows where save=1, so this
     * value decides whether the recipe is listed there.
     */
    public void updateSaved(String ID,String value)
    {

        String sql="UPDATE recipes SET save=? where ID=? ";
        db.execSQL(sql, new Object[]{value, ID});
    }


}
