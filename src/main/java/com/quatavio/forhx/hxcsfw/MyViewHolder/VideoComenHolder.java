/*
 * Binds a video comment row: the time, the question text and, when there is one, an answer. Both
 * texts pass through HtmlFilter.filter with the tag name "img" before they are shown. Every bind
 * sets the answer row to shown or hidden.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.Model.CommentModel;
import com.quatavio.forhx.hxcsfw.Model.ReplyModel;
import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.HtmlFilter;

public class VideoComenHolder extends RecyclerView.ViewHolder {
    TextView timeText,askText,answerText;
    LinearLayout answerLayout;
    public VideoComenHolder(View itemView) {
        super(itemView);
        initViews(itemView);
    }

    private void initViews(View itemView) {
        timeText =(TextView) itemView.findViewById(R.id.video_coment_time);
        askText =(TextView) itemView.findViewById(R.id.video_coment_ask);
        answerText =(TextView) itemView.findViewById(R.id.video_coment_anser);
        answerLayout = (LinearLayout) itemView.findViewById(R.id.video_coment_anserlinner);
    }

    public void bindData(CommentModel commentModel) {
        timeText.setText(commentModel.getFbsj());
        String ask = HtmlFilter.filter(commentModel.getContent(), "img");
        askText.setText(ask);
        // Only the first reply is shown. Elements of getReply are cast to ReplyModel, so any other
        // element type throws ClassCastException. A null or empty reply list hides the whole
        // answer row.
        if(commentModel.getReply()!=null && !commentModel.getReply().isEmpty()){
            String reply = HtmlFilter.filter(((ReplyModel) commentModel.getReply().get(0)).getContent(), "img");
            answerText.setText(reply);
            // a recycled holder may have hidden the answer row before
            answerLayout.setVisibility(View.VISIBLE);
        }else{
            answerLayout.setVisibility(View.GONE);
        }
    }
}
