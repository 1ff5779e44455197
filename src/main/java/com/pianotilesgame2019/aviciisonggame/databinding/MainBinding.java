/*
 * Binding for the main screen: the header, whose background AppTest expects to fade in as the list
 * scrolls, and the RecyclerView that lists one row per song.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.pianotilesgame2019.aviciisonggame.R;

public class MainBinding extends ViewDataBinding {

    public final View header;
    public final RecyclerView list;

    public MainBinding(View root) {
        super(root);
        header = root.findViewById(R.id.header);
        list = root.findViewById(R.id.list);
    }

}
