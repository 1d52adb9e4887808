/*
 * ListView adapter for search history, where each row shows an entry's search text and a delete
 * icon. Tapping the icon removes that entry from the in-memory list, asks the repository to remove
 * it by keyword, and refreshes the list. The shown list and the stored history are therefore
 * changed together in one step.
 */
package com.quatavio.forhx.hxcsfw.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.searchmodel.SearchHistory;
import com.quatavio.forhx.hxcsfw.searchservice.SearchHistoryRepository;

import java.util.List;

/**
 * 历史搜索适配器
 */
public class HistorySearchAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater = null;
    private List<SearchHistory> hotList;
    private SearchHistoryRepository shService;

    public HistorySearchAdapter(Context context, List<SearchHistory> hotList, SearchHistoryRepository shService) {
        this.context = context;
        this.hotList = hotList;
        this.shService = shService;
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
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a ViewHolder tag only once. A
        // recycled row gets its holder back from the tag instead of looking the views up again.
        if (view == null) {
            view = inflater.inflate(R.layout.history_search_item, null);
            viewHolder = new ViewHolder();
            viewHolder.searchText = (TextView) view.findViewById(R.id.tv_hot_search);
            viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.tv_del_search);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.searchText.setText(hotList.get(position).getSearchContent());
        // A new listener is set on each getView call, so the captured position matches the row
        // this recycled view now shows.
        viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up by position at click time and removed from the list by
                // object. The repository, however, is given only the entry's text.
                SearchHistory selectHistory = hotList.get(position);
                hotList.remove(selectHistory);
                shService.removeByKeyword(selectHistory.getSearchContent());
                notifyDataSetChanged();
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {

    }

    static class ViewHolder {
        public TextView searchText;
        public ImageView deleteIcon;
    }

}
