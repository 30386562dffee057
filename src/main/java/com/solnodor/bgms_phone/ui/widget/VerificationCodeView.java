/*
 * Builds six equal-width numeric EditText boxes in one row, each with its own watcher that knows
 * its index. Typing into a box moves focus forward and emptying one moves it back. Text longer
 * than one character is cut to its first character and the rest is set into the next box, which
 * repeats the step down the row. When the last box gets a character and the six boxes together
 * hold six characters, the listener receives the joined code.
 */
package com.solnodor.bgms_phone.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入框：一行 6 个单字符数字框，输入后焦点自动后移，填满最后一个框时回调
 */
public class VerificationCodeView extends LinearLayout {

    private static final int COUNT = 6;
    private final EditText[] mBoxes = new EditText[COUNT];
    private OnCodeFinishListener mListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            EditText box = new EditText(context);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setGravity(Gravity.CENTER);
            box.addTextChangedListener(new BoxWatcher(i));
            // Width 0 with weight 1 shares the row equally among the boxes, with a 4 dp margin on
            // each side.
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(margin, 0, margin, 0);
            addView(box, lp);
            mBoxes[i] = box;
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mListener = listener;
    }

    /**
     * 清空所有框，焦点回到第一个
     */
    public void reset() {
        for (EditText box : mBoxes) box.setText("");
        // This focus request runs after any focus moves the watchers made while the boxes were
        // cleared.
        mBoxes[0].requestFocus();
    }

    private String getContent() {
        StringBuilder sb = new StringBuilder();
        // An empty box adds nothing, so the length of the result shows how many boxes are filled.
        for (EditText box : mBoxes) sb.append(box.getText());
        return sb.toString();
    }

    private class BoxWatcher implements TextWatcher {
        private final int mIndex;
        /**
         * Set while this watcher deletes its own extra text, so the nested change event it causes
         * is ignored.
         */
        private boolean mTrimming;

        BoxWatcher(int index) {
            mIndex = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mTrimming) return;
            if (s.length() > 1) {
                // 每框一位，多出的字符(粘贴)顺延到后面的框
                String rest = s.subSequence(1, s.length()).toString();
                mTrimming = true;
                s.delete(1, s.length());
                mTrimming = false;
                // Extra characters in the last box are discarded; returning skips the focus step,
                // because the next box's watcher moves focus itself.
                if (mIndex < COUNT - 1) mBoxes[mIndex + 1].setText(rest);
                return;
            }
            if (s.length() == 1) {
                // Earlier boxes only pass focus on, and completion is checked only when the last
                // box gets its character.
                if (mIndex < COUNT - 1) {
                    mBoxes[mIndex + 1].requestFocus();
                } else {
                    String content = getContent();
                    // The length check rules out gaps: e.g. five filled boxes join to 5 characters
                    // and give no callback.
                    if (content.length() == COUNT && mListener != null) mListener.onComplete(content);
                }
            } else if (mIndex > 0) {
                // An emptied box hands focus to the one before it, while box 0 keeps focus.
                mBoxes[mIndex - 1].requestFocus(); // 删除后回退
            }
        }
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }
}
