/*
 * Finds the game screen's views under the inflated root once, in the constructor: the TileView
 * that runs the round, a progress bar, the score and result texts, a panel with title and best
 * score, and an overlay with a resume button.
 */
package com.pianotilesgame2019.aviciisonggame.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pianotilesgame2019.aviciisonggame.R;
import com.welveto.pianotilesgame.support.TileView;

public class GameBinding extends ViewDataBinding {

    /**
     * tile_view must inflate as this TileView class, or the generic findViewById cast throws
     * ClassCastException.
     */
    public final TileView tileView;
    public final ProgressBar progress;
    public final TextView scoreText;
    public final TextView resultText;
    public final View panel;
    public final TextView title;
    public final TextView bestScore;
    public final View overlay;
    public final View resumeButton;

    public GameBinding(View root) {
        super(root);
        tileView = root.findViewById(R.id.tile_view);
        progress = root.findViewById(R.id.progress);
        scoreText = root.findViewById(R.id.score_text);
        resultText = root.findViewById(R.id.result_text);
        panel = root.findViewById(R.id.panel);
        title = root.findViewById(R.id.title);
        bestScore = root.findViewById(R.id.best_score);
        overlay = root.findViewById(R.id.overlay);
        resumeButton = root.findViewById(R.id.resume_button);
    }

}
