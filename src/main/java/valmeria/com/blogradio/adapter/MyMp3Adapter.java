/*
 * Shows EntityMyMp3 items as simple text rows, with the title and the tacgia value taken from each
 * entry at its position. The caller's list is kept by reference, and getCount and getView read it
 * directly.
 */
package valmeria.com.blogradio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import valmeria.com.biblechildren.R;
import valmeria.com.blogradio.entity.EntityMyMp3;

public class MyMp3Adapter extends BaseAdapter {
    private Context _context;
    private ArrayList<EntityMyMp3> listMp3;

    public MyMp3Adapter(Context context, ArrayList<EntityMyMp3> listmp3) {
        _context = context;
        listMp3 = listmp3;
    }

    @Override
    public int getCount() {
        return listMp3.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the EntityMyMp3 object at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A new item_list_audio row is inflated on each call, and convertView is never reused.
        LayoutInflater mInflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = mInflater.inflate(R.layout.item_list_audio, null);
        TextView title = (TextView) view.findViewById(R.id.txtMp3Item);
        TextView tacgia = (TextView) view.findViewById(R.id.tacgia);
        // Any position from zero to getCount minus one maps straight onto listMp3, so a list
        // shrunk by the caller before a redraw can make this lookup go out of range.
        EntityMyMp3 mp3 = listMp3.get(position);
        title.setText(mp3.getTitle());
        tacgia.setText(mp3.getTacGia());

        return view;
    }
}
