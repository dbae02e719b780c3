/*
 * Compound title bar whose content is inflated from view_title into this LinearLayout. Only the
 * title text can be changed from outside, and clicks on the two images go to a single listener
 * that can be set or replaced at any time.
 */
package com.tellara.lingqianzaixian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellara.lingqianzaixian.R;

/**
 * Title bar: a left image, the title text and a right image, whose clicks go to the listener.
 */
public class TitleView extends LinearLayout {

    private final TextView tvTitle;
    private OnTitleViewClickListener listener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches view_title's children directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_title, this);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.left_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still gets
                // clicks; with none set, clicks are ignored.
                if (listener != null) {
                    listener.onLeftImgOnClick(v);
                }
            }
        });
        findViewById(R.id.right_img).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightImgOnClick(v);
                }
            }
        });
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setOnTitleViewClickListener(OnTitleViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleViewClickListener {

        void onLeftImgOnClick(View leftImg);

        void onRightImgOnClick(View rightImg);
    }
}
