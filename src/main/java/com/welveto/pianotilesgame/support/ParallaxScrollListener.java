/*
 * The offset starts at zero and only sums dy, so it tracks the list only if added before the list
 * first moves; subclasses may override onOffsetChanged.
 */
package com.welveto.pianotilesgame.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds up a list's vertical scroll into an offset; with parallax on, the view moves up by half of
 * it.
 */
public class ParallaxScrollListener extends RecyclerView.OnScrollListener {

    private final View view;
    private final boolean parallax;
    private float offset;

    public ParallaxScrollListener(View view, boolean parallax) {
        this.view = view;
        this.parallax = parallax;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        offset += dy;
        onOffsetChanged(offset);
    }

    public void onOffsetChanged(float offset) {
        // Two scrolls of 128 px give offset 256 and a translation of -128.
        if (parallax) view.setTranslationY(-offset / 2);
    }

}
