package com.galdarix.ubot.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The music label cloud: the labels as tags on wrapping lines (see LineBreakLayout); a tap reports the tag's index.
 */
public class TagCloudView extends LineBreakLayout {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<String> tags) {
        setLables(tags);
    }

    public void setOnTagClickListener(final OnTagClickListener listener) {
        setItemClick(listener == null ? null : new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                listener.onTagClick(position);
            }
        });
    }
}
