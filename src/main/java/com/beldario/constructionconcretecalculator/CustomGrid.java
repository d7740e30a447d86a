/*
 * Supplies the cells of a grid view. The cell count is the length of titles, and getView fills
 * each cell with icons[position] as its image and titles[position] as its text. A cell is reused
 * from convertView when the grid passes one, and otherwise inflated from grid_cell. The item for a
 * position is its title, and the id is the position itself.
 */
package com.beldario.constructionconcretecalculator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shape grid adapter: cell N shows icons[N] above titles[N].
 */
public class CustomGrid extends BaseAdapter {
    private final Context context;
    /**
     * getCount comes from titles alone, so icons must be at least as long as titles, or getView
     * throws for the positions past the end of icons.
     */
    private final String[] titles;
    private final int[] icons;

    public CustomGrid(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell has both of its views overwritten below, so nothing from its earlier
        // position stays. Inflating with attachToRoot false leaves adding the view to the grid
        // itself.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_cell, parent, false);
        ((ImageView) cell.findViewById(R.id.grid_icon)).setImageResource(icons[position]);
        ((TextView) cell.findViewById(R.id.grid_title)).setText(titles[position]);
        return cell;
    }
}
