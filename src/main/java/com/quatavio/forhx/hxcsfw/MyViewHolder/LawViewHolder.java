package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.JsonHelper;

import java.util.Map;

/**
 * Binds one law entry held in a map. Keys that are missing leave the previous text in place on a
 * recycled holder.
 */
public class LawViewHolder extends RecyclerView.ViewHolder {

    //  data to bind
    Map<String, Object> data;

    //    view to bind data
    public TextView time;
    public TextView title;
    public ImageView unscrambleIcon;
    public TextView info;

    //  construction method
    public LawViewHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    //  to initViews
    private void initViews(View itemView) {
        title = (TextView) itemView.findViewById(R.id.laws_item_content_title);
        info = (TextView) itemView.findViewById(R.id.laws_item_word);
        unscrambleIcon = (ImageView) itemView.findViewById(R.id.home_item_content_unscramble);
        time = (TextView) itemView.findViewById(R.id.laws_item_time);
    }

    //    to bindData
    public void bindData(Map<String, Object> data) throws Exception {
        this.data = data;
        if (data.get("title") != null) {
            title.setText((String) data.get("title"));
        }

        if (data.get("info") != null) {
            info.setText((String) data.get("info"));
        }

        //    prefer createtime, fall back to classtime
        String time_value = "";
        // createtime takes precedence over classtime. With neither key present, the time text is
        // cleared to empty.
        if (data.get("createtime") != null) {
            time_value = JsonHelper.formatDate((String) data.get("createtime"));
        } else if (data.get("classtime") != null) {
            time_value = JsonHelper.formatDate((String) data.get("classtime"));
        }
        time.setText(time_value);
        // The icon is hidden when jdid is null or empty and shown otherwise, so a recycled holder
        // always reflects the current entry.
        if (data.get("jdid") == null || "".equals(data.get("jdid"))) {
            unscrambleIcon.setVisibility(View.GONE);
        } else {
            unscrambleIcon.setVisibility(View.VISIBLE);
        }
    }
}
