/*
 * Shows one recipe and lets the user count, share and bookmark it. onCreateView takes the recipe
 * from the "ListObj" argument, or, when opened from a notification, initViews loads it by id from
 * the local RecipeDao; initViews then fills the toolbar, texts, images and optional rows. Like,
 * cook, share and view counts live in Firestore as sharded subcollections under recipes/<id>:
 * countActions sums the shards once, and incrementShardedCount adds one to a random shard through
 * CountIncrementTransaction, which then bumps the shown number. Bookmarking flips a flag in the
 * local database and, when saving, increments likes in the Realtime Database. A Firestore snapshot
 * listener lives from initViews to onDestroyView.
 */
package app.recipedetail;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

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
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ServerValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.activities.MainActivity;
import com.selratra.pakistanirecipes.models.Article;
import com.selratra.pakistanirecipes.models.Count;
import com.selratra.pakistanirecipes.models.Recipe;
import com.selratra.pakistanirecipes.models.RecipeStats;
import app.ui.adapter.ImagePagerAdapter;
import config.AppConfig;
import recipe.database.RecipeDao;
import dialog.CollectionPickerDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Displays Full Details for Selected Recipe
 */

public class RecipeDetailFragment extends Fragment implements CollectionPickerDialog.CollectionPickerListener {

    String logTag = "DetailActivity";
    /**
     * Request code that onRequestPermissionsResult matches before calling shareScreenshot again
     * after the storage prompt.
     */
    int permissionRequestCode = 3;
    /**
     * These four keys name the per-action shard subcollections under each recipe document;
     * updateCountView also compares against them to choose which label to change.
     */
    private String likedKey = "liked";
    private String sharedKey = "shared";
    private String cookedKey = "cooked";
    private String viewedKey = "viewed";
    /**
     * Filled by imageTarget once Picasso loads the first slider image; stays null until then, or
     * when the list is empty or loading fails.
     */
    private Bitmap recipeBitmap = null;
    /**
     * 1 when the recipe is bookmarked in the local database, 0 otherwise. It is parsed from the
     * model's save string, toggled by the favorite menu item, and used to choose the bookmark
     * icon.
     */
    int saveStatus = 0;
    private boolean initialized = true;
    /**
     * Last shown total per action. updateCountView stores each value it displays here, so a -1
     * refresh can add one to it.
     */
    int likesCount = 0, sharesCount = 0, cookCount = 0, viewCount = 0;
    /**
     * Set from the "ListObj" parcelable in onCreateView; initViews reads it only when the fragment
     * was not opened from a notification.
     */
    Recipe recipeModel = null;
    private String recipeId;
    /**
     * Kept from onCreateOptionsMenu so the favorite handler can look up its item again.
     */
    private Menu menu;
    private CollectionPickerDialog collectionDialog;

    private ImageView recipeImage;
    private ImagePagerAdapter sliderAdapter;
    private TextView ingredientsView;
    /**
     * Bound to R.id.timeLayout; shareScreenshot renders this view into the shared image.
     */
    private LinearLayout screenshotLayout;
    private LinearLayout timeLayout, descriptionLayout, notesLayout, servesLayout, sourceLayout, footerLayout;
    LinearLayout addButton;
    private TextView likesView, sharedView, cookedView, viewedView;
    private ProgressDialog progressDialog;
    /**
     * Read from the "notificationcheck" argument. It decides where recipe data comes from and
     * whether Up also starts MainActivity.
     */
    Boolean fromNotification;

    String imageUrl, ingredients, preparation, recipeName, categoryFolder, recipeFolder, titleUrdu, servings, totalTime, sourceName;
    FloatingActionButton likeButton, cookButton, shareButton;
    Typeface urduTypeface;
    /**
     * Static, so its contents are shared by every instance of this fragment. setupImageSlider
     * casts its first element to Article.
     */
    private static List imageList = new ArrayList<>();
    /**
     * Local stats object whose likes value is raised on each bookmark; the Realtime Database gets
     * only the server-side increment.
     */
    RecipeStats recipeStats;
    FirebaseFirestore firestore;
    private FirebaseAnalytics analytics;



    /**
     * Node urdu-recipes/<recipeId> in the Realtime Database, written by uploadRecipeStats.
     */
    DatabaseReference recipeRef;
    FirebaseDatabase database;
    /**
     * Registration of the Firestore document listener. onDestroyView removes it, so initViews must
     * have run first.
     */
    private ListenerRegistration recipeListener;

    /**
     * Runtime check for WRITE_EXTERNAL_STORAGE, which shareScreenshot needs before saveBitmap
     * writes to external storage.
     */
    private boolean hasStoragePermission() {
        int result = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    /**
     * Uses addButton, which initViews assigns, so onCreateView calls this afterwards. Each tap
     * creates a fresh CollectionPickerDialog for this recipe id and name, with this fragment set
     * as its target fragment.
     */
    private void setupAddButton(){
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("recipe_id",recipeId);
                Log.e("recipe_name",recipeName);

                    FragmentManager fragmentManager = getFragmentManager();
                collectionDialog = CollectionPickerDialog.newInstance(recipeId, recipeName);
                collectionDialog.setTargetFragment(RecipeDetailFragment.this, 0);
                collectionDialog.show(fragmentManager, "dialog");
            }
        });
    }


    /**
     * Draws the view at its measured size onto a new ARGB_8888 bitmap. The background is painted
     * first, or white when there is none, so transparent areas are not left empty. The view must
     * already be measured, because a zero width or height makes createBitmap throw.
     */
    public static Bitmap viewToBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable =view.getBackground();
        if (bgDrawable!=null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    //this target is for bitmap loading
    private Target imageTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable drawable) {

        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {

        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            recipeBitmap = bitmap;
        }
    };

    /**
     * Loads into imageTarget rather than into a view, so the bitmap ends up in recipeBitmap.
     * Keeping the target in a field keeps it reachable while loading, since Picasso holds targets
     * weakly.
     */
    private void loadImage(String imageUrl) {
        Picasso.get()
                .load(imageUrl)
                .into(imageTarget);
    }


    private void initViews(View rootView) {

        screenshotLayout = (LinearLayout) rootView.findViewById(R.id.timeLayout);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // The Urdu font is read from assets and applied to both the ingredients and preparation
        // texts.
        urduTypeface = Typeface.createFromAsset(getActivity().getAssets(), "font/NotoNastaliqUrdu_Regular.ttf");
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.recipe_toolbar);
        getActivity().supportInvalidateOptionsMenu();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar((Toolbar) rootView.findViewById(R.id.recipe_toolbar));

        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.inflateMenu(R.menu.menu_recipe);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened from a notification, Up finishes this activity and also starts
                // MainActivity; otherwise it only finishes.
                if (fromNotification) {
                    getActivity().finish();
                    Intent intent = new Intent(getContext(), MainActivity.class);
                    startActivity(intent);
                } else {
                    getActivity().finish();
                }
            }
        });


        this.analytics = FirebaseAnalytics.getInstance(getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, recipeId);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, recipeName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "recipe");

        // getBoolean returns false when the argument is absent, so the parcelable branch is the
        // default.
        fromNotification = getArguments().getBoolean("notificationcheck");
        Log.e("notificationRecipe", "" + fromNotification);
        // Notification branch: only an id arrives in the arguments, so the whole recipe is read
        // from the local database. recipeId is then replaced by the stored recipe's own id.
        if (fromNotification) {
            recipeId = getArguments().getString("recipeid");
            RecipeDao recipeDao = new RecipeDao(getContext());
            recipeDao.openDatabase();
            Recipe recipe = recipeDao.getRecipe(recipeId);

            recipeName = recipe.getRecipeName();
            Log.e("articleno", recipeName);
            recipeId = recipe.getId();
            // URL is base + category folder + "/" + image name. For example, folder "rice" and
            // image "biryani.jpg" give base + "rice/biryani.jpg".
            imageUrl = AppConfig.imageBaseUrl + recipe.getCategoryfolder() + "/" + recipe.getImage();
            ingredients = recipe.getIngredients();
            preparation = recipe.getReceipe();
            // parseInt throws NumberFormatException unless the stored flag is a whole number;
            // saveRecipeState writes "0" or "1".
            saveStatus = Integer.parseInt(recipe.getSave());
            categoryFolder = recipe.getCategoryfolder();
            titleUrdu = recipe.getTitle_ur();
            servings = recipe.getServes();
            totalTime = recipe.getTotaltime();
            sourceName = recipe.getSourceName();

            recipeDao.close();
        } else {
            // Parcelable branch: recipeModel must be non-null here.
            recipeName = recipeModel.getRecipeName();
            recipeId = recipeModel.getId();
            ingredients = recipeModel.getIngredients();
            preparation = recipeModel.getReceipe();
            imageUrl = AppConfig.imageBaseUrl + recipeModel.getCategoryfolder() + "/" + recipeModel.getImage();
            saveStatus = Integer.parseInt(recipeModel.getSave());

            // recipeFolder is assigned only in this branch.
            recipeFolder = recipeModel.getCategoryfolder();
            categoryFolder = recipeModel.getCategoryfolder();
            titleUrdu = recipeModel.getTitle_ur();
            servings = recipeModel.getServes();
            totalTime = recipeModel.getTotaltime();
            sourceName = recipeModel.getSourceName();
            // categoryFolder is overwritten by the "categoryfolder" argument, so the argument
            // takes precedence over the model's folder in setupImageSlider.
            categoryFolder = getArguments().getString("categoryfolder");

        }

        recipeImage = (ImageView) rootView.findViewById(R.id.recipe_image_view);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(recipeName);

        // Must come after the folder fields are set, because setupImageSlider builds its URLs from
        // them.
        setupImageSlider();


        // The header image always loads from imageUrl, whether or not the slider has images.
        Picasso.get()
                .load(this.imageUrl)
                .into(recipeImage);


        ingredientsView = (TextView) rootView.findViewById(R.id.ingredients_textview);
        ingredientsView.setText(this.ingredients);
        ingredientsView.setTypeface(urduTypeface);

        TextView titleenglish = rootView.findViewById(R.id.recipe_title_textview);
        titleenglish.setText(this.recipeName);


        FloatingActionButton shareFab = (FloatingActionButton) rootView.findViewById(R.id.share_fab);
        // Shares ingredients and preparation as plain text under Urdu headings, followed by a
        // store link. The share button and the share menu item build the same text.
        shareFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "اجزاء :\n\n" + ingredients + "\n\n\n  ترکیب:\n\n" + preparation + "\n\n\n\n" + "Download the most delicious food app: https://play.google.com/store/apps/details?id=com.example.recipes");
                intent.setType("text/plain");
                startActivity(intent);
            }
        });


        // recipeId is final by this point; both the Realtime Database node and the Firestore
        // documents below are keyed by it.
        this.recipeStats = new RecipeStats();
        database = FirebaseDatabase.getInstance();
        recipeRef = database.getReference("urdu-recipes").child(recipeId);
        this.progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("loading");


        likeButton = (FloatingActionButton) rootView.findViewById(R.id.like_fab);
        cookButton = (FloatingActionButton) rootView.findViewById(R.id.cooked_fab);
        shareButton = (FloatingActionButton) rootView.findViewById(R.id.share_view_fab);

        likesView = rootView.findViewById(R.id.likes_view);
        sharedView = rootView.findViewById(R.id.shared_view);
        cookedView = rootView.findViewById(R.id.cooked_view);
        viewedView = rootView.findViewById(R.id.viewed_view);

        timeLayout = (LinearLayout) rootView.findViewById(R.id.total_time_layout);
        servesLayout = (LinearLayout) rootView.findViewById(R.id.serves_layout);
        sourceLayout = (LinearLayout) rootView.findViewById(R.id.source_layout);
        descriptionLayout = (LinearLayout) rootView.findViewById(R.id.description_layout);
        notesLayout = (LinearLayout) rootView.findViewById(R.id.notes_layout);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.title_footer_layout);
        addButton = (LinearLayout) rootView.findViewById(R.id.add_button_layout);

        TextView recipeTitleUrdu = (TextView) rootView.findViewById(R.id.recipe_titleUrdu_textview);
        // Each optional row is hidden only when its field is null. An empty string still shows the
        // row, with a blank or prefix-only text.
        if (titleUrdu == null) {
            recipeTitleUrdu.setVisibility(View.GONE);
        } else {
            recipeTitleUrdu.setText(titleUrdu);
        }

        Log.e("serves", "" + this.servings);

        TextView serving = (TextView) rootView.findViewById(R.id.serves_textview);
        if (servings == null) {
            servesLayout.setVisibility(View.GONE);
        } else {
            serving.setText(" Serves " + this.servings);
        }



        TextView total_Time = (TextView) rootView.findViewById(R.id.total_time_textview);
        if (totalTime == null) {
            timeLayout.setVisibility(View.GONE);
        } else {
            total_Time.setText(totalTime);
        }


        TextView by = (TextView) rootView.findViewById(R.id.description_textview);
        if (sourceName == null) {
            sourceLayout.setVisibility(View.GONE);
        } else {
            by.setText(" By " + sourceName);
        }


        TextView preparationTextView = (TextView) rootView.findViewById(R.id.preparation_textview);
        preparationTextView.setText(this.preparation);
        preparationTextView.setTypeface(urduTypeface);
        // firestore must be assigned before countActions, the button handlers and
        // incrementViewCount use it.
        firestore = FirebaseFirestore.getInstance();
        // Four independent shard sums, one per action. Each completes asynchronously and sets its
        // own label through updateCountView, in whatever order they finish.
        countActions(firestore.collection("recipes").document(recipeId), likedKey);
        countActions(firestore.collection("recipes").document(recipeId), cookedKey);
        countActions(firestore.collection("recipes").document(recipeId), sharedKey);
        countActions(firestore.collection("recipes").document(recipeId), viewedKey);
        setupActionButtons();
        // Every creation of this view adds one to a random viewed shard. After the transaction
        // runs, the shown view count rises by one.
        incrementViewCount();

        // This listener only logs; it updates no view. It is removed in onDestroyView.
        final DocumentReference docRef = firestore.collection("recipes").document(recipeId);
        recipeListener = docRef.addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                handleSnapshot(snapshot, e);


            }

            public void handleSnapshot(DocumentSnapshot snapshot,
                                       FirebaseFirestoreException e) {
                if (e != null) {
                    Log.e(logTag, "Listen failed.", e);
                    return;
                } else {
                    // Pending local writes mark the data as "Local", otherwise "Server"; the label
                    // is used only in the log line.
                    String source = snapshot != null && snapshot.getMetadata().hasPendingWrites()
                            ? "Local" : "Server";
                    if (snapshot != null && snapshot.exists()) {
                        Log.e(logTag, source + " data: " + snapshot.getData());
                    } else {
                        Log.e(logTag, source + " data: null");
                    }
                }

            }
        });



    }



    /**
     * Reads every shard document of the action and adds up their count fields, then shows the sum.
     * For example, shards "0", "3" and "7" holding 2, 5 and 1 give 8, and an empty subcollection
     * gives 0. continueWith without an executor runs on the main thread, so updateCountView can
     * touch views. A failed query makes getResult throw, which fails the returned Task.
     */
    public Task countActions(DocumentReference ref,  final String action) {
        return ref.collection(action)
                .get()
                .continueWith(new Continuation<QuerySnapshot, Integer>() {
                    @Override
                    public Integer then( Task< QuerySnapshot > task) {

                        QuerySnapshot snapshot = task.getResult();

                        int count = 0;


                        for (DocumentSnapshot document : snapshot) {
                            Count countModel = document.toObject(Count.class);
                            count += countModel.count;
                        }
                        Log.e(logTag, "   Count: " + count);

                        updateCountView(action, count);


                        Log.e(logTag, "   Count: " + count);
                        return count;
                    }

                });

    }

    /**
     * Spreads writes over numShards documents named "0" to numShards-1. Math.random() is in [0,1),
     * so with 10 shards a draw of 0.37 gives floor(3.7) = 3 and document "3" is incremented.
     * Concurrent increments then rarely hit the same document, and countActions adds all shards
     * back together.
     */
    public Task incrementShardedCount(DocumentReference ref, int numShards, String action) {
        // Select a shard of the key
        int shardId = (int) Math.floor(Math.random() * numShards);
        DocumentReference shardRef = ref.collection(action).document(String.valueOf(shardId));

        // The transaction reads and rewrites only the chosen shard; no caller in this class uses
        // the returned Task.
        return firestore.runTransaction(new CountIncrementTransaction(this, shardRef, action));
    }

    /**
     * Like and cook each add one to a random one of 10 shards, the same shard count used for views
     * and screenshot shares.
     */
    private void setupActionButtons() {
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementShardedCount(firestore.collection("recipes").document(recipeId), 10, likedKey);
            }
        });
        cookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incrementShardedCount(firestore.collection("recipes").document(recipeId), 10, cookedKey);
            }
        });

        // Unlike shareScreenshot, this text share does not add to the shared count.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, "اجزاء :\n\n" + ingredients + "\n\n\n  ترکیب:\n\n" + preparation + "\n\n\n\n" + "Download the most delicious food app: https://play.google.com/store/apps/details?id=com.example.recipes");
                intent.setType("text/plain");
                startActivity(intent);

            }
        });
    }


    /**
     * Writes the "0" or "1" flag to the local database, opening and closing a new RecipeDao on
     * each call.
     */
    private void saveRecipeState(String recipeId, String saveStatus) {
        RecipeDao recipeDao = new RecipeDao(getContext());
        recipeDao.openDatabase();
        recipeDao.updateSaved(recipeId, saveStatus);

        recipeDao.close();
    }


    private void setupImageSlider() {
        RecipeDao recipeDao = new RecipeDao(getContext());
        recipeDao.openDatabase();
        recipeDao.close();

        Log.e("key", "value: " + imageList.size());
        // Without articles in imageList, no slider adapter is made, and the only header image is
        // the one loaded into recipeImage.
        if (imageList.size() > 0) {
            // Only the first Article's image is loaded into imageTarget. Its URL nests
            // recipeFolder inside categoryFolder, for example base + "rice/biryani/1.jpg".
            Article article = (Article) imageList.get(0);
            if (imageList.size() > 0) {
                String url = AppConfig.imageBaseUrl + categoryFolder + "/" + recipeFolder + "/" + article.getImageName();
                Log.e("image detail", url);
                loadImage(url);
                sliderAdapter = new ImagePagerAdapter(getActivity(), imageList, categoryFolder, recipeFolder);


            }

        }
    }


    // Counts the share, then captures the screenshot layout after a delay and shares it; asks for storage permission first
    private void shareScreenshot() {
        try {
            if (hasStoragePermission()) {
                // The share is counted before the capture, so it is recorded even if saving or
                // sharing the image later fails.
                incrementShardedCount(firestore.collection("recipes").document(recipeId), 10, sharedKey);
                progressDialog.show();
                // The capture runs 5000 ms later on a Handler bound to the calling thread's
                // looper, with the progress dialog showing in the meantime.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Bitmap b = viewToBitmap(screenshotLayout);
                        File screenshot = saveBitmap(b, "screadat" + ".png");
                        if (screenshot != null) {
                            shareImage(screenshot);
                        }

                        // Runs whether or not the screenshot was written, so the dialog is always
                        // dismissed once the capture step ends.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    }
                }, 5000);
            } else {
                // Nothing is counted without permission. The request carries
                // permissionRequestCode, which onRequestPermissionsResult checks before retrying.
                Snackbar.make(ingredientsView, "Please grant Permission to Share Image", Snackbar.LENGTH_LONG)
                        .show();
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    private void shareImage(File screenshot){
        // Wraps the file in a content URI from this FileProvider authority, so receiving apps can
        // read it without direct file access. getUriForFile throws IllegalArgumentException if the
        // file lies outside the provider's configured paths.
        Uri pathUri = FileProvider.getUriForFile(getContext(), "com.selratra.pakistanirecipes.provider", screenshot);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.appname));
        share.putExtra(Intent.EXTRA_TEXT, "\nDownload App for more Delicious recipes :) \n\nhttps://play.google.com/store/apps/details?id=" + getContext().getPackageName() + " \n\n");
        share.putExtra(Intent.EXTRA_STREAM, pathUri);
        try {
            // The chooser lists every app that accepts an image with text; the toast covers the
            // case where no activity can handle it.
            Intent chooser = Intent.createChooser(share, "Share Screenshot");
            startActivity(chooser);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), "No App Available",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called with a real total from countActions or with -1 from CountRefreshRunnable. -1 means
     * add one to the stored count: likesCount 7 becomes 8 and "Likes\n8" is shown. The stored
     * field then takes whatever was shown, so a later real total replaces a local increment. Any
     * key other than liked, cooked or shared is handled as viewed.
     */
    final void updateCountView(String actionKey, int countValue) {
        int value = countValue;

        // A value of -1 increments the last shown count locally
        if (actionKey.equals(likedKey)) {
            if (value == -1) {
                likesCount += 1;
                value = likesCount;
            }
            likesView.setText("Likes\n" + value);
            likesCount = value;
        } else if (actionKey.equals(cookedKey)) {
            if (value == -1) {
                cookCount += 1;
                value = cookCount;
            }
            cookedView.setText("Cook\n" + value);
            cookCount = value;
        } else if (actionKey.equals(sharedKey)) {
            if (value == -1) {
                sharesCount += 1;
                value = sharesCount;
            }
            sharedView.setText("Share\n" + value);
            sharesCount = value;
        } else {
            if (value == -1) {
                viewCount += 1;

                value = viewCount;
            }
            // A viewed value of 0 is shown and stored as 1, so a real total of 0 displays
            // "Viewed\n1".
            if (value == 0) {
                value += 1;
            }
            viewedView.setText("Viewed\n" + value);
            viewCount = value;
        }
    }

    private void incrementViewCount() {
        // Same 10-shard scheme as the like and cook buttons, under the viewed subcollection.
        incrementShardedCount(firestore.collection("recipes").document(recipeId), 10, viewedKey);
    }

    /**
     * Adds one to the stored likes of the node, leaving its other stats as they are.
     */
    private void uploadRecipeStats() {
        // ServerValue.increment is applied on the server, so concurrent bookmarks from different
        // devices add up instead of overwriting each other.
        recipeRef.child("likes").setValue(ServerValue.increment(1));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share_menu) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, "اجزاء :\n\n" + ingredients + "\n\n\n  ترکیب:\n\n" + preparation + "\n\n\n\n" + "Download the most delicious food app: https://play.google.com/store/apps/details?id=com.example.recipes");
            intent.setType("text/plain");
            startActivity(intent);
        }

        // Saving sets the icon on the tapped item, stores "1" and adds one to likes remotely.
        // Unsaving stores "0" and resets the icon through the kept menu, and no like is taken
        // back. menu is non-null only after onCreateOptionsMenu has run.
        if (id == R.id.action_favorite_menu) {
            MenuItem favorite = menu.findItem(R.id.action_favorite_menu);
            if (saveStatus == 0) {
                saveStatus = 1;
                item.setIcon(R.drawable.ic_baseline_bookmark_added_24);
                Log.e("savevalue", "" + saveStatus);
                saveRecipeState(recipeId, "1");


                recipeStats.setLikes(recipeStats.getLikes() + 1);
                uploadRecipeStats();

            } else {
                saveStatus = 0;
                favorite.setIcon(R.drawable.ic_baseline_bookmark_border_24);
                saveRecipeState(recipeId, "0");
            }

            return true;
        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.v("Per ", "Permission: " + permissions[0] + "was " + grantResults[0]);
                //resume tasks needing this permission
                shareScreenshot();


            } else {
                Toast.makeText(getContext(), "Please grant Permission to Share Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every share writes the same "Screenshots/screadat.png", replacing the previous file. PNG is
     * lossless, so the quality of 85 has no effect. Null is returned when writing failed.
     */
    public File saveBitmap(Bitmap bitmap, String filename) {
        // The root of shared external storage; the file goes under its Screenshots folder, which
        // needs the storage permission checked earlier.
        String dirpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Screenshots";


        File file1 = new File(dirpath);
        // mkdirs also creates missing parent folders. Its result is ignored, and if the folder is
        // still missing the FileOutputStream throws, which returns null.
        if (!file1.exists()) {
            file1.mkdirs();
        }
        File file = new File(dirpath, filename);
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, stream);
            stream.flush();


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the host calls onCreateOptionsMenu and onOptionsItemSelected on this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_recipe, menu);
        this.menu = menu;
        MenuItem menuItem = menu.findItem(R.id.action_favorite_menu);

        // Only a saveStatus of exactly 1 shows the saved icon; any other value shows the empty
        // bookmark.
        if (saveStatus == 1) {
            menuItem.setIcon(R.drawable.ic_baseline_bookmark_added_24);

        } else {
            menuItem.setIcon(R.drawable.ic_baseline_bookmark_border_24);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_revipe_detail, container, false);
        // Read before initViews, which needs recipeModel on the non-notification branch. initViews
        // must also come before setupAddButton, which uses addButton.
        this.recipeModel = getArguments().getParcelable("ListObj");
        initViews(rootView);
        setupAddButton();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the snapshot listener registered in initViews so it does not outlive the view;
        // each onCreateView registers a new one.
        recipeListener.remove();
    }
}
