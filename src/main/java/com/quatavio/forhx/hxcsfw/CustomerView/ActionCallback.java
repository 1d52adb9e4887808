/*
 * Callback type with a single method, onConfirm, that takes no arguments and returns nothing.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

public interface ActionCallback {
    public void onConfirm();
}
