/*
 * Binds one question item to a list row: its title, publish time, view count and an optional audio
 * control. The audio state comes from a MediaPlayerContorllerModel given to the constructor. Only
 * the row whose item id equals the player's id registers a status listener and asks the player to
 * play. updateListenState maps status codes 1, 2 and 3 to idle, loading and playing text and
 * icons.
 */
package com.quatavio.forhx.hxcsfw.MyViewHolder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quatavio.forhx.hxcsfw.Model.MediaPlayerContorllerModel;
import com.quatavio.forhx.hxcsfw.Model.WenBaModel;
import com.quatavio.forhx.hxcsfw.MyApplication;
import com.quatavio.forhx.hxcsfw.R;

public class WendaListViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout listenLayout;
    SimpleDraweeView iconView;
    TextView listenView;
    TextView titleView;
    TextView timeView;
    TextView clickView;
    MediaPlayerContorllerModel playerModel;
    // Id of the item this holder currently shows.
    String boundId;

    Uri listenIconUri = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/2130903332");
    Uri idleIconUri = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.hot_play);
    Uri playingAnimUri = Uri.parse("res://" + MyApplication.getAppContext().getPackageName() + "/" + R.mipmap.listen_pause);

    public WendaListViewHolder(View itemView, MediaPlayerContorllerModel mediaPlayerContorllerModel) {
        super(itemView);
        this.playerModel=mediaPlayerContorllerModel;
        bindViews(itemView);
    }

    private void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.tv_title);
        timeView = (TextView) view.findViewById(R.id.tv_createtime);
        clickView = (TextView) view.findViewById(R.id.tv_click);
        listenView = (TextView) view.findViewById(R.id.iv_listen);
        listenLayout = (RelativeLayout) view.findViewById(R.id.relative_listen);
        iconView = (SimpleDraweeView) view.findViewById(R.id.simpleimg_listen);
    }

    public void bind(final WenBaModel model) {
        titleView.setText(model.getTitle());
        timeView.setText(model.getFbsj());
        // For example, a view count of 12 shows "12人看过". The id is turned into a string with + ""
        // so it can be compared with the string ids the player uses.
        clickView.setText(model.getView() + "人看过");
        boundId = model.getId() + "";

        // A null or empty audio source makes the listen area INVISIBLE, which keeps the space it
        // takes in the row. A row with audio always starts from the idle icon.
        if (model.getAudiosrc() != null && !"".equals(model.getAudiosrc())) {
            //初始化界面
            listenLayout.setVisibility(View.VISIBLE);
            listenView.setVisibility(View.VISIBLE);
            iconView.setImageURI(idleIconUri);
            // Only the row for the player's current id hooks the listener and passes its audio
            // source to setplay. It then shows the player's present status right away. Every other
            // row with audio shows the idle "点击播放" state.
            if (playerModel.getId().equals(model.getId()+"")) {
                playerModel.setOnStatListener(new MediaPlayerContorllerModel.OnStatListener() {
                    @Override
                    public void onItemClick(MediaPlayer mediaPlayer, int i, String id) {
                        // The callback may carry another id; only events for this row's item
                        // update its views, and only while the holder still shows that item.
                        if (id.equals(model.getId() + "") && id.equals(boundId)) {
                            updateListenState(i);
                        }
                    }
                });
                playerModel.setplay(model.getAudiosrc());
                updateListenState(playerModel.getStat());
            } else {
                listenView.setText("点击播放");
                iconView.setImageURI(idleIconUri);
            }

        } else {
            listenLayout.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Codes other than 1, 2 and 3 leave the views as they are. Codes 1 and 2 set the idle image by
     * URI. Code 3 instead installs a new controller whose animation starts playing on its own.
     */
    private void updateListenState(int stat) {
        switch (stat) {
            case 1:
                listenView.setText("点击播放");
                iconView.setImageURI(idleIconUri);
                break;
            case 2:
                listenView.setText("正在加载");
                iconView.setImageURI(idleIconUri);
                break;
            case 3:
                listenView.setText("正在播放");
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(playingAnimUri).setAutoPlayAnimations(true).build();
                iconView.setController(controller);
                break;
        }
    }


}
