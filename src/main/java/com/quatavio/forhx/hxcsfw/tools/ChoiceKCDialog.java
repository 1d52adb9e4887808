/*
 * Shows a dialog with a cancel row and one of two actions, adding a course to a list or buying it
 * directly, and passes the chosen action to a registered listener. The constructor flag decides
 * which action row stays visible: true keeps add-to-list and false keeps buy.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;

import com.quatavio.forhx.hxcsfw.R;

/*
 * 自定义 简单的dialog
 */
public class ChoiceKCDialog extends Dialog {
    /**
     * Read when a row is clicked, so it can be set after construction; while null, the action rows
     * only dismiss.
     */
    private KCDialogClickListener onDialogClickListener = null;
    LinearLayout liner_addtolist,liner_buy,liner_quxiao;
    View view_addtolist,view_buy;
    boolean havechoice;
    public interface KCDialogClickListener {
        void onAddToList(View view);//添加到列表
        void onBuy(View view);//直接购买
    }

    public ChoiceKCDialog(Context context, boolean havechoice) {
        super(context);
        // Color 0 is fully transparent, replacing the dialog's default window background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.choicekcdialog);
        setCanceledOnTouchOutside(false); // 设置点击Dialog外部不消失

        this.havechoice = havechoice;
        // Must come after setContentView, since the lookups search the content that was just set.
        initview();
    }

    private void initview( ) {
        liner_addtolist = (LinearLayout) findViewById(R.id.liner_addtolist);
        view_addtolist = findViewById(R.id.view_addtolist);
        liner_addtolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss; a null listener skips it and the row just
                // closes the dialog.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onAddToList(v);
                }
                dismiss();
            }
        });
        liner_buy = (LinearLayout) findViewById(R.id.liner_buy);
        view_buy = findViewById(R.id.view_buy);
        liner_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.onBuy(v);
                }
                dismiss();
            }
        });

        liner_quxiao = (LinearLayout) findViewById(R.id.liner_quxiao);
        liner_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each hidden row's divider view is hidden with it, so no separator is left between the
        // remaining rows.
        if (havechoice){
            //有选择课程，隐藏直接购买
            liner_buy.setVisibility(View.GONE);
            view_buy.setVisibility(View.GONE);
        }else {
            //无课程，隐藏添加到待选课程
            liner_addtolist.setVisibility(View.GONE);
            view_addtolist.setVisibility(View.GONE);
        }
    }

    public void setOnDialogClickListener(KCDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }
}
