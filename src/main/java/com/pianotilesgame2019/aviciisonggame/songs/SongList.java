/*
 * Each value is a raw resource that TileView reads as integer notes; AppTest expects one list row
 * per public field, counted by reflection, so every field here must be a song.
 */
package com.pianotilesgame2019.aviciisonggame.songs;

import com.pianotilesgame2019.aviciisonggame.R;

/**
 * The songs to play, one field each: the field name gives the title, the value the song resource.
 */
public class SongList {

    public static final int ode_to_joy = R.raw.ode_to_joy;
    public static final int twinkle_twinkle_little_star = R.raw.twinkle_twinkle_little_star;
    public static final int frere_jacques = R.raw.frere_jacques;
    public static final int mary_had_a_little_lamb = R.raw.mary_had_a_little_lamb;
    public static final int jingle_bells = R.raw.jingle_bells;

}
