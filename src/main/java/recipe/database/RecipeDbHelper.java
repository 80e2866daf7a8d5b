package recipe.database;

import android.content.Context;
import android.database.sqlite.SQLiteClosable;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps a prebuilt SQLite file shipped in the assets folder. Version 1 with an empty onCreate and
 * onUpgrade means the helper never builds or migrates the schema itself.
 */
public class RecipeDbHelper extends SQLiteOpenHelper{

    //destination path (location) of our database on device
    public  static String DB_PATH;
    private static final String DB_NAME ="RECIPE.db";// Database name
    private SQLiteDatabase recipeDatabase;
    private final Context myContext;

    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public RecipeDbHelper(Context context) {
        super(context, DB_NAME , null, 1);
        this.myContext = context;
        // Static, so every construction rewrites it. Example: a files dir of /data/data/app/files
        // gives /data/data/app/databases/.
        DB_PATH = context.getFilesDir().getParentFile().getPath()+"/databases/";
        Log.e("path", DB_PATH);
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDatabase() {
        // Checked before getWritableDatabase, because that call creates an empty file; checking
        // afterwards would always find it, and the copy would never run.
        boolean dbExist = checkDatabase();
        SQLiteDatabase db_Read = this.getWritableDatabase();
        db_Read.close();
        if(!dbExist) {
            try {
                // Overwrites the empty file just created. Opening it first also makes sure the
                // databases folder exists for FileOutputStream.
                copyDatabase();
            }
            catch (IOException e) {
                throw new Error("Error copying database" + e);
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDatabase() {
        File databasePath = myContext.getDatabasePath(DB_NAME);
        return databasePath.exists();
    }


    /**
     * Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
     * This is done by transferring byte stream.
     * */
    private void copyDatabase() throws IOException{

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        //Open the empty db as the output stream
        String outFileName = DB_PATH + DB_NAME;
        //Both streams are closed when the block ends, also on an error
        try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {
            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer))>0){
                myOutput.write(buffer, 0, length);
            }

            myOutput.flush();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    @Override
    public synchronized void close() {

        // Closes the connection from openDatabase, which the helper does not track; super.close
        // then closes the helper's own connection.
        SQLiteClosable database = recipeDatabase;
        if(database != null)
            database.close();

        super.close();

    }

    public void removeDatabase()
    {
        // After this, the next createDatabase finds no file and copies the asset again.
        myContext.deleteDatabase(DB_NAME);
    }

    public void openDatabase() {
        //Open the database
        String myPath = DB_PATH + DB_NAME;
        recipeDatabase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

}
