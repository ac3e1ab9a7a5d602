/*
 * Shows a list of AudioItem objects as RecyclerView rows with each title, and opens MediaActivity
 * with the item's fields when a row is tapped. The constructor keeps the caller's list as the
 * shown list and copies its contents into a second list. filter() rebuilds the shown list from
 * that copy. Because the shown list is the caller's own list object, filtering clears and refills
 * it in place, so the caller's list changes too. Rows are inflated in onCreateViewHolder, and
 * their child views are looked up once in ItemViewHolder.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.AudioItem;
import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.MediaActivity;

public class FilterableListAdapter extends RecyclerView.Adapter<FilterableListAdapter.ItemViewHolder> implements Serializable {


    private Context context;
    private List<AudioItem> items;
    /**
     * The full list, copied once in the constructor. Items added to the caller's list later are
     * not in it, so the next filter call leaves them out.
     */
    private ArrayList<AudioItem> allItems;

    public FilterableListAdapter(Context context, ArrayList<AudioItem> items) {
        this.context = context;
        this.items = items;
        allItems = new ArrayList<AudioItem>();
        allItems.addAll(this.items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    // Filters the shown items by title
    public void filter(String charText) {
        // The query and each title are lowercased with the same default locale, so matching
        // ignores case. For example, "Noah" matches a title "noah and the ark".
        charText = charText.toLowerCase(Locale.getDefault());
        items.clear();
        // An empty query puts every item from the full list back.
        if (charText.length() == 0) {
            items.addAll(allItems);
        } else {
            for (AudioItem wp : allItems) {
                if (wp.getAudioTitle().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    items.add(wp);
                }
            }
        }
        // The whole list may have changed, so all rows are rebound.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The item is captured as final, so the click listener opens the item bound here, whatever
        // the list holds at tap time.
        final AudioItem item = items.get(position);

        holder.title.setText(item.getAudioTitle());

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mediaActivity = new Intent(context, MediaActivity.class);
                // Each extra is stored under a fixed key string, and the receiving activity gets
                // the value under that exact spelling.
                mediaActivity.putExtra("id", item.getId());
                mediaActivity.putExtra("audioThumnailUrl", item.getAudioThumbnailUrl());
                mediaActivity.putExtra("audioTitle", item.getAudioTitle());
                mediaActivity.putExtra("stt", item.getStt());
                mediaActivity.putExtra("linkAudio", item.getLinkAudio());
                mediaActivity.putExtra("type", item.getType());
                mediaActivity.putExtra("content", item.getContent());
                context.startActivity(mediaActivity);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_list_item, viewGroup, false);

        return new ItemViewHolder(itemView);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView thumbnail, like;
        public RelativeLayout container;

        public ItemViewHolder(View view) {
            super(view);

            // The child views are found once per holder and reused on every bind.
            container = (RelativeLayout) view.findViewById(R.id.rlContainer);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            like = (ImageView) view.findViewById(R.id.like);
        }


    }

}
