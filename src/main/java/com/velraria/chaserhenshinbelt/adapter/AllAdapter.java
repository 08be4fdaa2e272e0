/*
 * Feeds a grid view with one cell per entry of imgRes, showing the image and the label at the same
 * index. The ringtone value picks the cell layout only when a cell is first inflated. Recycled
 * cells are reused as they are, so every cell of one adapter shares one layout, and that layout
 * must hold tv_grid and img_grid.
 */
package com.velraria.chaserhenshinbelt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraria.chaserhenshinbelt.R;

/**
 * Grid adapter over parallel arrays: image resource ids and labels, where position i pairs
 * imgRes[i] with name[i].
 */
public class AllAdapter extends BaseAdapter {
    int[] imgRes;
    String[] name;
    Context context;
    private LayoutInflater layoutInflater;
    /**
     * In getView, 0 selects the item_car layout and 2 selects the item_ringtone_grid layout.
     */
    int ringtone = 0;

    public AllAdapter(int[] imgRes, Context context, String[] name, int ringtone) {
        this.imgRes = imgRes;
        this.context = context;
        this.name = name;
        this.ringtone = ringtone;

//        setting allinflater
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The item count comes from imgRes alone, so name must hold at least as many entries as
        // imgRes.
        return imgRes.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable id boxed as an Integer, not the label.
        return imgRes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;

        if (convertView == null) {
            grid = new View(context);
            switch (ringtone){
                case 0:
                    grid=layoutInflater.inflate(R.layout.item_car,null);
                    break;
                case 2:
                    grid=layoutInflater.inflate(R.layout.item_ringtone_grid,null);
                    break;
            }
        } else {
            // A recycled cell came from this adapter, so it already has the layout chosen by
            // ringtone and only its text and image are refreshed below.
            grid = convertView;
        }
        TextView title = grid.findViewById(R.id.tv_grid);
        title.setText(name[position]);
        ImageView imgView = grid.findViewById(R.id.img_grid);
        imgView.setImageResource(imgRes[position]);
        return grid;
    }

}
