/*
 * Finds the finish dialog's views under the inflated root once, in the constructor: the result
 * title, the score and stored best, three star images and the replay, home and share buttons; each
 * field is null if the layout lacks its id.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pianotilesgame2019.aviciisonggame.R;

public class FinishDialogBinding extends ViewDataBinding {

    public final TextView title;
    public final TextView score;
    public final TextView bestScore;
    /**
     * AppTest counts a star as lit when its drawable comes from ic_star_fill.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final View replayButton;
    public final View homeButton;
    public final View shareButton;

    public FinishDialogBinding(View root) {
        super(root);
        title = root.findViewById(R.id.title);
        score = root.findViewById(R.id.score);
        bestScore = root.findViewById(R.id.best_score);
        star1 = root.findViewById(R.id.star1);
        star2 = root.findViewById(R.id.star2);
        star3 = root.findViewById(R.id.star3);
        replayButton = root.findViewById(R.id.replay_button);
        homeButton = root.findViewById(R.id.home_button);
        shareButton = root.findViewById(R.id.share_button);
    }

}
