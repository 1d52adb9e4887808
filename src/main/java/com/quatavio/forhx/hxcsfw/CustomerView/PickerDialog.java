/*
 * Static front over WheelOptionPopups: each method opens one of its wheel pickers for a list of
 * CSZXWayModel or ZqdModel entries and forwards the chosen view and position to the caller's
 * OnPickListener.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.view.View;

import com.quatavio.forhx.hxcsfw.Model.CSZXWayModel;
import com.quatavio.forhx.hxcsfw.Model.ZqdModel;

import java.util.ArrayList;

/**
 * 取票方式、取票点选择，由 WheelOptionPopups 弹出
 */
public class PickerDialog {

    public static void showWayPicker(Activity activity, ArrayList<CSZXWayModel> wayList, final OnPickListener listener) {
        WheelOptionPopups.showWayPicker(activity, wayList, new WheelOptionPopups.WheelSelectListener() {
            @Override
            public void onOptionSelected(View view, int position) {
                // listener is dereferenced only when a choice is made, so a null listener fails at
                // that moment rather than when the picker opens.
                listener.onSelected(view, position);
            }
        });
    }

    public static void showZqdPicker(Activity activity, ArrayList<ZqdModel> zqdList, final OnPickListener listener) {
        WheelOptionPopups.showZqdPicker(activity, zqdList, new WheelOptionPopups.WheelSelectListener() {
            @Override
            public void onOptionSelected(View view, int position) {
                listener.onSelected(view, position);
            }
        });
    }

    public interface OnPickListener {
        void onSelected(View view, int index);
    }
}
