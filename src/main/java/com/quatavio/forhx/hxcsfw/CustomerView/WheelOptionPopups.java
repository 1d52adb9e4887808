/*
 * Static helpers that show a full-screen wheel picker over an Activity and report the chosen row
 * index. The two methods differ only in the list fed to the wheel. Each inflates the same layout,
 * wires confirm, cancel and tap-above-panel handling, and shows the popup centered over the
 * Activity's content. The callback receives the confirm view and the wheel's current index, which
 * indexes into the list passed in.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;
import com.lvfq.pickerview.lib.WheelView;
import com.quatavio.forhx.hxcsfw.Model.CSZXWayModel;
import com.quatavio.forhx.hxcsfw.Model.ZqdModel;
import com.quatavio.forhx.hxcsfw.R;

import java.util.ArrayList;

public class WheelOptionPopups {

    /**
     * context must be an Activity because showAtLocation below casts it. The listener is called
     * only on confirm, never on cancel or any other dismissal.
     */
    public static void showWayPicker(final Context context, final ArrayList<CSZXWayModel> wayList, final WheelSelectListener listener) {
        //创建popWindow
        final PopupWindow popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);

        TextView btnSubmit = (TextView) popView.findViewById(R.id.btnSubmit);
        //选项选择器
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wv_option);
        wheelView.setAdapter(new ArrayWheelAdapter(wayList));
        // Non-cyclic, so the wheel stops at the first and last entries instead of wrapping.
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);

        btnSubmit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Dismisses before reporting, so the listener runs with the popup already closed;
                // getCurrentItem is 0-based.
                popupWindow.dismiss();
                listener.onOptionSelected(v, (wheelView.getCurrentItem()));
            }
        });

        popView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Because the popup fills the screen, outside touches are detected by hand. A touch
        // released above the top of ll_container dismisses; for example, y 300 with the panel top
        // at 900 dismisses. Returning true consumes every touch on the root view.
        popView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popupHeight = v.findViewById(R.id.ll_container).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < popupHeight){
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });


        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // A non-null background lets back-key and outside-touch dismissal work on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // MATCH_PARENT in both directions covers the whole window, so the area above the panel
        // belongs to the popup and is handled by the touch listener.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Anchored on the first child of android.R.id.content, which supplies the window token;
        // CENTER with zero offsets places the full-size popup over it.
        popupWindow.showAtLocation(((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * Same flow as showWayPicker, but the wheel holds ZqdModel items and the reported index refers
     * to zqdList.
     */
    public static void showZqdPicker(final Context context, final ArrayList<ZqdModel> zqdList, final WheelSelectListener listener) {
        //创建popWindow
        final PopupWindow popupWindow = new PopupWindow();
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);

        TextView btnSubmit = (TextView) popView.findViewById(R.id.btnSubmit);
        //选项选择器
        final WheelView wheelView = (WheelView) popView.findViewById(R.id.wv_option);
        wheelView.setAdapter(new ArrayWheelAdapter(zqdList));
        wheelView.setCyclic(false);
        wheelView.setTextSize(16);

        btnSubmit.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                listener.onOptionSelected(v, (wheelView.getCurrentItem()));
            }
        });

        popView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popView.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int popupHeight = v.findViewById(R.id.ll_container).getTop();
                int y = (int) event.getY();
                if(event.getAction() == MotionEvent.ACTION_UP){
                    if(y < popupHeight){
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        popupWindow.setContentView(popView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(((ViewGroup)((Activity)context).findViewById(android.R.id.content)).getChildAt(0), Gravity.CENTER, 0, 0);
    }

    /**
     * Called once per confirm, with the confirm button view and the selected 0-based index.
     */
    public interface WheelSelectListener {
        public void onOptionSelected(View view, int position);
    }
}
