/*
 * An input bar for a video screen that inflates talk_botoom_video: a text field with a send
 * button, plus back, share and login icons. Icon taps go to ButtonClickListener with type 1, 2 or
 * 3. A send tap hands the current text to SendClickListener, then hides the keyboard and empties
 * the field. A TextWatcher saves the text before each change in inputAfterText and puts it back
 * when an insert of two or more chars contains an emoji. The host can show or remove the share and
 * login icons.
 */
package com.quatavio.forhx.hxcsfw.CustomerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quatavio.forhx.hxcsfw.R;
import com.quatavio.forhx.hxcsfw.tools.EmojiFilter;

public class TalkBottomViewForVideo extends LinearLayout implements View.OnClickListener {

    Button talk_bottom_fasong;
    View myView;
    ImageView talk_bottom_back, talk_bottom_fenxiang, talk_bottom_login;
    public EditText talk_bottom_edit;
    Context context;
    InputMethodManager imm;
    /**
     * Null until setOnButtonClickListener is called. Icon taps are dropped while it is null.
     */
    private ButtonClickListener onButtonClickListener = null;
    private SendClickListener onClickListenerText = null;
    /**
     * Snapshot taken in beforeTextChanged and used by onTextChanged to undo an emoji insert.
     */
    String inputAfterText;

    public TalkBottomViewForVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent, and added only after initview has bound all fields.
        myView = LayoutInflater.from(context).inflate(R.layout.talk_botoom_video, null);
        initview(myView);
        this.addView(myView);
        myView.setVisibility(VISIBLE);
    }

    private void initview(View talk_bootom) {
        imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        talk_bottom_fasong = (Button) talk_bootom.findViewById(R.id.talk_bottom_fasong);
        talk_bottom_fasong.setOnClickListener(this);
        talk_bottom_back = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_back);
        talk_bottom_back.setOnClickListener(this);
        talk_bottom_fenxiang = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_fenxiang);
        talk_bottom_fenxiang.setOnClickListener(this);
        talk_bottom_login = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_login);
        talk_bottom_login.setOnClickListener(this);
        talk_bottom_edit = (EditText) talk_bootom.findViewById(R.id.talk_bottom_edit);
        talk_bottom_edit.setOnClickListener(this);
        talk_bottom_edit.addTextChangedListener(new TextWatcher() {// 字符变化监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Saved before the change lands, so it holds the last accepted text.
                inputAfterText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //过滤表情
                if (count >= 2 && EmojiFilter.containsEmoji(s.subSequence(start, start + count).toString())) {
                    // Only changes that insert at least two chars reach this. Example: pasting 3
                    // chars at position 0 into an empty field checks s[0,3).
                    Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    // Restoring with setText reruns the watcher over the whole restored text. That
                    // pass also overwrites inputAfterText.
                    talk_bottom_edit.setText(inputAfterText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if ("".equals(s.toString())) {
                    } else {

                    }
                }

            }
        });

        talk_bottom_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
     */
    public void setFenxiangVisOrHide(boolean isshow) {
        if (isshow) {
            talk_bottom_fenxiang.setVisibility(VISIBLE);
        } else {
            talk_bottom_fenxiang.setVisibility(GONE);
        }
    }

    public String getInuptContent() {
        return talk_bottom_edit.getText().toString();
    }

    public void setInuptContent(String content) {
        talk_bottom_edit.setText(content);
    }

    /**
     * Only hides the keyboard. The text is left untouched.
     */
    public void setInputMethodGONE() {
        imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);  // 隐藏输入法
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The listener receives the text before it is cleared. The later setText("") is a
            // change with count 0, so the emoji check does not run on it.
            case R.id.talk_bottom_fasong:
                if (onClickListenerText != null)
                    onClickListenerText.onSendClick(view, getInuptContent());
                setInputMethodGONE();
                talk_bottom_edit.setText("");
                break;
            case R.id.talk_bottom_back:
                // Type codes are 1 for back, 2 for share and 3 for login, matching the icon ids in
                // this switch.
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClick(view, 1);
                break;
            case R.id.talk_bottom_fenxiang:
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClick(view, 2);
                break;
            case R.id.talk_bottom_login:
                if (onButtonClickListener != null)
                    onButtonClickListener.onButtonClick(view, 3);
                break;

        }

    }

    /**
     * The same GONE/VISIBLE switch as setFenxiangVisOrHide, applied to the login icon.
     */
    public void setLoginButton(boolean ishow) {
        if (ishow) {
            talk_bottom_login.setVisibility(VISIBLE);
        } else {
            talk_bottom_login.setVisibility(GONE);
        }
    }

    public void setOnButtonClickListener(ButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setOnClickListenerText(SendClickListener onClickListenerText) {
        this.onClickListenerText = onClickListenerText;
    }

    /**
     * type is 1 for back, 2 for share and 3 for login.
     */
    public interface ButtonClickListener {
        void onButtonClick(View view, int type);
    }

    public interface SendClickListener {
        /**
         * content is the field text at the moment send is tapped, before the field is cleared.
         */
        void onSendClick(View view, String content);
    }

}
