/*
 * EditText that shows a clear icon as its right compound drawable only while it has focus and
 * holds text, and empties the text when the icon is tapped. It registers itself as its own touch
 * listener, focus listener and text watcher. Listeners that callers pass to the overridden setters
 * are therefore stored and called from these handlers instead of replacing them.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.garrolia.dkw.R;

public class ClearAbleEditText extends EditText implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    /**
     * Taken from the right drawable set in XML, or the delete drawable if there is none; it is
     * kept even while hidden.
     */
    private Drawable clearIcon;
    private OnTouchListener touchListener;
    private OnFocusChangeListener focusListener;

    /**
     * This listener is called after a tap on the icon has cleared the text.
     */
    public void setListener(ClearListener listener) {
        this.listener = listener;
    }

    private ClearListener listener;

    public ClearAbleEditText(Context context) {
        super(context);
        initView();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearAbleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        focusListener = l;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The icon's hit zone is x beyond the width minus the right padding minus the icon width,
        // e.g. 600 - 20 - 48 = 532. Every touch there is consumed, so the caller's listener and
        // EditText's own handling never see it. Only ACTION_UP clears the text.
        if (getCompoundDrawables()[2] != null) {
            boolean tap = event.getX() > getWidth()
                    - getPaddingRight() - clearIcon.getIntrinsicWidth();
            if (tap) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.setText("");
                    if (listener != null) {
                        listener.onClear();
                    }
                }
                return true;
            }
        }
        // Other touches go to the caller's listener if one is set; returning false lets EditText
        // handle them normally.
        return touchListener == null ? false : touchListener.onTouch(v, event);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Focus gain shows the icon only for non-empty text and focus loss always hides it;
            // the caller's listener runs afterwards.
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * This public method also overrides TextView's protected onTextChanged, so it can run both as
     * a watcher and from the view itself; the visibility it sets is the same either way. An
     * unfocused field keeps the icon hidden.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(s));
        }
        super.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void initView() {
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete);
        }
        // setCompoundDrawables uses the drawable's existing bounds, so without this the icon would
        // have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registers through super, because the overridden setters would only store the listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Swaps only the right drawable and keeps the left, top and bottom ones.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public interface ClearListener {
        void onClear();
    }
}
