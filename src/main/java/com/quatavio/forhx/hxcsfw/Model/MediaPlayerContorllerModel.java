/*
 * Wraps one MediaPlayer and toggles playback for one item id at a time, reporting changes to an
 * optional OnStatListener as state 1 (paused or stopped), 2 (preparing) or 3 (playing). Callers
 * call setId first, which stores the id and arms the next setplay; setplay then pauses or resumes
 * when that id matches the one last prepared, or resets the player and prepares the new source
 * asynchronously. playid, oldid, preparing and stat are shared by these calls and the player
 * callbacks, and setPlayerReset returns all of them to idle.
 */
package com.quatavio.forhx.hxcsfw.Model;

import android.media.MediaPlayer;

import java.io.IOException;

public class MediaPlayerContorllerModel {

    OnStatListener onstartListener = null;
    private String playid = "0";
    private String oldid = "0";
    boolean isfromuser = false;
    /**
     * In setplay, stat changes only inside the listener checks, so with no listener set it keeps
     * its last value; setPlayerReset sets it unconditionally.
     */
    private int stat = 1;

    MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean preparing = false;

    public void setplay(String fileid) {
        if (isfromuser) {
            // Example: setId("5") then setplay(url) with oldid "0" prepares url and sets oldid to
            // "5"; another setId("5") and setplay pauses, and a third resumes.
            if (playid.equals(oldid)) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    if (onstartListener != null) {
                        onstartListener.onItemClick(mediaPlayer, 1, playid);
                        setStat(1);
                    }
                } else if (!preparing) {
                    mediaPlayer.start();
                    if (onstartListener != null) {
                        onstartListener.onItemClick(mediaPlayer, 3, playid);
                        setStat(3);
                    }
                }
            } else {
                // reset returns the player to its idle state so setDataSource can accept the new
                // source.
                mediaPlayer.reset();
                try {
                    mediaPlayer.setDataSource(fileid);
                    mediaPlayer.prepareAsync();
                    preparing = true;
                    oldid = playid;
                    if (onstartListener != null) {
                        onstartListener.onItemClick(mediaPlayer, 2, playid);
                        setStat(2);
                    }
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            preparing = false;
                            mp.start();
                            if (onstartListener != null) {
                                onstartListener.onItemClick(mediaPlayer, 3, playid);
                                setStat(3);
                            }
                        }
                    });
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Clearing oldid makes the next setplay for the same id take the full
                            // reset-and-prepare path rather than the pause/resume toggle.
                            oldid = "0";
                            if (onstartListener != null) {
                                onstartListener.onItemClick(mediaPlayer, 1, playid);
                                setStat(1);
                            }
                        }
                    });
                } catch (IOException e) {
                    // On failure oldid is cleared and the listener gets state 1. isfromuser
                    // is still cleared below.
                    e.printStackTrace();
                    oldid = "0";
                    if (onstartListener != null) {
                        onstartListener.onItemClick(mediaPlayer, 1, playid);
                        setStat(1);
                    }
                }
            }
            // Disarms setplay so repeated calls without a new setId do nothing.
            isfromuser = false;
        }
    }
    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setId(String id){
        playid = id;
        isfromuser = true;
    }
    public String getId(){
        return  playid;
    }
    public void setPlayerReset(){
        mediaPlayer.reset();
        playid = "0";
        oldid = "0";
        if (onstartListener != null) {
            onstartListener.onItemClick(mediaPlayer, 1, playid);
        }
        setStat(1);
        isfromuser=false;
    }
    public void setOnStatListener(OnStatListener listener) {
        onstartListener = listener;
    }
    public interface OnStatListener {
        public void onItemClick(MediaPlayer mp, int state,String id);
    }

}
