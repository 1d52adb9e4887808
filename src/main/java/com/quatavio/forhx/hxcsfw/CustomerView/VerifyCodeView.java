/*
 * Number-only, single-line text field capped at six characters that reports after every edit
 * whether the code is complete. The text watcher added in the constructor calls inputComplete when
 * the length reaches six and invalidContent for any other length.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 短信验证码输入框：输满6位时回调 inputComplete，不足6位时回调 invalidContent
 */
public class VerifyCodeView extends EditText {

    private static final int CODE_LENGTH = 6;
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter stops input beyond six characters, so a length of exactly six is the
        // only case treated as complete.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setSingleLine(true);
        setHint("请输入6位验证码");
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no listener set, edits go unreported; a listener set later hears only edits
                // made after that.
                if (inputCompleteListener == null) {
                    return;
                }
                if (s.length() == CODE_LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    // Fires for every shorter length too, including an empty field, so deleting
                    // one digit from a complete code reports invalid at once.
                    inputCompleteListener.invalidContent();
                }
            }
        });
    }

    public String getEditContent() {
        return getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
