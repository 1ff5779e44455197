/*
 * Shows the song list once the user has accepted ads, and starts a round for the chosen song.
 * runAfterConsent holds back the list setup behind a one-time consent dialog. loadMusicList builds
 * one Music per SongList field by reflection, and each row reads its best score and stars from
 * App's preferences when bound. Pressing play opens GameActivity with that Music and may show an
 * interstitial. Back shows a reusable quit dialog with quit, rate and share. onResume rebinds the
 * rows so records saved by a finished game appear on return.
 */
package com.welveto.pianotilesgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;
import com.welveto.pianotilesgame.model.Music;
import com.welveto.pianotilesgame.support.BindingDialog;
import com.welveto.pianotilesgame.support.ItemAdapter;
import com.welveto.pianotilesgame.support.NameFormatter;
import com.welveto.pianotilesgame.support.ParallaxScrollListener;
import com.pianotilesgame2019.aviciisonggame.R;
import com.pianotilesgame2019.aviciisonggame.databinding.ConsentDialogBinding;
import com.pianotilesgame2019.aviciisonggame.databinding.HolderItemBinding;
import com.pianotilesgame2019.aviciisonggame.databinding.MainBinding;
import com.pianotilesgame2019.aviciisonggame.databinding.QuitDialogBinding;
import com.pianotilesgame2019.aviciisonggame.songs.SongList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Stays null until consent is given, as do both adapters; onResume checks adapter for that
     * reason.
     */
    private MainBinding binding;
    private ItemAdapter adapter;
    private ItemAdapter.HolderAdapter musicAdapter;

    private BindingDialog<QuitDialogBinding> quitDialog;

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);

        runAfterConsent(new Runnable() {
            @Override
            public void run() {
                // The layout is inflated only inside the consent action, so declining leaves the
                // activity without content.
                binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);

                musicAdapter = new ItemAdapter.HolderAdapter<Music, HolderItemBinding>(
                        R.layout.holder_item, loadMusicList()) {

                    @Override
                    protected void onBind(HolderItemBinding binding, Music item, int position) {
                        // Read on every bind rather than cached, so onResume's
                        // notifyDataSetChanged picks up scores saved by GameActivity.
                        item.bestScore = App.getInt("best" + item.resId, 0);
                        item.stars = App.getInt("stars" + item.resId, 0);

                        binding.title.setText(item.title);
                        binding.bestScore.setText(String.format("Best Score: %s", item.bestScore));

                        binding.star1.setImageResource(R.drawable.ic_star_border);
                        binding.star2.setImageResource(R.drawable.ic_star_border);
                        binding.star3.setImageResource(R.drawable.ic_star_border);

                        // Fills one star per stored count, after the borders above reset recycled
                        // rows. For example, a stored 2 fills star1 and star2 and leaves star3 as
                        // a border.
                        if(item.stars >= 1) binding.star1.setImageResource(R.drawable.ic_star_fill);
                        if(item.stars >= 2) binding.star2.setImageResource(R.drawable.ic_star_fill);
                        if(item.stars >= 3) binding.star3.setImageResource(R.drawable.ic_star_fill);
                    }

                    @Override
                    protected void onClick(View _target, HolderItemBinding _binding, Music _item, int _position) {
                        // Only the play view is registered through addClickable, but the id is
                        // still checked before launching.
                        if (_target.getId() == R.id.play) {
                            Intent it = new Intent(MainActivity.this, GameActivity.class);
                            // Sends the item at the clicked position. The cast requires Music to
                            // be Parcelable, and GameActivity reads it back under the same key.
                            it.putExtra("music", (Parcelable) musicAdapter.getItems().get(_position));
                            startActivity(it);

                            // Same interstitial rule as GameActivity: with the starting counter 2
                            // and interval 1 the threshold is met, so the ad depends only on
                            // availability.
                            AdConfig.adCounter++;
                            if (AdConfig.adCounter >= AdConfig.adInterval
                                    && InterstitialAd.isAvailable()) {
                                InterstitialAd.display(MainActivity.this);
                            }
                        }
                    }
                }.addClickable(R.id.play);

                adapter = new ItemAdapter();
                adapter.addAdapter(musicAdapter);

                binding.list.setLayoutManager(new LinearLayoutManager(MainActivity.this));
                binding.list.setHasFixedSize(true);
                binding.list.setAdapter(adapter);

                binding.list.addOnScrollListener(new ParallaxScrollListener(binding.header, false) {
                    @Override
                    public void onOffsetChanged(float offset) {
                        super.onOffsetChanged(offset);
                        if (binding.header.getBackground() != null) {
                            // Header background opacity follows the scroll offset, truncated to
                            // int and capped at 225 of the 0–255 range: offset 100.7 gives 100,
                            // and offset 400 gives 225.
                            binding.header.getBackground().setAlpha((int) Math.min(offset, 225));
                        }
                    }
                });
            }

        });

        // Starts the ad SDK with the shared publisher id; test mode also opens its test activity.
        HeyzapAds.start(AdConfig.publisherId, this);
        if (AdConfig.testMode)
            HeyzapAds.startTestActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Every back press counts toward the interstitial and may show one before the quit dialog
        // appears.
        AdConfig.adCounter++;
        if (AdConfig.adCounter >= AdConfig.adInterval
                && InterstitialAd.isAvailable()) {
            InterstitialAd.display(MainActivity.this);
        }

        // Built once and reused on later back presses.
        if (quitDialog == null) {
            quitDialog = BindingDialog.create(this, R.style.AppTheme, R.layout.dialog_quit,
                    new BindingDialog.Callback<QuitDialogBinding>() {

                        @Override
                        public void onBind(final DialogInterface dialog, QuitDialogBinding binding) {
                            binding.quitButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Calls the superclass handler directly, skipping this
                                    // override so the quit dialog and ad check don't run again.
                                    MainActivity.super.onBackPressed();
                                    dialog.dismiss();
                                }
                            });

                            binding.rateButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Passes the app's own package name, so openMarket takes its
                                    // app details branch.
                                    MainActivity.this.openMarket(getPackageName());
                                }
                            });

                            binding.shareButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    shareApp();
                                }
                            });
                        }

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            super.onDismiss(dialog);
                        }

                    });
        }
        quitDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null before consent. After a game, rebinding refreshes the stored scores and stars.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public void openMarket(String _id) {
        if (_id.contains("pub:")) {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + _id));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=" + _id));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        } else {
            try {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _id));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            } catch (android.content.ActivityNotFoundException anfe) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + _id));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        }
    }

    // Builds one entry per public int field of SongList, titled after the field name
    public List<Music> loadMusicList() {
        List<Music> musicList = new ArrayList<>();

        // getFields returns public fields, inherited ones included, in an order the JVM does not
        // guarantee, and the list order follows it.
        Field[] songFields = SongList.class.getFields();

        for (int i = 0; i < songFields.length; i++) {
            try {
                // Underscores become spaces before NameFormatter runs; for example, a field
                // Some_Song gives "Some Song" as its input.
                final String name = songFields[i].getName().replace("_", " ");
                // Copied to a final local because the anonymous Music subclass below can't read
                // the changing loop variable.
                final int index = i;

                // Double-brace initialisation: an anonymous Music subclass whose initialiser sets
                // the fields. getInt(null) reads the static field's value as the song resource id,
                // and every song starts at speed 5.
                musicList.add(new Music() {{
                    resId = songFields[index].getInt(null);
                    title = NameFormatter.format(name);
                    speed = 5.0f;
                }});
            }
            catch (IllegalAccessException e) {
                // A field that can't be read is skipped, and the loop goes on to the next.
                e.printStackTrace();
            }
        }

        return musicList;
    }

    private void runAfterConsent(final Runnable action) {
        // Once accepted, the stored flag makes later launches run the action at once, with no
        // dialog.
        if (!App.getBoolean("ads_consent", false)) {
            BindingDialog.create(this, R.style.AppTheme, R.layout.dialog_consent, false,
                    new BindingDialog.Callback<ConsentDialogBinding>() {

                        @Override
                        public void onBind(final DialogInterface dialog, ConsentDialogBinding binding) {
                            binding.acceptButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The flag is saved first, then the list is built and the
                                    // dialog closed.
                                    App.putBoolean("ads_consent", true);
                                    action.run();
                                    dialog.dismiss();
                                }
                            });

                            binding.declineButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Declining leaves through the superclass back handling and
                                    // skips the quit dialog; the action never runs, so the list is
                                    // never built.
                                    MainActivity.super.onBackPressed();
                                    dialog.dismiss();
                                }
                            });
                        }

                    }).show();
        } else {
            action.run();
        }
    }

}
