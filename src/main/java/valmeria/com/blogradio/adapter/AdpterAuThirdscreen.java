/*
 * Binds ModelBlogRadio items to RecyclerView rows that show only the title, and opens
 * MediaVs2Activity for a tapped row. The constructor keeps the caller's list as the displayed list
 * and also takes a private snapshot copy of it. filter clears the displayed list and refills it
 * from that snapshot with the items whose title contains the search text, then triggers a redraw.
 * Because the displayed list is the caller's own list, filtering also changes the caller's
 * contents, and items added to that list after construction are missing from the snapshot.
 */
package valmeria.com.blogradio.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.MediaVs2Activity;
import valmeria.com.blogradio.model.ModelBlogRadio;

public class AdpterAuThirdscreen extends RecyclerView.Adapter<AdpterAuThirdscreen.MyViewHolder> implements Serializable {

    private Context mContext;
    /**
     * This is the displayed list. filter clears and refills this same object, which belongs to the
     * caller.
     */
    private List<ModelBlogRadio> listData;
    /**
     * Holds the complete item set that every filter call starts from. It is filled only in the
     * constructor.
     */
    private ArrayList<ModelBlogRadio> arrayListData;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView thumbnail, like;
        public RelativeLayout relativeLayout;

        public MyViewHolder(View view) {
            super(view);
            relativeLayout = view.findViewById(R.id.rlContainer);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = (TextView) view.findViewById(R.id.title);
            like = view.findViewById(R.id.like);

        }
    }

    public AdpterAuThirdscreen(Context context, ArrayList<ModelBlogRadio> listData) {
        this.mContext= context;
        this.listData = listData;

        // The snapshot is a new list holding the same item objects, so later edits to an item's
        // fields show up through both lists.
        arrayListData = new ArrayList<>();
        arrayListData.addAll(listData);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only the title is bound, even though the holder also looks up the thumbnail and like
        // views.
        final ModelBlogRadio modelBlogRadio = listData.get(position);
        holder.title.setText(modelBlogRadio.getTitle());

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys such as "id", "type" and "audioThumnailUrl" must match the names
                // MediaVs2Activity reads. The values are passed through from the item as they are.
                Intent intent = new Intent(mContext, MediaVs2Activity.class);
                intent.putExtra("id", modelBlogRadio.getId());
                intent.putExtra("type", modelBlogRadio.getTypeAudio());
                intent.putExtra("audioTitle", modelBlogRadio.getTitle());
                intent.putExtra("stt", modelBlogRadio.getSTT());
                intent.putExtra("audioThumnailUrl",modelBlogRadio.getThumnailImage());
                intent.putExtra("linkAudio", modelBlogRadio.getLinkAudio());
                intent.putExtra("content",modelBlogRadio.getContentAudio());
                mContext.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }


    public void filter(String strSearch) {
        // Lowercasing both the query and each title with the default locale makes the match
        // case-insensitive. For example, "Ng" matches the title "Dragon".
        String charText = strSearch.toLowerCase(Locale.getDefault());
        listData.clear();
        // An empty query restores every snapshot item in its original order.
        if (charText.length() == 0) {
            listData.addAll(arrayListData);
        }
        else
        {
            for (ModelBlogRadio modelBlogRadio : arrayListData) {
                // A title that is null would throw here, because toLowerCase is called on it.
                if (modelBlogRadio.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                    listData.add(modelBlogRadio);
                }
            }
        }
        // A single full-data change notification redraws all rows after the list is rebuilt.
        notifyDataSetChanged();
    }
}
