/*
 * Builds ListView rows for AudioItem objects, each with a thumbnail, title, number and favourite
 * icon, and lets a tap on the icon add the item to FavoriteDb or remove it. getView inflates a new
 * row on every call, reads the item at the given position and binds it. The click handler reads
 * the item's favourite flag to choose between storing the item and removing it by id. It then
 * changes the flag in memory and recolours the icon.
 */
package app.list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import valmeria.com.blogradio.Global;
import database.FavoriteDb;
import valmeria.com.blogradio.files.ImageLoader;
import model.AudioItem;
import valmeria.com.biblechildren.R;

public class LikedItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AudioItem> items;
    /**
     * The prefix put before each item's thumbnail path, read from Global.HOST_URL when the adapter
     * is created.
     */
    private String imageBaseUrl= Global.HOST_URL;




    public LikedItemAdapter(Context context, ArrayList<AudioItem> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position as an Integer, not the AudioItem.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the view argument passed in is not used.
        View rowView =  inflater.inflate(R.layout.item_list_liked, null);

        // 1. Find the thumbnail image view we will load the image into
        ImageView thumbnailImageView = rowView.findViewById(R.id.blogradioThumb);
        TextView textTitleView = rowView.findViewById(R.id.blogradioTitle);
        TextView textNumberView = rowView.findViewById(R.id.blogradioNumber);
        ImageView imgFavoriteView = rowView.findViewById(R.id.blogradioFavorite);

        // 2. Get the current item using the position
        final AudioItem audioItem = items.get(position);
        // 4. Load the image
        String thumbUrl = imageBaseUrl+audioItem.getAudioThumbnailUrl().toString();
        // The thumbnail URL is Global.HOST_URL followed by the item's thumbnail path. A null
        // path throws here.
        new ImageLoader(context).displayImage(thumbUrl, R.drawable.ic, thumbnailImageView);
        // This sets the ic drawable right after the load request, so what finally shows depends on
        // when ImageLoader writes to the view.
        thumbnailImageView.setImageResource(R.drawable.ic);
        //Hien thi title va so thu tu
        textTitleView.setText(audioItem.getAudioTitle());
        textNumberView.setText(audioItem.getStt());

        //Hien thi trang thai yeu thichs
        imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));
        String kt = audioItem.getFavorite();
        // The icon is tinted red on every bind, whatever the flag holds.
        imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));


        imgFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteDb db = new FavoriteDb(context);

                // The item is read again by its captured position when the icon is tapped.
                AudioItem audioItemAction = items.get(position);

                String id = audioItemAction.getId();
                String audioThumbnailUrl = audioItemAction.getAudioThumbnailUrl();
                String audioTitle = audioItemAction.getAudioTitle();
                String stt = audioItemAction.getStt();
                String type = audioItemAction.getType();
                String kt = audioItemAction.getFavorite();
                String linkAudio = audioItemAction.getLinkAudio();

                // A null flag takes the add branch and leaves the flag as "1", so the next tap on
                // the same item takes the remove branch.
                if (audioItemAction.getFavorite() == "0" || audioItemAction.getFavorite() == null) {

                    // The stored copy carries the flag as it was before this tap.
                    AudioItem b = new AudioItem(id,audioThumbnailUrl,audioTitle,stt,linkAudio, type, kt);
                    db.addFavorite(b);

                    // Adding leaves the icon red, while removing tints it rgb(143, 107, 111).
                    imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));
                    audioItemAction.setFavorite("1");
                } else {

                    // The favourite is removed by id only, and the item's type is not used.
                    db.removeFavorite(id);
                    audioItemAction.setFavorite("0");
                    imgFavoriteView.setColorFilter(Color.rgb(143, 107, 111));
                }
            }
        });

        // Return the view for that data item
        return  rowView;
    }
}
