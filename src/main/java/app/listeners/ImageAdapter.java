/*
 * Feeds a grid from a fixed array of three drawable ids; the count, item and view methods all read
 * that same array, and each position's id is simply the position.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.torsara.lamborghiniphotos.R;

/**
 * The app's photos, as drawable ids: the grid shows each one in an ImageView, and the full screen
 * view indexes them.
 */
public class ImageAdapter extends BaseAdapter {
    public final Context context;
    public final int[] photos = {R.drawable.photo1, R.drawable.photo2, R.drawable.photo3};

    public ImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return photos.length;
    }

    @Override
    public Object getItem(int position) {
        return photos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is an ImageView; null or any other view type gets
        // a new ImageView built from the stored context.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // Every cell fills its column's width and is a fixed 300 pixels high, and centre crop
        // trims the photo to fill that box.
        imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(photos[position]);
        return imageView;
    }
}
