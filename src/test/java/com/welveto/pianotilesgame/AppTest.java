/*
 * Robolectric tests that drive the app end to end through small helpers: launch stores the ads
 * consent and starts MainActivity, play opens the first song's game and reads its notes, and tap
 * and gameOver hit tiles where TileView puts them before they fall. idle moves the main looper's
 * clock forward and runs what is due, which is how TileView's frames and posted work advance. Each
 * test gets a new instance, so the fields start empty.
 */
package com.welveto.pianotilesgame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pianotilesgame2019.aviciisonggame.R;
import com.pianotilesgame2019.aviciisonggame.songs.SongList;
import com.welveto.pianotilesgame.model.Music;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private ActivityController<MainActivity> main;
    private ActivityController<GameActivity> game;
    private View screen;
    private final List<Integer> notes = new ArrayList<>();

    private MainActivity launch(boolean consent) {
        App.putBoolean("ads_consent", consent);
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        return main.get();
    }

    private static void idle(long millis) {
        // idle(0) runs only what is already due; a longer idle also runs frames posted for later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View dialog() {
        // Always the latest dialog shown, so callers read it right after the dialog they mean
        // appears.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int stars(View root) {
        int stars = 0;
        for (int id : new int[]{R.id.star1, R.id.star2, R.id.star3}) {
            ImageView star = root.findViewById(id);
            // Counts only stars whose drawable Robolectric records as made from ic_star_fill; any
            // other drawable counts as unlit.
            if (shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_star_fill) stars++;
        }
        return stars;
    }

    private Music play() {
        RecyclerView list = launch(true).findViewById(R.id.list);
        list.getChildAt(0).findViewById(R.id.play).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Built by hand from the recorded intent, since Robolectric only records startActivity and
        // does not launch the activity.
        game = Robolectric.buildActivity(GameActivity.class, intent).setup();
        screen = game.get().getWindow().getDecorView();
        idle(0);
        Music music = intent.getParcelableExtra("music");
        Scanner scanner = new Scanner(game.get().getResources().openRawResource(music.resId));
        while (scanner.hasNextInt()) notes.add(scanner.nextInt());
        return music;
    }

    // Taps tile i where it stands before the tiles fall, in its lane or, when wrong, in the next.
    private void tap(int i, boolean wrong) {
        View tiles = screen.findViewById(R.id.tile_view);
        // Middle of lane note % 4, or of the next lane when wrong: note 64 is lane 0, so a right
        // tap lands at width / 8, a wrong one at 3 width / 8.
        float x = ((notes.get(i) + (wrong ? 1 : 0)) % 4 + 0.5f) * tiles.getWidth() / 4;
        // Middle of row i from the bottom, where tile i sits while scroll is 0: height 800 puts
        // tile 0 at 700 and tile 1 at 500.
        float y = tiles.getHeight() - (i + 0.5f) * tiles.getHeight() / 4;
        tiles.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    // Plays to game over and returns the finish dialog.
    private View gameOver(int taps, boolean wrong) {
        // Nothing idles between taps, so no frame runs and every tile stays where tap aims.
        for (int i = 0; i < taps; i++) tap(i, false);
        if (wrong) tap(taps, true);
        // Three seconds of frames let the remaining tiles fall off, so a round not already ended
        // by a wrong tap or the last tile ends as a miss.
        idle(3000);
        return dialog();
    }

    @Test
    public void consentDeclineLeavesAndAcceptBuildsTheListAndIsNotAskedAgain() {
        launch(false);
        click(dialog(), R.id.decline_button);
        assertTrue(main.get().isFinishing());
        assertNull(main.get().findViewById(R.id.list));

        launch(false);
        click(dialog(), R.id.accept_button);
        assertTrue(App.getBoolean("ads_consent", false));
        RecyclerView list = main.get().findViewById(R.id.list);
        assertEquals(SongList.class.getFields().length, list.getAdapter().getItemCount());

        // A third launch with consent stored builds the list at once; the two shown dialogs are
        // still just the two consent dialogs from before.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNotNull(main.get().findViewById(R.id.list));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void listShowsStoredScoresAndStarsRebindsOnResumeAndFadesTheHeader() {
        // Stored under "stars" plus the song's resource id before launch, so the first row binds 2
        // stars.
        App.putInt("stars" + SongList.ode_to_joy, 2);
        RecyclerView list = launch(true).findViewById(R.id.list);
        assertEquals("Ode To Joy", text(list.getChildAt(0), R.id.title));
        assertEquals("Best Score: 0", text(list.getChildAt(0), R.id.best_score));
        assertEquals(2, stars(list.getChildAt(0)));

        App.putInt("best" + SongList.ode_to_joy, 7);
        main.pause().resume();
        idle(0);
        assertEquals("Best Score: 7", text(list.getChildAt(0), R.id.best_score));

        View header = main.get().findViewById(R.id.header);
        // The header background must reach alpha 128 after 128 px of scroll and 225, not 256,
        // after 256 px.
        list.scrollBy(0, 128);
        assertEquals(128, header.getBackground().getAlpha());
        list.scrollBy(0, 128);
        assertEquals(225, header.getBackground().getAlpha());
    }

    @Test
    public void wholeSongEndsWithGoodJobAndReplayNeverLowersTheStoredBest() {
        Music music = play();
        assertEquals(music.title, text(screen, R.id.title));

        View finish = gameOver(notes.size(), false);
        assertEquals("GOOD JOB!", text(screen, R.id.result_text));
        assertEquals(String.valueOf(notes.size()), text(finish, R.id.score));
        assertEquals(3, stars(finish));

        click(finish, R.id.replay_button);
        // A replay that fails after one tap must leave the stored best and its 3 stars unchanged.
        finish = gameOver(1, true);
        assertEquals("Best Score: " + notes.size(), text(finish, R.id.best_score));
        assertEquals(notes.size(), App.getInt("best" + music.resId, 0));
        assertEquals(3, App.getInt("stars" + music.resId, 0));

        click(finish, R.id.home_button);
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void failuresGiveResultTextAndStarsByProgress() {
        assertEquals("Ode To Joy", play().title);
        int[] taps = {0, 1, 11, 14}; // of 15 notes: progress 0, 6, 73 and 93
        // 6 percent gives one star, 73 and 93 give two; three needs the whole song, as the win
        // test shows.
        int[] stars = {0, 1, 2, 2};
        String[] results = {"GAME OVER!", "GAME OVER!", "SO CLOSE!", "SO CLOSE!"};
        for (int i = 0; i < taps.length; i++) {
            // Each round is replayed on the same screen, so the wrong tap after taps[i] right ones
            // ends it at that progress.
            View finish = gameOver(taps[i], true);
            assertEquals(results[i], text(screen, R.id.result_text));
            assertEquals(stars[i], stars(finish));
            click(finish, R.id.replay_button);
        }
    }

    @Test
    public void missedTileEndsTheGameButNotWhilePaused() {
        play();
        tap(0, false);
        assertEquals("1", text(screen, R.id.score_text));
        game.pause();
        // Five paused seconds are longer than the tiles need to fall, yet no game over shows,
        // since pause stopped the frames.
        idle(5000);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.result_text).getVisibility());

        game.resume();
        // After resume, the frames carry tile 1 off the bottom: score 1 ends with one star.
        assertEquals(1, stars(gameOver(0, false)));
        assertEquals("GAME OVER!", text(screen, R.id.result_text));
    }

    @Test
    public void quitDialogRatesSharesAndQuitsAfterAnInterstitial() {
        MainActivity activity = launch(true);
        int counter = AdConfig.adCounter;
        activity.onBackPressed();
        assertEquals(counter + 1, AdConfig.adCounter);
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        click(dialog(), R.id.rate_button);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        click(dialog(), R.id.share_button);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        click(dialog(), R.id.quit_button);
        assertTrue(activity.isFinishing());
    }

}
