/*
 * Plays one song as a round of tiles: reads the Music passed in the intent, hands it to the
 * TileView and reacts to the view's Listener callbacks. showPanel reloads the stored best score
 * and stars and slides the info panel up. onScoreUpdated refreshes the score and progress.
 * onGameOver animates a result word, then shows a reused finish dialog that awards stars, saves
 * records and offers replay, home or share. Activity pause, resume and destroy are passed on to
 * the TileView.
 */
package com.welveto.pianotilesgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.welveto.pianotilesgame.model.Music;
import com.welveto.pianotilesgame.support.BindingDialog;
import com.welveto.pianotilesgame.support.TileView;
import com.pianotilesgame2019.aviciisonggame.R;
import com.pianotilesgame2019.aviciisonggame.databinding.FinishDialogBinding;
import com.pianotilesgame2019.aviciisonggame.databinding.GameBinding;

public class GameActivity extends BaseActivity implements TileView.Listener {

    private GameBinding binding;
    /**
     * Reused for every score change: shrinks the text from 1.5x to normal size around its centre
     * over 500 ms.
     */
    private ScaleAnimation countAnimation;

    private Music music;

    private BindingDialog<FinishDialogBinding> finishDialog;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_game);

        countAnimation = new ScaleAnimation(1.5f, 1f, 1.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        countAnimation.setDuration(500);

        // The launching intent must carry a Music parcelable under "music", as MainActivity's play
        // button sends; setup below reads it straight away.
        music = getIntent().getParcelableExtra("music");

        binding.overlay.setVisibility(View.GONE);

        // The overlay starts hidden; resuming hides it again and lets the tile view continue.
        binding.resumeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                binding.overlay.setVisibility(View.GONE);
                binding.tileView.resume();
            }
        });

        binding.tileView.setup(
                music.resId, // song resource
                music.speed, // speed
                R.drawable.img_tile, // tile drawable
                GameActivity.this
        );

        HeyzapAds.start(AdConfig.publisherId, this);
        if (AdConfig.testMode)
            HeyzapAds.startTestActivity(this);
    }

    @Override
    public void showPanel() {
        // Reloaded from preferences each time the panel appears, so onGameOver's Math.max compares
        // against the records saved after the previous round.
        music.bestScore = App.getInt("best" + music.resId, 0);
        music.stars = App.getInt("stars" + music.resId, 0);

        binding.title.setText(music.title);
        binding.bestScore.setText(String.format("Best Score: %s", music.bestScore));

        // Undoes the previous round's result animation, which leaves the text scaled up by 2 and
        // fully transparent.
        binding.progress.setProgress(0);
        binding.resultText.setVisibility(View.INVISIBLE);
        binding.resultText.setScaleX(1f);
        binding.resultText.setScaleY(1f);
        binding.resultText.setAlpha(1f);

        // Puts the panel just below the root's bottom edge, then slides it up by its own height
        // over 500 ms so its bottom lines up with the root's bottom.
        binding.panel.setY(binding.getRoot().getBottom());
        binding.panel.animate().translationYBy(-binding.panel.getHeight()).setDuration(500).start();
    }

    @Override
    public void hidePanel() {
        // Mirrors showPanel: moves the panel back down by its own height over 500 ms.
        binding.panel.animate().translationYBy(binding.panel.getHeight()).setDuration(500).start();
    }

    @Override
    public void onScoreUpdated(final int score, final int progress) {
        binding.scoreText.setText(String.valueOf(score));
        binding.scoreText.startAnimation(countAnimation);

        binding.progress.setProgress(progress);
        binding.tileView.speedUp(0.5f, 9);
    }

    @Override
    public void onGameOver(final int score, final int progress, final boolean failed) {
        // Created once and reused; only the callback is replaced each round, so its closures see
        // this round's score, progress and failed flag.
        if (finishDialog == null) {
            finishDialog = BindingDialog.create(this, R.style.AppTheme, R.layout.dialog_finish);
        }

        finishDialog.setCallback(new BindingDialog.Callback<FinishDialogBinding>() {
            @Override
            public void onBind(final DialogInterface dialog, FinishDialogBinding binding) {
                binding.title.setText(music.title);
                binding.score.setText(String.valueOf(score));
                binding.bestScore.setText(String.format("Best Score: %s", Math.max(music.bestScore, score)));

                binding.star1.setImageResource(R.drawable.ic_star_border);
                binding.star2.setImageResource(R.drawable.ic_star_border);
                binding.star3.setImageResource(R.drawable.ic_star_border);

                // Stars by progress: above 5 gives 1, above 55 gives 2, and above 85 gives 3 only
                // if the round was not failed. For example, progress 90 with failed true fills two
                // stars and saves 2.
                int stars = 0;

                if(progress > 5) {
                    stars = 1;
                    binding.star1.setImageResource(R.drawable.ic_star_fill);
                }

                if(progress > 55) {
                    stars = 2;
                    binding.star2.setImageResource(R.drawable.ic_star_fill);
                }

                if(progress > 85 && !failed) {
                    stars = 3;
                    binding.star3.setImageResource(R.drawable.ic_star_fill);
                }

                // Only improvements are stored: each saved value is the larger of the record
                // loaded in showPanel and this round's result.
                App.putInt("stars" + music.resId, Math.max(music.stars, stars));
                App.putInt("best" + music.resId, Math.max(music.bestScore, score));

                binding.replayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The outer binding is named explicitly because the parameter binding here
                        // is the dialog's. The dialog is dismissed 50 ms after the restart is
                        // requested.
                        GameActivity.this.binding.tileView.restart();
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        }, 50);
                    }
                });

                binding.homeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling triggers onCancel below, which leaves through onBackPressed.
                        dialog.cancel();
                    }
                });

                binding.shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareApp();
                    }
                });

                // With AdConfig's starting values (counter 2, interval 1) the threshold already
                // holds, so an interstitial shows whenever one is available.
                AdConfig.adCounter++;
                if (AdConfig.adCounter >= AdConfig.adInterval && InterstitialAd.isAvailable()) {
                    InterstitialAd.display(GameActivity.this);
                }
            }

            @Override
            public void onCancel(DialogInterface dialog) {
                onBackPressed();
            }
        });

        // A failed round above 70 progress reads SO CLOSE!, any other failed round GAME OVER!, and
        // a finished round GOOD JOB!.
        binding.resultText.setText(
                failed ? progress > 70 ? "SO CLOSE!" : "GAME OVER!" : "GOOD JOB!");
        // Over 2.5 s the text grows by 2 on each axis and fades out. The listener makes it visible
        // at the start and opens the finish dialog only at the end.
        binding.resultText.animate()
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator _animation) {
                        binding.resultText.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator _animation) {
                        finishDialog.show();
                    }
                })
                .scaleXBy(2f)
                .scaleYBy(2f)
                .alpha(0)
                .setDuration(2500)
                .start();
    }

    @Override
    protected void onPause() {
        // The tile view is paused before the activity itself pauses; onResume resumes it only
        // after super has run.
        binding.tileView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.tileView.resume();
    }

    @Override
    protected void onDestroy() {
        // Tells the tile view to release before the activity is torn down, then asks the runtime
        // for a garbage collection.
        binding.tileView.release();
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

}
