/*
 * Binds one audio list entry from a map of server fields, showing title, publish time and play
 * count; playLayout and playIcon are public so the adapter can reach them.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.JsonHelper;

import java.util.Map;

public class ListentContentViewHolder extends RecyclerView.ViewHolder {
    TextView titleView;
    TextView timeView;
    TextView playCountView;
    public LinearLayout playLayout;
    public ImageView playIcon;
    Map<String, Object> data;
    Context context;

    public ListentContentViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        initViews(itemView);
    }

    private void initViews(View itemView) {
        titleView = (TextView) itemView.findViewById(R.id.tv_tstitle);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
        playCountView = (TextView) itemView.findViewById(R.id.tv_bfcont);
        playLayout = (LinearLayout) itemView.findViewById(R.id.listentax_item_playlinner);
        playIcon = (ImageView) itemView.findViewById(R.id.listentax_item_play);
    }

    public void bindData(Map<String, Object> data) throws Exception {
        this.data = data;
        titleView.setText((String) data.get("title"));
        // The time is set only for a non-empty fbsj; otherwise timeView keeps its old text, which
        // on a recycled holder is the previous entry's date.
        if (data.get("fbsj") != null && !"".equals((String) data.get("fbsj"))) {
            String fbsjValue = JsonHelper.formatDate((String) data.get("fbsj"));
            timeView.setText(fbsjValue);
        }
        if (data.get("view") != null) {
            // view must be an Integer or the cast throws out of bindData; a value of 5 shows as
            // "5次播放".
            playCountView.setText(((Integer) data.get("view")).intValue() + "次播放");
        }
    }
}
