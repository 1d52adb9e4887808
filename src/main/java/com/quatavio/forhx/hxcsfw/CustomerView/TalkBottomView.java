/*
 * A chat input bar that inflates the talk_botoom layout and adds it as its only child. Typing
 * swaps the add icon for the send button, and an empty field swaps them back. The add icon toggles
 * an attachment panel whose photo and camera entries report through AttachClickListener with type
 * 0 or 1. A TextWatcher saves the text before every change in inputAfterText and restores it when
 * an insert of two or more chars contains an emoji. The send button restores the add icon and
 * calls SendClickListener, leaving the text in the field.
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

public class TalkBottomView extends LinearLayout implements View.OnClickListener {

    Button talk_bottom_fasong;
    View myView;
    ImageView talk_bottom_voice, talk_bottom_smail, talk_bottom_add;
    LinearLayout talk_bottom_photo, talk_bottom_camera, talk_bottom_addlinner;
    public EditText talk_bottom_edit;
    Context context;
    InputMethodManager imm;
    /**
     * Null until setOnClickListenerCamera is called. Photo and camera taps are ignored while it is
     * null.
     */
    private AttachClickListener onClickListenerCamera = null;
    private SendClickListener onClickListenerText = null;
    /**
     * Written by beforeTextChanged before each change and read back by onTextChanged to undo an
     * emoji insert.
     */
    String inputAfterText;

    public TalkBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflated without a parent. initview binds every field before addView attaches the
        // result.
        myView = LayoutInflater.from(context).inflate(R.layout.talk_botoom, null);
        initview(myView);
        this.addView(myView);
        myView.setVisibility(VISIBLE);
    }

    private void initview(View talk_bootom) {
        // Kept for hiding the soft keyboard in onClick and setInputMethodGONE.
        imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        talk_bottom_fasong = (Button) talk_bootom.findViewById(R.id.talk_bottom_fasong);
        talk_bottom_fasong.setOnClickListener(this);
        talk_bottom_voice = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_voice);
        talk_bottom_voice.setOnClickListener(this);
        talk_bottom_smail = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_smail);
        talk_bottom_smail.setOnClickListener(this);
        talk_bottom_add = (ImageView) talk_bootom.findViewById(R.id.talk_bottom_add);
        talk_bottom_add.setOnClickListener(this);
        talk_bottom_photo = (LinearLayout) talk_bootom.findViewById(R.id.talk_bottom_photo);
        talk_bottom_photo.setOnClickListener(this);
        talk_bottom_camera = (LinearLayout) talk_bootom.findViewById(R.id.talk_bottom_camera);
        talk_bottom_camera.setOnClickListener(this);
        talk_bottom_addlinner = (LinearLayout) talk_bootom.findViewById(R.id.talk_bottom_addlinner);
        talk_bottom_edit = (EditText) talk_bootom.findViewById(R.id.talk_bottom_edit);
        talk_bottom_edit.setOnClickListener(this);
        talk_bottom_edit.addTextChangedListener(new TextWatcher() {// 字符变化监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Runs for every change, deletions included, so the send button shows while the
                // user edits. afterTextChanged switches back once the field is empty.
                talk_bottom_add.setVisibility(GONE);
                talk_bottom_addlinner.setVisibility(GONE);
                talk_bottom_fasong.setVisibility(VISIBLE);

                // Captured before the change is applied, so it holds the last text that passed the
                // filter.
                inputAfterText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //过滤表情
                if (count >= 2 && EmojiFilter.containsEmoji(s.subSequence(start, start + count).toString())) {
                    // Only changes that insert two or more chars are checked, so a single typed
                    // char never is. Example: inserting 2 chars at position 5 checks s[5,7).
                    Toast.makeText(context, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                    // setText fires this watcher again with the whole restored text as one insert
                    // at position 0. In that pass, beforeTextChanged first overwrites
                    // inputAfterText with the rejected text, and the restored text is checked once
                    // more.
                    talk_bottom_edit.setText(inputAfterText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the edit leaves the field empty, the bar returns to its add-icon state.
                if (s == null || "".equals(s.toString())) {
                    talk_bottom_fasong.setVisibility(GONE);
                    talk_bottom_add.setVisibility(VISIBLE);
                }
            }
        });

        // Any focus change, gained or lost, closes the attachment panel.
        talk_bottom_edit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                talk_bottom_addlinner.setVisibility(GONE);
            }
        });


    }

    /**
     * Returns the raw field text, untrimmed. Returns an empty string when the field is empty.
     */
    public String getInuptContent() {
        return talk_bottom_edit.getText().toString();
    }
    public void setInuptContent(String content) {
        talk_bottom_edit.setText(content);
    }

    /**
     * Hides the keyboard using this bar's window token and also closes the attachment panel.
     */
    public void setInputMethodGONE() {
        imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);  // 隐藏输入法
        talk_bottom_addlinner.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.talk_bottom_add:
                // Hides the keyboard first, then toggles the attachment panel.
                imm.hideSoftInputFromWindow(myView.getWindowToken(), 0);  // 隐藏输入法
                setAddlinnerVisibility();
                break;
            case R.id.talk_bottom_photo:
                if (onClickListenerCamera != null) {
                    // The photo entry reports type 0. The camera entry below reports type 1.
                    onClickListenerCamera.onAttachClick(view, 0);
                }
                break;
            case R.id.talk_bottom_camera:
                if (onClickListenerCamera != null) {
                    onClickListenerCamera.onAttachClick(view, 1);
                }
                break;
            case R.id.talk_bottom_fasong:
                // The add icon returns before the listener runs. The text stays in the field, so
                // the listener can read it with getInuptContent and clear it with setInuptContent.
                talk_bottom_add.setVisibility(VISIBLE);
                talk_bottom_fasong.setVisibility(GONE);
                if (onClickListenerText != null)
                    onClickListenerText.onSendClick(view);
                break;
            case R.id.talk_bottom_edit:

                // Tapping the field closes the attachment panel.
                talk_bottom_addlinner.setVisibility(GONE);
                break;
        }

    }

    /**
     * Each setter replaces any earlier listener. Passing null turns those callbacks off.
     */
    public void setOnClickListenerCamera(AttachClickListener onClickListenerCamera) {
        this.onClickListenerCamera = onClickListenerCamera;
    }
    public void setOnClickListenerText(SendClickListener onClickListenerText) {
        this.onClickListenerText = onClickListenerText;
    }

    /**
     * type is 0 for the photo entry and 1 for the camera entry.
     */
    public interface AttachClickListener {
        void onAttachClick(View view, int type);
    }
    public interface SendClickListener {
        void onSendClick(View view);
    }

    /**
     * Set only by setAddlinnerVisibility. Other paths that hide the panel leave it unchanged.
     */
    boolean isVisible = false;

    /**
     * Toggles by the panel's current visibility: VISIBLE becomes GONE, and anything else becomes
     * VISIBLE.
     */
    private void setAddlinnerVisibility() {
        if (talk_bottom_addlinner.getVisibility() == VISIBLE) {
            talk_bottom_addlinner.setVisibility(GONE);
            isVisible = false;
        } else {

            talk_bottom_addlinner.setVisibility(VISIBLE);
            isVisible = true;
        }
    }

}
