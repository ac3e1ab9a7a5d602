/*
 * Lists audio items as rows with a thumbnail, a title, a number and a favorite icon, using
 * AudioItem objects and the FavoriteDb store. While each row is built, the icon's tint is set from
 * a database lookup by id and type: red when the item is not stored and muted when it is. Clicking
 * the icon either stores the item right away based on its in-memory flag, or checks the database
 * again and adds or removes the item to match. The list is shared by reference with the caller,
 * and click handlers change its items' favorite flags in place.
 */
package valmeria.com.blogradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.Global;
import database.FavoriteDb;
import valmeria.com.blogradio.files.ImageLoader;
import model.AudioItem;

public class AdapterListViewTruyencotich extends BaseAdapter {
    private Context context;
    /**
     * These are the caller's AudioItem objects, not copies. setFavorite in onClick changes them
     * directly.
     */
    private ArrayList<AudioItem> ModelListViews;
    private String urlHosting = Global.HOST_URL;

    public AdapterListViewTruyencotich(Context context, ArrayList<AudioItem> modelListViews){
        this.context = context;
        ModelListViews = modelListViews;
    }
    @Override
    public int getCount() {
        return ModelListViews.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh item_list_main row and ignores convertView.
        View view = mInflater.inflate(R.layout.item_list_main, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.blogradioThumb);
        TextView title = (TextView) view.findViewById(R.id.blogradioTitle);
        TextView stt = (TextView) view.findViewById(R.id.blogradioNumber);
        final ImageView like = (ImageView) view.findViewById(R.id.blogradioFavorite);
        AudioItem modelBlogRadio;
        modelBlogRadio = ModelListViews.get(position);

        // The thumbnail URL is the host prefix followed by the item's relative path. The path must
        // be non-null, because toString is called on it.
        String linkImage = urlHosting +  modelBlogRadio.getAudioThumbnailUrl().toString();
        Log.d("duong dan anh thumnail", linkImage);
        ImageLoader imageLoader = new ImageLoader(context);
        // The icon drawable is the placeholder ImageLoader uses for this ImageView while the
        // remote thumbnail loads.
        imageLoader.displayImage(linkImage, R.drawable.icon, imageView);
        title.setText(modelBlogRadio.getAudioTitle());
        stt.setText(modelBlogRadio.getStt());
        like.setColorFilter(Color.rgb(255, 0, 0));
        if (modelBlogRadio.getFavorite() == "0"){
            like.setColorFilter(Color.rgb(255, 0, 0));
        }else {
            like.setColorFilter(Color.rgb(255, 0, 0));
        }

        // This lookup sets the tint the row finally shows and replaces the tints applied just
        // above. A status of 0 means no stored record exists for this id and type.
        FavoriteDb db = new FavoriteDb(context);
        int favoriteStatus = db.checkFavorite(modelBlogRadio.getId(),modelBlogRadio.getType());
        if (favoriteStatus == 0){
            like.setColorFilter(Color.rgb(255, 0, 0));
        }else{
            like.setColorFilter(Color.rgb(143, 107, 111));
        }

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FavoriteDb db = new FavoriteDb(context);
                // The item is read again at click time by the captured position, so the handler
                // uses the list's current contents at that index.
                AudioItem modelBlogRadio = ModelListViews.get(position);
                String id = modelBlogRadio.getId();
                String linkImage = modelBlogRadio.getAudioThumbnailUrl();
                String title = modelBlogRadio.getAudioTitle();
                String stt = modelBlogRadio.getStt();
                String linkAudio = modelBlogRadio.getLinkAudio();
                String type = modelBlogRadio.getType();
                String favorite = modelBlogRadio.getFavorite();
                String content = modelBlogRadio.getContent();


                // When the flag is null or the literal "0", the click stores the record and sets the
                // flag to "1". After that the else branch runs, and only the database check decides
                // there; a "0" parsed from the feed goes there at once.
                if (modelBlogRadio.getFavorite() == "0" || modelBlogRadio.getFavorite() == null){
                    Log.d("kiemtrasuyeuthich", "Da yeu thich");
                    // The stored copy holds the favorite value read before the flip, so it is null
                    // or "0", not the "1" set just afterward.
                    db.addFavorite(new AudioItem(id, linkImage, title, stt, linkAudio, type, favorite, content));
                    like.setColorFilter(Color.rgb(143, 107, 111));
                    modelBlogRadio.setFavorite("1");
                }else{
                    // This branch relies on the stored state, not the in-memory flag, which it
                    // leaves unchanged. With no record it adds one and turns the icon muted, and
                    // with a record it deletes by id and turns the icon red.
                    int favoriteStatus = db.checkFavorite(id, type);
                    if (favoriteStatus == 0){
                        db.addFavorite(new AudioItem(id, linkImage, title, stt, linkAudio, type, favorite, content));
                        like.setColorFilter(Color.rgb(143, 107, 111));
                    }else {
                        db.removeFavorite(id);
                        like.setColorFilter(Color.rgb(255, 0, 0));
                    }
                }
            }
        });
        return view;
    }
}
