/*
 * Holds the four text views of one list row, looked up once in the constructor, and keeps the
 * row's string map through setInfo.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

import java.util.Map;

public class ProblemHolder extends RecyclerView.ViewHolder {
    TextView timeText,titleText,problemText,answerText;
    Map<String,String> info;
    public ProblemHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        timeText = (TextView) itemView.findViewById(R.id.problem_item_time);
        titleText = (TextView) itemView.findViewById(R.id.problem_item_title);
        problemText = (TextView) itemView.findViewById(R.id.problem_item_problem);
        answerText = (TextView) itemView.findViewById(R.id.problem_item_answer);
    }

    /**
     * Only stores the map reference in info; none of the four text views is written here. It
     * declares Exception, so callers must catch or rethrow it.
     */
    public void setInfo(Map<String, String> info) throws Exception{
        this.info = info;
    }
}
