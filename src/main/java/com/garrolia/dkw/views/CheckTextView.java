/*
 * A text view that flips a checked flag on each click and redraws itself. Its colours are chosen
 * at draw time: a red background and text when checked, grey background and dark text otherwise.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.garrolia.dkw.R;

/**
 * 贷款超市-里面的类型textview
 */
public class CheckTextView  extends AppCompatTextView implements View.OnClickListener {
    /**
     * Starts unchecked; only a click flips it, and the state is readable via isChecked.
     */
    private boolean checked = false;

    public CheckTextView(Context context) {
        this(context, null);
    }

    public CheckTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view registers itself as its own click listener, so a listener set later by a caller
        // replaces the toggling.
        setOnClickListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Styling is applied in onDraw, before super draws the text, so every redraw follows the
        // current flag.
        if (checked){
            setBackgroundResource(R.drawable.shape_6px_f81c1c);
            setTextColor(getResources().getColor(R.color.color_f81c1c));
        } else {
            setBackgroundResource(R.drawable.shape_6px_d8d8d8);
            setTextColor(getResources().getColor(R.color.color_323232));
        }
        super.onDraw(canvas);
    }

    public boolean isChecked(){
        return checked;
    }

    @Override
    public void onClick(View v) {
        // Each click inverts the flag, and invalidate then reruns onDraw to restyle.
        if (checked) {
            checked = false;
        } else {
            checked = true;
        }

        invalidate(); //重绘
    }
}
