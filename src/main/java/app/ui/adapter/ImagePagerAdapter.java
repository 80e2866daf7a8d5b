/*
 * Builds one ViewPager page per Article in the list, each showing that article's image loaded by
 * Picasso from a URL built from AppConfig.baseUrl, the category folder, the subfolder and the
 * image name. Tapping the image opens FullScreenViewActivity with the URLs for every article and
 * the tapped index. The close button finishes the host activity. The adapter adds and removes page
 * views itself, and each page's key object is its inflated root view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.activities.FullScreenViewActivity;
import com.selratra.pakistanirecipes.models.Article;

import config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Holds Article objects; each element is cast to Article both when a page is built and when
     * the image is tapped.
     */
    private List images;
    private String categoryFolder;
    private Activity activity;
    private LayoutInflater inflater;
    private String subFolder;

    public ImagePagerAdapter(Activity activity, List images, String categoryFolder, String subFolder) {
        this.activity = activity;
        this.images = images;
        this.categoryFolder=categoryFolder;
        this.subFolder=subFolder;
    }

    /**
     * The object is the view that instantiateItem returned, so the inflated root must be a
     * RelativeLayout for this cast to succeed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a reference comparison
        // identifies the page.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every call; the field only keeps the latest one.
        inflater = (LayoutInflater) this.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(2131427399, container,
                false);
        ImageView imgDisplay;
        Button btnClose;

        imgDisplay = (ImageView) viewLayout.findViewById(R.id.fullscreen_pic);
        btnClose = (Button) viewLayout.findViewById(R.id.btnClose);
        Article article= (Article) this.images.get(position);
        // For categoryFolder "a", subFolder "b" and image "c.jpg", this gives baseUrl followed by
        // "a/b/c.jpg"; no separator is inserted between baseUrl and categoryFolder.
        String url_str=AppConfig.baseUrl+categoryFolder+"/"+subFolder+"/"+article.getImageName();
        Picasso.get().load(url_str).into(imgDisplay);


        imgDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is rebuilt at tap time in the same URL form for every article, so the
                // full-screen view can page through all of them; position indexes the tapped page
                // within it.
                ArrayList imagesList = new ArrayList<>();
                for(int i=0; i<images.size(); i++){
                    Article article= (Article) images.get(i);
                    imagesList.add(AppConfig.baseUrl+categoryFolder+"/"+subFolder+"/"+article.getImageName());
                }
                Intent intent= new Intent(view.getContext(), FullScreenViewActivity.class);
                intent.putExtra("imagesList", imagesList);
                intent.putExtra("position", position);
                view.getContext().startActivity(intent);
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole hosting activity, not only this page.
                activity.finish();
            }
        });

        ((ViewPager) container).addView(viewLayout);

        // The same view is added to the container and returned as the page key that destroyItem
        // and isViewFromObject receive.
        return viewLayout;
    }
}
