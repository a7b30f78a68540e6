/*
 * Extends EditText with a text watcher, added by every constructor, that undoes multi-character
 * insertions containing flagged characters and cuts text longer than an optional maximum, showing
 * a toast each time. beforeTextChanged saves the prior text, onTextChanged inspects the inserted
 * span, and the resetText flag lets the watcher ignore the change raised by its own restoring
 * setText.
 */
package com.galtalin.apps.views;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.Toast;

import com.galtalin.apps.Strings;

public class ContainsEmojiEditText extends EditText {

    /**
     * Set just before the watcher's own restoring setText; the nested callbacks see it, skip the
     * snapshot and clear it.
     */
    boolean resetText;
    int cursorPos;
    /**
     * Length limit; zero or less, including this default, turns truncation off.
     */
    int maxLen = -1;
    String inputAfterText;
    Context mContext;

	public ContainsEmojiEditText(Context context) {
		super(context);
		mContext = context;
		initEditText();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initEditText();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initEditText();
	}

	/**
	 * 检测是否有emoji字符
	 * 
	 * @param source
	 *            要检测的字符串
	 * @return 一旦含有就返回true
	 */
	public static boolean containsEmoji(String source) {
		// Scans 16-bit chars, not code points; U+1F600 is stored as the surrogate pair D83D DE00,
		// and D83D lies outside every accepted range, so the string is reported.
		int len = source.length();
		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);
			if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否是普通字符(非Emoji)
	 * 
	 * @param codePoint
	 *            比较的单个字符
	 * @return 普通字符返回true,Emoji返回false
	 */
	@SuppressWarnings("unused")
	private static boolean isEmojiCharacter(char codePoint) {
		// True for NUL, tab, LF, CR and chars in 0x20–0xD7FF or 0xE000–0xFFFD; other control
		// chars, surrogate halves and 0xFFFE/0xFFFF give false.
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * initEditText
	 */
	private void initEditText() {

		/**
		 * editText change
		 */
		this.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if (!resetText) {
					cursorPos = ContainsEmojiEditText.this.getSelectionEnd();
					inputAfterText = s.toString();
				}
			}

			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				if (!resetText) {
					
					// Replacements and deletions return here, skipping both the emoji check and
					// the length limit.
					if (before != 0) {
						return;
					}
						
					// Single-char input is not checked; a typed emoji arrives as a two-char
					// surrogate pair.
					if (count >= 2) {
						
						// Sliced from the position where the new chars were inserted.
						CharSequence input = s.subSequence(start, start + count);
						if (containsEmoji(input.toString())) {
							resetText = true;
							
							Toast.makeText(mContext, Strings.input_valid, Toast.LENGTH_SHORT).show();
							
							ContainsEmojiEditText.this.setText(inputAfterText);
							
							CharSequence text = ContainsEmojiEditText.this.getText();
							if (text instanceof Spannable) {
								Spannable spanText = (Spannable) text;
								Selection.setSelection(spanText, text.length());
							}
						}
					}
				
				} else {
					resetText = false;
				}
				
				Editable editable = getEditableText();
				int len = editable.length();
				if (maxLen > 0 && len > maxLen) {
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					//截取新字符串
					String newStr = str.substring(0, maxLen);
	
					// Keeps the first maxLen chars; e.g. maxLen 5 and pasting "xy" after "hello"
					// gives "hello", with the cursor clamped from 7 to 5.
					ContainsEmojiEditText.this.setText(newStr);
					editable = getEditableText();
	
					//新字符串的长度
					int newLen = editable.length();
					
					//旧光标位置超过字符串长度
					if (selEndIndex > newLen) { 
						selEndIndex = editable.length();
					}
					
					//设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);
					
					String notify = mContext.getString(Strings.input_max_len, maxLen);
					Toast.makeText(mContext, notify, Toast.LENGTH_SHORT).show();
				}
			}

			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	public void setMaxlen(int maxlen) {
		maxLen = maxlen;
	}
	
	/**
	 * Goes through the watcher, so on an empty field the text is checked and truncated like an
	 * insertion.
	 */
	public void mySetText(CharSequence s) {
		this.setText(s);
	}
}
