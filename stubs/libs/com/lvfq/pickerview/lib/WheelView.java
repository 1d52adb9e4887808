// Stand-in for the unserved library pickerview (com.lvfq.pickerview): only the members this app calls.
package com.lvfq.pickerview.lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lvfq.pickerview.adapter.ArrayWheelAdapter;

/**
 * A scrolling vertical list of the adapter's items. Tapping an item picks it and highlights it;
 * the first item is picked until another is tapped.
 */
public class WheelView extends ScrollView {

    private static final int COLOR_PICKED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFAAAAAA;

    private LinearLayout list;
    private int currentItem;
    private float textSize = 16;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        list.removeAllViews();
        currentItem = 0;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(adapter.getItemText(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentItem = index;
                    showPicked();
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        showPicked();
    }

    /** A tapped list has no wheel to wrap around, so this changes nothing. */
    public void setCyclic(boolean cyclic) {
    }

    /** Text size of the items, in sp. */
    public void setTextSize(int size) {
        textSize = size;
        for (int i = 0; i < list.getChildCount(); i++) {
            ((TextView) list.getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    private void showPicked() {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView item = (TextView) list.getChildAt(i);
            boolean picked = i == currentItem;
            item.setSelected(picked);
            item.setTextColor(picked ? COLOR_PICKED : COLOR_NORMAL);
            item.setBackgroundColor(picked ? 0x11000000 : Color.TRANSPARENT);
        }
    }
}
