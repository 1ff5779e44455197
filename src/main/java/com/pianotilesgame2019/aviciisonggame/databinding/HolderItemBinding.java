/*
 * Binding for one song row: the constructor finds the title, best-score text and three star images
 * under the row's root, the same ids AppTest reads from the first list row.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pianotilesgame2019.aviciisonggame.R;

public class HolderItemBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView bestScore;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;

    public HolderItemBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        bestScore = root.findViewById(R.id.best_score);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
    }

}
