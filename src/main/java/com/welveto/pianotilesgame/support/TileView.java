/*
 * Runs a round in a fixed cycle: setup loads the notes and listener, the first sizing posts
 * restart, which resets the state and shows the panel, the first right tap hides it and starts the
 * frame loop, and finish stops it and reports once. The frame Runnable re-posts itself each
 * FRAME_MILLIS, so pause and resume only remove or re-post it; running marks a round under way and
 * over blocks taps until restart.
 */
package com.welveto.pianotilesgame.support;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The game: one tile a note of the song, in lane note % 4, rows a quarter of the view high. The
 * first tile waits in the bottom row; tapping it sets the tiles falling.
 */
public class TileView extends View {

    public interface Listener {
        void showPanel();
        void hidePanel();
        void onScoreUpdated(int score, int progress);
        void onGameOver(int score, int progress, boolean failed);
    }

    private static final int FRAME_MILLIS = 16, SAMPLE_RATE = 22050;

    private final List<Integer> notes = new ArrayList<>();
    private Drawable tile;
    private Listener listener;
    private AudioTrack track;

    private float setupSpeed, speed;
    // How far the tiles have fallen, in pixels.
    private float scroll;
    // The lowest untapped tile, which is also the score.
    private int next;
    private boolean running, over;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // Scaled by density so tiles fall at the same dp rate on any screen: speed 5 at
            // density 2 adds 10 px a frame.
            scroll += speed * getResources().getDisplayMetrics().density;
            if (top(next) >= getHeight()) finish(true);
            else postDelayed(this, FRAME_MILLIS);
            invalidate();
        }
    };

    public TileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before the first sizing, whose posted restart calls the listener; notes is not
     * cleared, so a second call appends another song.
     */
    public void setup(int songResId, float speed, int tileDrawable, Listener listener) {
        Scanner scanner = new Scanner(getResources().openRawResource(songResId));
        while (scanner.hasNextInt()) notes.add(scanner.nextInt());
        scanner.close();
        setupSpeed = speed;
        tile = getContext().getDrawable(tileDrawable);
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so that the panel is laid out too when showPanel runs.
        if (oldh == 0) post(new Runnable() {
            @Override
            public void run() {
                restart();
            }
        });
    }

    public void speedUp(float step, float max) {
        speed = Math.min(speed + step, max);
    }

    public void pause() {
        removeCallbacks(frame);
    }

    public void resume() {
        // Removing first keeps a single frame chain; two posts would make the tiles fall twice as
        // fast.
        pause();
        if (running) postDelayed(frame, FRAME_MILLIS);
    }

    public void restart() {
        pause();
        speed = setupSpeed;
        scroll = 0;
        next = 0;
        running = false;
        over = false;
        invalidate();
        listener.showPanel();
    }

    public void release() {
        pause();
        if (track != null) track.release();
        track = null;
    }

    // The top edge of tile i: tile 0 starts in the bottom row, each next one a row higher.
    private float top(int i) {
        // With height 800 and scroll 0, tile 0's top is 600 and tile 1's is 400; scroll moves
        // every tile down alike.
        return getHeight() - (i + 1) * getHeight() / 4f + scroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at next, so tapped tiles vanish, and stops at the first tile wholly above the
        // view, as each later tile sits higher.
        for (int i = next; i < notes.size() && top(i) + getHeight() / 4f > 0; i++) {
            int lane = notes.get(i) % 4;
            tile.setBounds(lane * getWidth() / 4, (int) top(i), (lane + 1) * getWidth() / 4, (int) (top(i) + getHeight() / 4f));
            tile.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN || over || notes.isEmpty()) return true;

        // Fails unless the tap is in the next tile's lane and row; x 300 on a 1080 px view gives
        // 1200 / 1080, truncated to lane 1.
        if ((int) (event.getX() * 4 / getWidth()) != notes.get(next) % 4
                || event.getY() < top(next) || event.getY() >= top(next) + getHeight() / 4f) {
            finish(true);
            return true;
        }

        if (!running) {
            running = true;
            listener.hidePanel();
            resume();
        }
        play(notes.get(next));
        next++;
        // Progress is a whole percent: 11 of 15 notes gives 1100 / 15 = 73.
        listener.onScoreUpdated(next, next * 100 / notes.size());
        if (next == notes.size()) finish(false);
        invalidate();
        return true;
    }

    private void finish(boolean failed) {
        pause();
        running = false;
        over = true;
        listener.onGameOver(next, next * 100 / notes.size(), failed);
    }

    // Plays a fifth of a second of the note's tone, 440 Hz being note 69.
    private void play(int note) {
        double frequency = 440 * Math.pow(2, (note - 69) / 12.0);
        byte[] tone = new byte[SAMPLE_RATE / 5];
        for (int i = 0; i < tone.length; i++) {
            // 8-bit PCM is unsigned with silence at 128, so the wave swings 100 either way, from
            // 28 to 228; note 81 gives 880 Hz.
            tone[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE));
        }
        // Only one track is kept, so a new tap cuts off the previous tone.
        if (track != null) track.release();
        track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_8BIT, tone.length, AudioTrack.MODE_STATIC);
        track.write(tone, 0, tone.length);
        track.play();
    }

}
