/*
 * Caps the text length of one EditText: when an edit makes the text longer than maxLength, it cuts
 * the text back to the first maxLength characters. It then restores the cursor as close to its old
 * place as the shorter text allows and shows a short toast naming the limit.
 */
package com.quatavio.forhx.hxcsfw.tools;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class MaxLengthWatcher implements TextWatcher {

	private int maxLength = 0;
	private EditText editText = null;
	private Context context;

	public MaxLengthWatcher(Context mContext, int maxLen, EditText v) {
		maxLength = maxLen;
		editText = v;
		context = mContext;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Editable editable = editText.getText();
		int len = editable.length();

		if (len > maxLength) {
			int selEndIndex = Selection.getSelectionEnd(editable);
			String str = editable.toString();
			// 截取新字符串
			String newStr = str.substring(0, maxLength);
			// setText fires onTextChanged again, but the text now fits, so that nested call does
			// nothing. For example, with a limit of 5, pasting up to 8 characters with the cursor
			// at 8 leaves 5 characters and moves the cursor to 5.
			editText.setText(newStr);
			editable = editText.getText();

			// 新字符串的长度
			int newLen = editable.length();
			// 旧光标位置超过字符串长度
			if (selEndIndex > newLen) {
				selEndIndex = editable.length();
			}
			// 设置新光标所在的位置
			Selection.setSelection(editable, selEndIndex);
			Toast.makeText(context, "最多输入" + maxLength + "个字符",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
