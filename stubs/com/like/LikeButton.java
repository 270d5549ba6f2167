// Stand-in for com.like.LikeButton (the "like" star widget), which no registry serves: a star that
// turns filled or empty on each click.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import creative.tech.secretdiary.R;

public class LikeButton extends ImageView {
    private boolean liked;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.like_off);
        // A listener, not performClick, so that callOnClick toggles the star too.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                liked = !liked;
                setImageResource(liked ? R.drawable.like_on : R.drawable.like_off);
            }
        });
    }

    public boolean isLiked() {
        return liked;
    }
}
