/*
 * Shows one recipe. Its fields come either from the local recipe database, when the intent flags a
 * notification launch, or from string extras, and onCreate fills them into the layout. Like, cook,
 * share and view counters live in Firestore as sharded subcollections under recipes/{id}.
 * observeCount sums the shards once to seed each label, incrementCount bumps one random shard, and
 * updateCount keeps the labels and the in-memory totals in step. Sharing checks the storage
 * permission, captures the scroll view to a PNG after a delay and passes it to a share chooser.
 * Saving sets a flag in the local database and adds a like in the Realtime Database.
 */
package com.selratra.pakistanirecipes.activities;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.ui.adapter.ImagePagerAdapter;

import config.AppConfig;

import recipe.database.RecipeDao;

import dialog.CollectionPickerDialog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.models.Article;
import com.selratra.pakistanirecipes.models.Count;
import com.selratra.pakistanirecipes.models.Recipe;
import com.selratra.pakistanirecipes.models.RecipeStats;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends AppCompatActivity implements CollectionPickerDialog.CollectionPickerListener {

    String imageUrl;
    String imageFolder;
    String categoryFolder;
    FloatingActionButton likeButton, cookButton, shareButton;
    LinearLayout infoLayout;
    String recipeName;
    private FirebaseAnalytics mFirebaseAnalytics;
    private String recipeId;
    String ingredients, instructions, serves, totalTime, sourceName, titleUrdu;
    private CollectionPickerDialog recipeDialog;
    private TextView ingredientsView, likesView, cookView, shareView, viewedView;
    private ImagePagerAdapter sliderAdapter;
    private ImageView recipeImageView;
    /**
     * Static, so every instance of this activity shares it and it outlives each one;
     * setupImageSlider reads its first element as an Article.
     */
    private static List imageList = new ArrayList();
    private Menu optionsMenu;
    /**
     * 1 when the recipe is saved locally and 0 otherwise; it is parsed from the "save" text and
     * drives the favourite icon in the options menu.
     */
    int saved = 0;
    private LinearLayout serveLayout, timeLayout, byLayout, likeLayout, cookLayout, shareLayout;
    /**
     * True when the activity was started from a notification. It decides both where the recipe
     * data is read from and whether back opens MainActivity.
     */
    Boolean notificationCheck;
    String logTag = DetailActivity.class.getSimpleName();
    private ProgressDialog progressDialog;
    /**
     * Matched in onRequestPermissionsResult so that sharing resumes after the storage permission
     * dialog.
     */
    int permissionRequestCode = 3;
    Typeface urduTypeface;
    /**
     * Names of the Firestore subcollections that hold each counter's shards; updateCount also
     * compares against them to pick which label to change.
     */
    private String likedField = "liked";
    private String sharedField = "shared";
    private String cookedField = "cooked";
    private String viewedField = "viewed";
    /**
     * Set by targetToLoad once Picasso finishes; it stays null until then, and also if loading
     * fails.
     */
    private Bitmap loadedBitmap = null;


    // Target to load image
    private Target targetToLoad = new Target() {

        // Picasso keeps only a weak reference to a Target, so this one is held in a field to stay
        // alive until the bitmap arrives; Picasso calls it on the main thread.
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // Keep the loaded bitmap
            loadedBitmap = bitmap;
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    /**
     * Asynchronous: this returns at once and the bitmap reaches loadedBitmap later.
     */
    private void loadImage(String url) {

        // load image
        Picasso.get().load(url).into(targetToLoad);


    }

    FirebaseDatabase db;

    /**
     * Must run after onCreate has filled recipeId, titleUrdu, serves, totalTime and sourceName.
     * Each of these is read here with equals and so must be non-null; an empty string hides the
     * matching row instead of showing a blank label.
     */
    private void initViews() {

        recipeStats = new RecipeStats();

        db = FirebaseDatabase.getInstance();

        // Reference to this recipe under the urdu-recipes node
        recipeRef = FirebaseDatabase.getInstance().getReference("urdu-recipes").child(recipeId);

        // Shown while shareScreenshot prepares the screenshot, and dismissed once the share has
        // been handed off.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading");

        likeButton = (FloatingActionButton) findViewById(R.id.iconLike);
        cookButton = (FloatingActionButton) findViewById(R.id.iconCook);
        shareButton = (FloatingActionButton) findViewById(R.id.iconShare);

        likesView = (TextView) findViewById(R.id.viewlike);
        shareView = (TextView) findViewById(R.id.viewShare);
        cookView = (TextView) findViewById(R.id.viewCook);
        viewedView = (TextView) findViewById(R.id.viewURL);

        serveLayout = (LinearLayout) findViewById(R.id.linear_serve);
        timeLayout = (LinearLayout) findViewById(R.id.linear_time);
        byLayout = (LinearLayout) findViewById(R.id.linear_by);

        likeLayout = (LinearLayout) findViewById(R.id.linear_like);
        cookLayout = (LinearLayout) findViewById(R.id.linear_cook);
        shareLayout = (LinearLayout) findViewById(R.id.linear_share);

        infoLayout = (LinearLayout) findViewById(R.id.info_Layout);
        TextView viewTitleUrdu = (TextView) findViewById(R.id.title_urdu);
        if (titleUrdu.equals("")) {
            viewTitleUrdu.setVisibility(View.GONE);
        } else {
            viewTitleUrdu.setText(titleUrdu);
        }

        Log.e("serves", serves);

        TextView viewServings = (TextView) findViewById(R.id.serveTextView);
        if (serves.equals("")) {
            serveLayout.setVisibility(View.GONE);
        } else {
            viewServings.setText(" Serves " + serves);
        }
        TextView viewTimes = (TextView) findViewById(R.id.time);
        if (totalTime.equals("")) {
            timeLayout.setVisibility(View.GONE);
        } else {
            viewTimes.setText(totalTime);
        }

        TextView viewSource = (TextView) findViewById(R.id.sourceTextView);
        if (sourceName.equals("")) {
            byLayout.setVisibility(View.GONE);
        } else {
            viewSource.setText(" By " + sourceName);
        }

        TextView instructionsView = (TextView) findViewById(R.id.textview_instructions);
        instructionsView.setText(instructions);
        instructionsView.setTypeface(urduTypeface);


        // The counters use Firestore, while the likes added by saving use the Realtime Database
        // reference above; the two stores are separate.
        firestore = FirebaseFirestore.getInstance();

        DocumentReference docRef = firestore.collection("recipes").document(recipeId);

        // Each call reads its shards once and seeds one label. The reads are asynchronous, so the
        // labels fill in as results arrive, in any order.
        observeCount(docRef, likedField);
        observeCount(docRef, cookedField);
        observeCount(docRef, sharedField);
        observeCount(docRef, viewedField);

        setClickListeners();
        // Counts this opening as a view. Like the reads above, it is asynchronous.
        incrementViewCount();

        // Only logs each change of the recipe document, labelled by where it came from; the
        // counters are not touched. It is removed in onDestroy.
        recipeListener = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {

            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {

                if (e != null) {
                    Log.e(logTag, "Listen failed.", e);
                    return;
                }

                // A snapshot with pending writes reflects a local change that the server has not
                // yet confirmed.
                String source = snapshot != null && snapshot.getMetadata().hasPendingWrites()
                        ? "Local" : "Server";

                if (snapshot != null && snapshot.exists()) {
                    Log.e(logTag, source + " data: " + snapshot.getData());
                } else {
                    Log.e(logTag, source + " data: null");
                }
            }
        });

    }

    /**
     * Set click listener for the floating action buttons
     */
    private void setClickListeners() {
        // Like and cook each bump a random one of 10 shards. Share goes through the permission
        // check first and is counted only when the permission is held.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementCount(firestore.collection("recipes").document(recipeId), 10, likedField);

            }
        });

        cookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                incrementCount(firestore.collection("recipes").document(recipeId), 10, cookedField);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareScreenshot();
            }
        });
    }

    /**
     * Opens and closes the local database around a single write, so each toggle is stored at once.
     */
    private void saveUserValue(String id, String value) {
        RecipeDao dbRecipe = new RecipeDao(getApplicationContext());
        dbRecipe.openDatabase();
        dbRecipe.updateSaved(id, value);
        dbRecipe.close();
    }

    /**
     * Loads the first article image and prepares the image adapter
     */
    private void setupImageSlider() {

        RecipeDao dbRecipe = new RecipeDao(getBaseContext());
        dbRecipe.openDatabase();
        dbRecipe.close();

        Log.e("key", "value: " + imageList.size());
        // Only the first Article is loaded eagerly. For an empty list nothing loads and
        // sliderAdapter stays null.
        if (imageList.size() > 0) {
            Article firstImage = (Article) imageList.get(0);

            if (imageList.size() > 0) {

                String imageName = firstImage.getImageName();
                // The URL is base + category + "/" + image folder + "/" + name; for example
                // category curry, folder 12 and name a.jpg give base + "curry/12/a.jpg".
                String imageUrl = AppConfig.imageBaseUrl + categoryFolder + "/" + imageFolder + "/" + imageName;

                Log.e("image detail", imageUrl);
                loadImage(imageUrl);

                // Gets the whole list and both folders for its pages.
                sliderAdapter = new ImagePagerAdapter(DetailActivity.this, imageList, categoryFolder, imageFolder);
            }


        }

    }

    /**
     * The share is counted before the capture, so it is recorded even when saving the file later
     * fails. Without the permission, this asks for it, and onRequestPermissionsResult calls back
     * here once it is granted.
     */
    private void shareScreenshot() {


        try {
            // Check if we have read or write permission
            if (hasStoragePermission()) {

                incrementCount(firestore.collection("recipes").document(recipeId), 10, sharedField);

                progressDialog.show();
                // Handler() binds to the current thread's looper, here the main thread, so the
                // capture runs on the UI thread 5000 ms later, after the progress dialog is
                // showing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Captures the scroll view at its measured size.
                        Bitmap bitmap = captureView(findViewById(R.id.nested_scrollview));
                        // The file name is fixed, so each share overwrites the previous
                        // screenshot.
                        File file = saveBitmap(bitmap, "screadat.png");
                        if (file != null) {
                            shareFile(file);
                        }
                        DetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });

                    }
                }, 5000);

            } else {

                // ingredientsView is set later in onCreate, and onCreate has finished before any
                // click can reach here.
                Snackbar snackbar = Snackbar.make(ingredientsView, "Please grant Permission to Share Image", Snackbar.LENGTH_LONG);
                snackbar.show();

                // The result arrives asynchronously in onRequestPermissionsResult with this
                // request code.
                ActivityCompat.requestPermissions(DetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    private void shareFile(File file) {

        // The authority string must match the FileProvider declared for the app, and the
        // provider's paths must cover the file; otherwise getUriForFile throws
        // IllegalArgumentException. The content URI lets the receiving app read the image without
        // direct file access.
        Uri uri = FileProvider.getUriForFile(this, "com.selratra.pakistanirecipes.provider", file);

        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "\nDownload App for more Delicious recipes :) \n\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + " \n\n");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        try {
            startActivity(Intent.createChooser(intent, "Share Screenshot"));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In-memory totals mirrored in the labels; updateCount reads them to apply a +1 without
     * reading Firestore again.
     */
    int likeCount = 0;
    int shareCount = 0;
    int cookCount = 0;
    int viewCount = 0;

    /*
    Show the count of the given field; a count of -1 adds one to the current value
     */
    final void updateCount(String field, int count) {

        // Any field other than liked, cooked or shared, viewed included, falls through to the last
        // branch. For example, likeCount 5 with count -1 gives 6, which is shown as "Likes\n6" and
        // stored back in likeCount. A real count such as 12 replaces the total outright.
        if (field.equals(likedField)) {

            if (count == -1) {
                count = likeCount;
                count++;
            }

            likesView.setText("Likes" + "\n" + count);
            likeCount = count;

        } else if (field.equals(cookedField)) {
            if (count == -1) {
                count = cookCount;
                count++;
            }
            cookView.setText("Cook" + "\n" + count);
            cookCount = count;
        } else if (field.equals(sharedField)) {
            if (count == -1) {
                count = shareCount;
                count++;
            }
            shareView.setText("Share" + "\n" + count);
            shareCount = count;
        } else {
            if (count == -1) {
                count = viewCount;
                count++;
            }

            // A view total of 0 is shown as 1; for example, an empty viewed subcollection displays
            // "Viewed\n1".
            if (count == 0) {

                count = count + 1;
            }
            viewedView.setText("Viewed" + "\n" + count);
            viewCount = count;
        }


    }

    /*
    Increment the view count
     */
    private void incrementViewCount() {

        // Uses the same 10 shards as likes and cooks. observeCount sums every document in the
        // subcollection, so reading does not depend on the shard count.
        incrementCount(firestore.collection("recipes").document(recipeId), 10, viewedField);

    }

    /*
    Add one to the stored likes of the recipe, leaving its other stats as they are
     */
    private void updateRecipe() {

        // ServerValue.increment applies the +1 atomically on the server, so concurrent saves from
        // several devices are all counted without reading the current value first.
        recipeRef.child("likes").setValue(ServerValue.increment(1));
    }

    /*
     Check whether the phone has storage permission
     */
    private boolean hasStoragePermission() {

        // Only WRITE_EXTERNAL_STORAGE is checked; saveBitmap writes to external storage.
        return checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }


    private void setInfoClick() {

        // Each tap creates a new CollectionPickerDialog for this recipe and shows it under the tag
        // "dialog" in the support fragment manager.
        infoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Log.e("recipe_id", recipeId);
                Log.e("recipe_name", recipeName);
                FragmentManager fm = getSupportFragmentManager();
                recipeDialog = CollectionPickerDialog
                        .newInstance(recipeId, recipeName);
                recipeDialog.show(fm, "dialog");

            }
        });
    }


    RecipeStats recipeStats;
    // Firebase references
    DatabaseReference recipeRef;
    FirebaseFirestore firestore;
    private ListenerRegistration recipeListener;


    /**
     * ARGB_8888 takes 4 bytes per pixel, so a 1080x2000 view needs about 8.6 MB. The view must
     * already be measured, because a width or height of 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap captureView(View view) {

        Bitmap bitmap = Bitmap.createBitmap(
                view.getMeasuredWidth(),
                view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // The background, or white when the view has none, is painted first so that the PNG has an
        // opaque base under the content.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);
        return bitmap;
    }


    /**
     * Update a count value transactionally.
     *
     * @param docRef The document containing the count shards.
     * @param numShards The number of shards to use.
     * @return A Task which resolves when the increment operation has completed.
     */
    public Task<Void> incrementCount(DocumentReference docRef, int numShards, final String field) {
        // Select a shard of the count
        int shardId = (int) Math.floor(Math.random() * numShards);
        // Math.random is in [0,1), so with 10 shards the id is 0 to 9. For example, 0.437 gives
        // floor(4.37) = 4, which is shard document "4" in recipes/{id}/{field}. Spreading the
        // writes over shards lets concurrent increments hit different documents.
        final DocumentReference shardRef = docRef.collection(field).document(String.valueOf(shardId));

        // Firestore runs this function on a background thread and may run it again if the shard
        // changes before commit. The label update is posted from inside the function, before the
        // commit.
        return firestore.runTransaction(new Transaction.Function<Void>() {

            @Override
            public Void apply(Transaction transaction) {
                // If reading or converting the shard throws, nothing is written and the label is
                // left unchanged; the exception is logged rather than failing the returned Task.
                try {
                    // Get the shard's document snapshot
                    DocumentSnapshot shardDoc = transaction.get(shardRef);

                    // Get the current value of the shard
                    Count shard = shardDoc.toObject(Count.class);

                    // Update the count shard
                    shard.count = shard.count + 1;
                    transaction.set(shardRef, shard);
                    DetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // -1 tells updateCount to add one to its in-memory total.
                            // runOnUiThread is needed because the transaction function runs off
                            // the main thread.
                            updateCount(field, -1);
                        }
                    });

                    Log.e("done", "done");
                } catch (Exception e) {
                    Log.e("Exception", e.toString());
                }

                return null;
            }
        });
    }


    /**
     * Get the current count of this counter distributed across the number of the shards.
     *
     * @param docRef The document containing the shards.
     * @return A Task which resolves to the retrieved count.
     */
    public Task<Integer> observeCount(DocumentReference docRef, final String field) {
        // Sum the count of each shard in the subcollection

        return docRef.collection(field).get()
                .continueWith(new Continuation<QuerySnapshot, Integer>() {

                    @Override
                    public Integer then(Task<QuerySnapshot> task) {
                        // Sums every shard document once; for example, shards holding 3, 0 and 5
                        // give 8, and an empty subcollection gives 0.
                        int count = 0;
                        for (DocumentSnapshot snap : task.getResult()) {
                            Count shard = snap.toObject(Count.class);
                            count += shard.count;
                        }

                        Log.e(logTag, "   Count: " + count);
                        // continueWith without an executor runs on the main thread, so the label
                        // can be set directly here. The summed total replaces the in-memory count,
                        // even if a +1 was already applied to it.
                        updateCount(field, count);

                        Log.e(logTag, "   Count: " + count);

                        return count;
                    }
                });


    }

    /*
    Save the bitmap of the screen as a PNG file; null when writing it failed
     */
    public File saveBitmap(Bitmap bitmap, String filename) {

        // Writes to a Screenshots folder at the top of external storage. The result of mkdirs is
        // not checked, so a failure to create the folder surfaces as the exception below.
        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dirPath, filename);

        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fOut = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so 85 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, fOut);
            fOut.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the snapshot listener registered in initViews, so that Firestore no longer calls
        // back into this finished activity.
        recipeListener.remove();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through the same notification check as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity. After a notification launch,
        // MainActivity is then started so that back lands on the app's main screen.
        if (notificationCheck) {
            finish();
            startActivity(new Intent(DetailActivity.this, MainActivity.class));
        } else {

            finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets vector drawables from resources be used in places such as compound drawables on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_detail);

        // Loaded once and applied to the ingredients and instructions so that the Urdu text
        // renders in Nastaliq.
        urduTypeface = Typeface.createFromAsset(getAssets(), "font/NotoNastaliqUrdu_Regular.ttf");
        supportInvalidateOptionsMenu();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // getExtras must be non-null, so every launch has to carry extras; a missing flag reads as
        // false.
        notificationCheck = getIntent().getExtras().getBoolean("notificationcheck");
        Log.e("notificationRecipe", "" + notificationCheck);
        if (notificationCheck) {
            // Only the id is passed here. The other fields come from the local recipe row, and
            // this path does not set imageFolder.
            recipeId = getIntent().getStringExtra("recipeid");

            RecipeDao dbRecipe = new RecipeDao(getApplicationContext());
            dbRecipe.openDatabase();
            Recipe recipe = dbRecipe.getRecipe(recipeId);
            recipeName = recipe.getRecipeName();
            Log.e("articleno", recipeName);
            recipeId = recipe.getId();
            imageUrl = AppConfig.imageBaseUrl + recipe.getCategoryfolder() + "/" + recipe.getImage();
            ingredients = recipe.getIngredients();
            instructions = recipe.getReceipe();
            // The save flag is stored as text and must parse as an integer; the menu treats 1 as
            // saved and anything else as unsaved.
            saved = Integer.parseInt(recipe.getSave());

            categoryFolder = recipe.getCategoryfolder();
            titleUrdu = recipe.getTitle_ur();
            serves = recipe.getServes();
            totalTime = recipe.getTotaltime();
            sourceName = recipe.getSourceName();
            dbRecipe.close();

        } else {
            // Each extra read here is later used with equals or parseInt, so the caller must
            // supply all of them, with "save" holding an integer string.
            recipeName = getIntent().getStringExtra("articleno");
            Log.e("articleno", recipeName);
            recipeId = getIntent().getStringExtra("articleid");
            Log.e("articleid", recipeId);
            ingredients = getIntent().getStringExtra("ingredients");
            instructions = getIntent().getStringExtra("receipe");

            imageUrl = getIntent().getStringExtra("image");
            Log.e("image", imageUrl);
            saved = Integer.parseInt(getIntent().getStringExtra("save"));
            imageFolder = getIntent().getStringExtra("imagefolder");
            categoryFolder = getIntent().getStringExtra("categoryfolder");
            titleUrdu = getIntent().getStringExtra("title_ur");
            serves = getIntent().getStringExtra("serves");
            totalTime = getIntent().getStringExtra("totaltime");
            sourceName = getIntent().getStringExtra("SourceName");

        }

        // Logs a select_content analytics event with the recipe id and name before the views are
        // filled.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, recipeId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "recipe");
        this.mFirebaseAnalytics.logEvent("select_content", bundle);

        // initViews needs the fields set above, and it registers the counters, the click handlers
        // and the snapshot listener.
        initViews();
        setInfoClick();

        recipeImageView = (ImageView) findViewById(R.id.recipeView);

        getSupportActionBar().setTitle(recipeName);


        // setupImageSlider loads into a Target and leaves recipeImageView alone; the header image
        // comes from the Picasso call below.
        setupImageSlider();

        Picasso.get().load(imageUrl).into(recipeImageView);

        ingredientsView = (TextView) findViewById(R.id.textView2);



        ingredientsView.setText(ingredients);
        ingredientsView.setTypeface(urduTypeface);

        TextView titleTextView = (TextView) findViewById(R.id.detail_article_title);

        titleTextView.setText(recipeName);


        // Shares a plain-text store link for the app, separately from the screenshot share.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.selratra.pakistanirecipes");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_recipie, menu);
        optionsMenu = menu;

        // The icon reflects the saved flag read in onCreate; onOptionsItemSelected changes it
        // afterwards.
        MenuItem checkable = menu.findItem(R.id.action_save_recipe);

        if (saved == 1) {
            checkable.setIcon(R.drawable.ic_favorite);
        } else {
            checkable.setIcon(R.drawable.ic_favorite_border);
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share starts the share and then falls through to super.onOptionsItemSelected, while save
        // returns true.
        if (id == R.id.action_share) {

            shareScreenshot();

        }

        if (id == R.id.action_save_recipe) {

            MenuItem checkable = optionsMenu.findItem(R.id.action_save_recipe);

            // Saving also adds a like to recipeStats and to the stored likes through recipeRef,
            // while unsaving changes only the local flag.
            if (saved == 0) {
                saved = 1;
                item.setIcon(R.drawable.ic_favorite);
                Log.e("savevalue", "" + saved);
                saveUserValue(recipeId, "1");

                // recipeStats changes only locally; the stored likes change through updateRecipe.
                recipeStats.setLikes(recipeStats.getLikes() + 1);

                updateRecipe();
            } else {
                saved = 0;
                checkable.setIcon(R.drawable.ic_favorite_border);
                saveUserValue(recipeId, "0");
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes are ignored.
        if (requestCode == permissionRequestCode) {

            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission has been granted

                Log.v("Per ", "Permission: " + permissions[0] + "was " + grantResults[0]);

                // Granting re-enters shareScreenshot, which now passes the permission check and
                // counts and captures the share. An empty grantResults means the request was
                // cancelled.
                shareScreenshot();

            } else {
                // Permission request was denied.
                Toast.makeText(this, "Please grant Permission to Share Image", Toast.LENGTH_SHORT).show();

            }
        }

    }

}
