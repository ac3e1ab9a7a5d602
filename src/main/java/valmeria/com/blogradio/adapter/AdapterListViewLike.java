/*
 * Shows the liked items as list rows, each with a thumbnail, a title, a number and a heart icon.
 * getView builds every row from the shared ModelBlogRadio list and loads the thumbnail from
 * Global.HOST_URL plus the item's relative path. Tapping the heart reads the item again at the
 * row's position and toggles it through DatabaseHandlerBlogRadio: an unset flag adds a copy of the
 * item to the database and sets the flag to "1", and any other flag removes the item by id and
 * sets the flag to "0" with a muted tint.
 */
package valmeria.com.blogradio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.Global;
import valmeria.com.blogradio.data.DatabaseHandlerBlogRadio;
import valmeria.com.blogradio.files.ImageLoader;
import valmeria.com.blogradio.model.ModelBlogRadio;

public class AdapterListViewLike extends BaseAdapter {
    private Context context;
    /**
     * This is the caller's list, held by reference, so the flag changes made in onClick land on
     * the caller's own objects.
     */
    private ArrayList<ModelBlogRadio> ModelListViews;
    private String urlHosting = Global.HOST_URL;

    public AdapterListViewLike(Context context, ArrayList<ModelBlogRadio> modelListViews){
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
        // A new row is inflated on every call and convertView is ignored, so no row view is reused
        // between positions.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mInflater.inflate(R.layout.item_list_liked, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.blogradioThumb);
        TextView title = (TextView) view.findViewById(R.id.blogradioTitle);
        TextView stt = (TextView) view.findViewById(R.id.blogradioNumber);
        final ImageView like = (ImageView) view.findViewById(R.id.blogradioFavorite);

        ModelBlogRadio modelBlogRadio;
        modelBlogRadio = ModelListViews.get(position);

        // The URL is the host prefix joined directly to the stored path, so prefix P and path
        // a.jpg give Pa.jpg. A null path throws here, because toString is called on it.
        String linkImage = urlHosting + modelBlogRadio.getThumnailImage().toString();
        ImageLoader imageLoader = new ImageLoader(context);
        imageLoader.DisplayImage(linkImage, R.drawable.icon, imageView);
        imageView.setImageResource(R.drawable.icon);
        title.setText(modelBlogRadio.getTitle());
        stt.setText(modelBlogRadio.getSTT());
        like.setColorFilter(Color.rgb(255, 0, 0));
        if (modelBlogRadio.getImageLike() == "0"){
            like.setColorFilter(Color.rgb(255, 0, 0));
        }else {
            like.setColorFilter(Color.rgb(255, 0, 0));
        }
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again by the captured position when the click happens, so
                // the toggle acts on whatever object sits at that index at that moment.
                DatabaseHandlerBlogRadio db = new DatabaseHandlerBlogRadio(context);
                ModelBlogRadio modelBlogRadio = ModelListViews.get(position);
                String id = modelBlogRadio.getId();
                String linkImage = modelBlogRadio.getThumnailImage();
                String title = modelBlogRadio.getTitle();
                String stt = modelBlogRadio.getSTT();
                String likeImage = modelBlogRadio.getTypeAudio();
                String description = modelBlogRadio.getImageLike();
                String linkAudio = modelBlogRadio.getLinkAudio();

                if (modelBlogRadio.getImageLike() == "0" || modelBlogRadio.getImageLike() == null){
                    // Saves a new ModelBlogRadio built from the item's fields, not the item
                    // itself, and then marks the in-memory item as liked.
                    db.addBlogAudio(new ModelBlogRadio(id, linkImage, title, stt, linkAudio, likeImage, description));
                    like.setColorFilter(Color.rgb(255, 0, 0));
                    modelBlogRadio.setImageLike("1");
                }else{
                    // Deletion uses the id alone, and resetting the flag to "0" lets the next
                    // click take the add branch again.
                    db.removeBlogAudio(id);
                    modelBlogRadio.setImageLike("0");
                    like.setColorFilter(Color.rgb(143, 107, 111));
                }
            }
        });
        return view;
    }
}
