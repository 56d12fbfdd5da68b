/*
 * Holds a list of hobby entries with a boolean flag and a keyword string, as plain fields with
 * getters and setters. Each nested Hobbies entry carries media details and can move between
 * Android components as a Parcelable. The outer holder is not Parcelable itself, so only
 * individual Hobbies entries can be put into a Parcel or Bundle through their CREATOR.
 */
package com.zendator.galnoto.post.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.zendator.shared.data.proguard.NotProguard;

import java.util.List;

public class HobbiesListBean implements NotProguard {
    /**
     * Null until setHobbies is called. getHobbies returns this same list reference, so changes
     * made to the returned list are seen by this bean.
     */
    private List<Hobbies> hobbies;
    private boolean hobbyEnd;
    private String keyWords;

    public List<Hobbies> getHobbies() {
        return hobbies;
    }

    public boolean getHobbyEnd() {
        return hobbyEnd;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public void setHobbies(List<Hobbies> hobbies) {
        this.hobbies = hobbies;
    }

    public void setHobbyEnd(boolean hobbyEnd) {
        this.hobbyEnd = hobbyEnd;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    /**
     * An entry with eleven fields that are written and read in one fixed order. A field added here
     * must go at the same position in both writeToParcel and the Parcel constructor.
     */
    public static class Hobbies implements NotProguard, Parcelable {
        private String actors;//演员
        /**
         * album, duration, movieType and region have package access rather than private, so
         * classes in this package can read them directly as well as through the getters.
         */
        String album;
        private String author;
        private String cover;
        String duration;
        private int hobbyId;
        String movieType;
        private String name;
        private String otherName;
        private String publishAt;
        String region;

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only an int and strings, with no file
            // descriptors.
            return 0;
        }

        public String getActors() {
            return actors;
        }

        public String getAlbum() {
            return album;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getDuration() {
            return duration;
        }

        public int getHobbyId() {
            return hobbyId;
        }

        public String getMovieType() {
            return movieType;
        }

        public String getName() {
            return name;
        }

        public String getOtherName() {
            return otherName;
        }

        public String getPublishAt() {
            return publishAt;
        }

        public String getRegion() {
            return region;
        }

        public void setActors(String actors) {
            this.actors = actors;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHobbyId(int hobbyId) {
            this.hobbyId = hobbyId;
        }

        public void setMovieType(String movieType) {
            this.movieType = movieType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOtherName(String otherName) {
            this.otherName = otherName;
        }

        public void setPublishAt(String publishAt) {
            this.publishAt = publishAt;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes hobbyId first, then ten strings in this order: cover, name, otherName,
            // author, publishAt, actors, movieType, region, album, duration. The Parcel
            // constructor reads them back in exactly this order; a mismatch would shift every
            // later value into the wrong field.
            dest.writeInt(this.hobbyId);
            dest.writeString(this.cover);
            dest.writeString(this.name);
            dest.writeString(this.otherName);
            dest.writeString(this.author);
            dest.writeString(this.publishAt);
            dest.writeString(this.actors);
            dest.writeString(this.movieType);
            dest.writeString(this.region);
            dest.writeString(this.album);
            dest.writeString(this.duration);
        }

        /**
         * No-argument constructor for building entries through the setters; every string starts
         * null and hobbyId starts at 0.
         */
        public Hobbies() {
        }

        /**
         * Rebuilds an entry from the layout written by writeToParcel; a null string written there
         * reads back as null.
         */
        protected Hobbies(Parcel in) {
            this.hobbyId = in.readInt();
            this.cover = in.readString();
            this.name = in.readString();
            this.otherName = in.readString();
            this.author = in.readString();
            this.publishAt = in.readString();
            this.actors = in.readString();
            this.movieType = in.readString();
            this.region = in.readString();
            this.album = in.readString();
            this.duration = in.readString();
        }

        /**
         * Parcel and Bundle use this to recreate Hobbies entries, one at a time or as arrays
         * through newArray.
         */
        public static final Creator<Hobbies> CREATOR = new Creator<Hobbies>() {
            @Override
            public Hobbies createFromParcel(Parcel source) {
                return new Hobbies(source);
            }

            @Override
            public Hobbies[] newArray(int size) {
                return new Hobbies[size];
            }
        };
    }


}
