package app.list;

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

import valmeria.com.blogradio.Global;
import database.FavoriteDb;
import valmeria.com.blogradio.files.ImageLoader;
import model.AudioItem;
import valmeria.com.biblechildren.R;

/**
 * ListView adapter for the main list. Unlike the liked list, each row's heart tint comes from the
 * status FavoriteDb stores for the item's id and type.
 */
public class MainItemAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AudioItem> items;
    private String imageBaseUrl= Global.HOST_URL;




    public MainItemAdapter(Context context, ArrayList<AudioItem> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView =  inflater.inflate(R.layout.item_list_main, null);

        // 1. Find the thumbnail image view we will load the image into
        ImageView thumbnailImageView = rowView.findViewById(R.id.blogradioThumb);
        TextView textTitleView = rowView.findViewById(R.id.blogradioTitle);
        TextView textNumberView = rowView.findViewById(R.id.blogradioNumber);
        ImageView imgFavoriteView = rowView.findViewById(R.id.blogradioFavorite);

        // 2. Get the current item using the position
        final AudioItem audioItem = items.get(position);
        // 4. Load the image
        String thumbUrl = imageBaseUrl+audioItem.getAudioThumbnailUrl().toString();
        Log.d("duong dan anh thumnail", thumbUrl);
        // The thumbnail URL is Global.HOST_URL followed by the item's thumbnail path. A null
        // path throws on the line above.
        new ImageLoader(context).displayImage(thumbUrl, R.drawable.ic, thumbnailImageView);
        //Hien thi title va so thu tu
        textTitleView.setText(audioItem.getAudioTitle());
        textNumberView.setText(audioItem.getStt());

        //Hien thi trang thai yeu thichs
        imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));
        String kt = audioItem.getFavorite();
        imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));

        FavoriteDb db1 = new FavoriteDb(context);
        // The database is queried once per getView call. This tint replaces the red filters set
        // above: status 0 shows red and any other status shows gray.
        int statusFavo = db1.checkFavorite(audioItem.getId(), audioItem.getType());
        imgFavoriteView.setColorFilter(statusFavo == 0 ? Color.rgb(255, 0, 0) :
                Color.rgb(143, 107, 111));



        imgFavoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FavoriteDb db = new FavoriteDb(context);

                // The item is read again at tap time through the captured position, not taken from
                // the one bound when the row was built.
                AudioItem audioItemAction = items.get(position);

                String id = audioItemAction.getId();
                String audioThumbnailUrl = audioItemAction.getAudioThumbnailUrl();
                String audioTitle = audioItemAction.getAudioTitle();
                String stt = audioItemAction.getStt();
                String linkAudio = audioItemAction.getLinkAudio();
                String type = audioItemAction.getType();
                String kt = audioItemAction.getFavorite();
                String content = audioItemAction.getContent();

                // A null flag stores the item as a favourite and sets the flag to "1". After that,
                // taps on this item go through the stored-status check in the else branch.
                if (audioItemAction.getFavorite() == "0" || audioItemAction.getFavorite() == null) {

                    Log.d("kiemtrasuyeuthich","Da yeu thich");

                    db.addFavorite(new AudioItem(id,audioThumbnailUrl,audioTitle,stt,linkAudio, type, kt, content));

                    imgFavoriteView.setColorFilter(Color.rgb(143, 107, 111));
                    audioItemAction.setFavorite("1");

                } else {
                    // Toggle the stored favorite depending on its current status
                    int statusFavo = db.checkFavorite(id, type);
                    // Status 0 adds a copy built from the item's fields, including content, and
                    // tints gray. Any other status deletes by id and tints red. The item's
                    // in-memory flag is left unchanged here.
                    if(statusFavo == 0) {

                        AudioItem b = new AudioItem(id,audioThumbnailUrl,audioTitle,stt,linkAudio, type, kt, content);
                        db.addFavorite(b);

                        imgFavoriteView.setColorFilter(Color.rgb(143, 107, 111));
                    }
                    else{

                        db.removeFavorite(id);

                        imgFavoriteView.setColorFilter(Color.rgb(255, 0, 0));
                    }
                }
            }
        });

        // Return the view for that data item
        return  rowView;
    }
}
