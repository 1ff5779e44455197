/*
 * A song entry passed between activities as a Parcelable, such as the "music" extra the game is
 * started with: writeToParcel and the Parcel constructor must handle the fields in the same order,
 * since a Parcel stores values without names and a mismatch misreads every later field.
 */
package com.welveto.pianotilesgame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Music implements Parcelable {

    public int resId;
    public String title;
    public float speed;
    public int bestScore;
    public int stars;

    public Music() {
    }

    protected Music(Parcel in) {
        resId = in.readInt();
        title = in.readString();
        speed = in.readFloat();
        bestScore = in.readInt();
        stars = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resId);
        dest.writeString(title);
        dest.writeFloat(speed);
        dest.writeInt(bestScore);
        dest.writeInt(stars);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild a Music.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

}
