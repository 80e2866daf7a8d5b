/*
 * Pages through a list of ready-made image URL strings, showing one zoomable TouchImageView per
 * page that Picasso fills. The adapter adds each page's view to the ViewPager and removes it
 * again, and the returned root view serves as the page key.
 */
package app.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.util.TouchImageView;

import java.util.ArrayList;

public class UrlPagerAdapter extends PagerAdapter {

    private AppCompatActivity context;
    /**
     * Elements are cast to String and used unchanged as image URLs.
     */
    private ArrayList imageUrls;
    private LayoutInflater inflater;

    public UrlPagerAdapter(AppCompatActivity context, ArrayList imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * The object is the root view returned by instantiateItem, so that root must be a
     * RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every call; the field keeps only the latest one.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(2131427396, container,
                false);
        TouchImageView imgDisplay;
        imgDisplay = (TouchImageView)viewLayout.findViewById(R.id.fullscreen_pic);
        // Unlike the per-article adapters, no base URL or folder is added; each entry must already
        // be a full URL.
        String url_str=(String)imageUrls.get(position);
        Log.e("full image url",url_str);
        Picasso.get().load(url_str).into(imgDisplay);
        ((ViewPager) container).addView(viewLayout);
        return viewLayout;
    }
}
