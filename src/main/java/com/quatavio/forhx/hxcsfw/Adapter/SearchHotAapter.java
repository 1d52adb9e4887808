/*
 * Supplies grid cells for the hot search words, each showing one SearchHotWordModel title. getView
 * reuses recycled cells and keeps each cell's TextView in its tag, so findViewById runs only when
 * a cell is first inflated.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Activity.SearchActivity;
import com.quatavio.forhx.hxcsfw.Model.SearchHotWordModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.List;

/**
 * 热门搜索词网格适配器
 */
public class SearchHotAapter extends BaseAdapter {

    private SearchActivity context;
    private LayoutInflater inflater = null;
    private List<SearchHotWordModel> hotList;

    public SearchHotAapter(SearchActivity context, List<SearchHotWordModel> hotList) {
        this.context = context;
        this.hotList = hotList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return hotList.size();
    }

    @Override
    public Object getItem(int i) {
        return hotList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an id follows the slot, not the word, when the list
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView titleText;
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_hot, viewGroup, false);
            titleText = (TextView) view.findViewById(R.id.tv_hot_word);
            // Recycled views are assumed to come from this method, since the else branch casts
            // their tag straight to TextView.
            view.setTag(titleText);
        } else {
            titleText = (TextView) view.getTag();
        }
        titleText.setText(hotList.get(position).getTitle());
        return view;
    }
}
