/*
 * Mutable holder for one boolean flag, unread, which defaults to false until set.
 */
package com.quatavio.forhx.hxcsfw.Model;

public class MsgNewModel {
    private boolean unread;

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean getUnread() {
        return unread;
    }
}
