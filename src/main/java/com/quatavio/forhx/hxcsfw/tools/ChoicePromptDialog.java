/*
 * Shows a confirm and cancel message dialog that does not close on outside taps. OK calls the
 * registered listener and then closes; cancel only closes and calls nothing.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.quatavio.forhx.hxcsfw.R;

/*
 * 自定义 简单的dialog,确认和取消
 */
public class ChoicePromptDialog extends Dialog {
    private PromptDialogClickListener onDialogClickListener = null;
    TextView cencel_txt, ok_txt, content_txt;

    /**
     * The only callback is for OK; a cancel produces no call at all.
     */
    public interface PromptDialogClickListener {
        void onOk(View view);
    }

    public ChoicePromptDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.choicefewdialog);
        setCanceledOnTouchOutside(false); // 设置点击Dialog外部不消失

        initview();
    }

    private void initview() {
        content_txt = (TextView) findViewById(R.id.content_txt);
        cencel_txt = (TextView) findViewById(R.id.cencel_txt);
        ok_txt = (TextView) findViewById(R.id.ok_txt);
        ok_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the default, OK behaves just like cancel.
                if (onDialogClickListener != null) {
                    onDialogClickListener.onOk(v);
                }
                dismiss();
            }
        });
        cencel_txt = (TextView) findViewById(R.id.cencel_txt);
        cencel_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnDialogClickListener(PromptDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Works any time after construction because initview has already looked up content_txt; a
     * missing view is skipped rather than failing.
     */
    public void setMessage(String msg) {
        if (content_txt != null) {
            content_txt.setText(msg);
        }
    }
}
