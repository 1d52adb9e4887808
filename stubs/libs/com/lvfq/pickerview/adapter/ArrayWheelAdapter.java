// Stand-in for the unserved library pickerview (com.lvfq.pickerview): only the members this app calls.
package com.lvfq.pickerview.adapter;

import java.util.ArrayList;

/**
 * The items of a WheelView; each is shown by its toString().
 */
public class ArrayWheelAdapter<T> {

    private ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public String getItemText(int index) {
        return String.valueOf(items.get(index));
    }
}
