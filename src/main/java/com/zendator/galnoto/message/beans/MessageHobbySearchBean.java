/*
 * Keeps the hobby search state for three parallel categories: music, movies and books. Each
 * category has typed input text, a list of results, a words string and an end flag, plus a hot
 * list and a list of used hobbies. List setters replace the contents of the bean's own lists, and
 * text setters turn null into an empty string. The addUsed methods keep the used lists newest
 * first, free of repeated ids and at most six long. The getDefault methods merge the used entries
 * with the hot entries that are not already used.
 */
package com.zendator.galnoto.message.beans;

import android.text.TextUtils;

import com.zendator.library.Utils.CollectionUtils;
import com.zendator.library.Utils.proguard.NotProguard;
import com.zendator.galnoto.post.beans.PostsHobbiesBean.Hobbies;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MessageHobbySearchBean implements NotProguard {
    /**
     * Input texts start as empty strings and their setters map null to "", so these three fields
     * are never null.
     */
    private String inputMusicText = "";
    private List<Hobbies> musicHobbies = new ArrayList<>();
    /**
     * Unlike the input texts, the words fields start null and become non-null only after their
     * setter runs.
     */
    private String musicWords;
    private boolean musicEnd = false;

    private String inputMovieText = "";
    private List<Hobbies> movieHobbies = new ArrayList<>();
    private String movieWords;
    private boolean movieEnd = false;

    private String inputBookText = "";
    private List<Hobbies> bookHobbies = new ArrayList<>();
    private String bookWords;
    private boolean bookEnd = false;

    /**
     * The hot lists supply the tail of the getDefault results, after the used entries.
     */
    private List<Hobbies> hotMusicHobbies = new ArrayList<>();
    private List<Hobbies> hotMovieHobbies = new ArrayList<>();
    private List<Hobbies> hotBookHobbies = new ArrayList<>();

    /**
     * The used lists are capped at six by the addUsed methods, but the setUsed methods copy in
     * whatever they get without trimming.
     */
    private List<Hobbies> usedMusicHobbies = new ArrayList<>();
    private List<Hobbies> usedMovieHobbies = new ArrayList<>();
    private List<Hobbies> usedBookHobbies = new ArrayList<>();

    /**
     * Getters hand out the bean's own list, so a caller that changes it changes the bean.
     */
    public List<Hobbies> getMusicHobbies() {
        return musicHobbies;
    }

    public List<Hobbies> getMovieHobbies() {
        return movieHobbies;
    }

    public List<Hobbies> getBookHobbies() {
        return bookHobbies;
    }

    /**
     * Replaces the contents of the owned list instead of keeping the caller's reference; a null or
     * empty argument just leaves it empty.
     */
    public void setMusicHobbies(List<Hobbies> musicHobbies) {
        this.musicHobbies.clear();
        if (!CollectionUtils.isEmpty(musicHobbies))
            this.musicHobbies.addAll(musicHobbies);
    }

    public void setMovieHobbies(List<Hobbies> movieHobbies) {
        this.movieHobbies.clear();
        if (!CollectionUtils.isEmpty(movieHobbies))
            this.movieHobbies.addAll(movieHobbies);
    }

    public void setBookHobbies(List<Hobbies> bookHobbies) {
        this.bookHobbies.clear();
        if (!CollectionUtils.isEmpty(bookHobbies))
            this.bookHobbies.addAll(bookHobbies);
    }

    /**
     * Appends to the current results without clearing them, unlike setMusicHobbies; null or empty
     * input changes nothing.
     */
    public void addMusicHobbies(List<Hobbies> musicHobbies) {
        if (!CollectionUtils.isEmpty(musicHobbies))
            this.musicHobbies.addAll(musicHobbies);
    }

    public void addMovieHobbies(List<Hobbies> movieHobbies) {
        if (!CollectionUtils.isEmpty(movieHobbies))
            this.movieHobbies.addAll(movieHobbies);
    }

    public void addBookHobbies(List<Hobbies> bookHobbies) {
        if (!CollectionUtils.isEmpty(bookHobbies))
            this.bookHobbies.addAll(bookHobbies);
    }

    public String getMusicWords() {
        return musicWords;
    }

    /**
     * Null or empty input is stored as "", but the field stays null until this setter is called.
     */
    public void setMusicWords(String musicWords) {
        this.musicWords = TextUtils.isEmpty(musicWords) ? "" : musicWords;
    }

    public String getMovieWords() {
        return movieWords;
    }

    public void setMovieWords(String movieWords) {
        this.movieWords = TextUtils.isEmpty(movieWords) ? "" : movieWords;
    }

    public String getBookWords() {
        return bookWords;
    }

    public void setBookWords(String bookWords) {
        this.bookWords = TextUtils.isEmpty(bookWords) ? "" : bookWords;
    }

    public boolean isMusicEnd() {
        return musicEnd;
    }

    public void setMusicEnd(boolean musicEnd) {
        this.musicEnd = musicEnd;
    }

    public boolean isMovieEnd() {
        return movieEnd;
    }

    public void setMovieEnd(boolean movieEnd) {
        this.movieEnd = movieEnd;
    }

    public boolean isBookEnd() {
        return bookEnd;
    }

    public void setBookEnd(boolean bookEnd) {
        this.bookEnd = bookEnd;
    }

    public List<Hobbies> getHotMusicHobbies() {
        return hotMusicHobbies;
    }

    public void setHotMusicHobbies(List<Hobbies> hotMusicHobbies) {
        this.hotMusicHobbies.clear();
        if (!CollectionUtils.isEmpty(hotMusicHobbies))
            this.hotMusicHobbies.addAll(hotMusicHobbies);
    }

    public List<Hobbies> getHotMovieHobbies() {
        return hotMovieHobbies;
    }

    public void setHotMovieHobbies(List<Hobbies> hotMovieHobbies) {
        this.hotMovieHobbies.clear();
        if (!CollectionUtils.isEmpty(hotMovieHobbies))
            this.hotMovieHobbies.addAll(hotMovieHobbies);
    }

    public List<Hobbies> getHotBookHobbies() {
        return hotBookHobbies;
    }

    public void setHotBookHobbies(List<Hobbies> hotBookHobbies) {
        this.hotBookHobbies.clear();
        if (!CollectionUtils.isEmpty(hotBookHobbies))
            this.hotBookHobbies.addAll(hotBookHobbies);
    }

    /**
     * Adds to the hot list without clearing it, so entries already there stay and a hobby added
     * twice appears twice.
     */
    public void addDefaultMusicHobbies(List<Hobbies> defaultMusicHobbies) {
        if (!CollectionUtils.isEmpty(defaultMusicHobbies))
            this.hotMusicHobbies.addAll(defaultMusicHobbies);
    }

    public void addDefaultMovieHobbies(List<Hobbies> defaultMovieHobbies) {
        if (!CollectionUtils.isEmpty(defaultMovieHobbies))
            this.hotMovieHobbies.addAll(defaultMovieHobbies);
    }

    public void addDefaultBookHobbies(List<Hobbies> defaultBookHobbies) {
        if (!CollectionUtils.isEmpty(defaultBookHobbies))
            this.hotBookHobbies.addAll(defaultBookHobbies);
    }

    public String getInputMusicText() {
        return inputMusicText;
    }

    public void setInputMusicText(String inputMusicText) {
        this.inputMusicText = TextUtils.isEmpty(inputMusicText) ? "" : inputMusicText;
    }

    public String getInputMovieText() {
        return inputMovieText;
    }

    public void setInputMovieText(String inputMovieText) {
        this.inputMovieText = TextUtils.isEmpty(inputMovieText) ? "" : inputMovieText;
    }

    public String getInputBookText() {
        return inputBookText;
    }

    public void setInputBookText(String inputBookText) {
        this.inputBookText = TextUtils.isEmpty(inputBookText) ? "" : inputBookText;
    }

    public List<Hobbies> getUsedMusicHobbies() {
        return usedMusicHobbies;
    }

    public void setUsedMusicHobbies(List<Hobbies> usedMusicHobbies) {
        // The argument's entries are copied in their given order, with no cap of six and no
        // removal of repeated ids.
        if (!CollectionUtils.isEmpty(this.usedMusicHobbies))
            this.usedMusicHobbies.clear();
        if (!CollectionUtils.isEmpty(usedMusicHobbies))
            this.usedMusicHobbies.addAll(usedMusicHobbies);
    }

    public void addUsedMusicHobby(@NotNull Hobbies hobby) {
        // Any earlier entry with the same hobby id is removed first, so adding a hobby again moves
        // it to the front instead of listing it twice. Only the match nearest the end is removed.
        if (!CollectionUtils.isEmpty(usedMusicHobbies)) {
            for (int i = usedMusicHobbies.size() - 1; i >= 0; --i) {
                if (usedMusicHobbies.get(i).getHobbyId() == hobby.getHobbyId()) {
                    usedMusicHobbies.remove(i);
                    break;
                }
            }
        }
        // With six entries A to F, adding G gives G,A,B,C,D,E,F and the loop below drops F. Adding
        // C again gives C,A,B,D,E,F, and nothing is dropped.
        usedMusicHobbies.add(0, hobby);
        // This is a loop rather than one removal, so a list that setUsedMusicHobbies filled above
        // six is also cut back to six here.
        while (usedMusicHobbies.size() > 6) {
            usedMusicHobbies.remove(usedMusicHobbies.size() - 1);
        }
    }

    public List<Hobbies> getUsedMovieHobbies() {
        return usedMovieHobbies;
    }

    public void setUsedMovieHobbies(List<Hobbies> usedMovieHobbies) {
        // The argument is copied before the clear, so passing the very list returned by
        // getUsedMovieHobbies keeps its entries instead of emptying them.
        List<Hobbies> copy = CollectionUtils.isEmpty(usedMovieHobbies) ? null : new ArrayList<>(usedMovieHobbies);
        if (!CollectionUtils.isEmpty(this.usedMovieHobbies))
            this.usedMovieHobbies.clear();
        if (copy != null)
            this.usedMovieHobbies.addAll(copy);
    }

    /**
     * The same move-to-front rule applies: used movies M1,M2 followed by adding M2 gives M2,M1.
     */
    public void addUsedMovieHobby(@NotNull Hobbies hobby) {
        if (!CollectionUtils.isEmpty(usedMovieHobbies)) {
            for (int i = usedMovieHobbies.size() - 1; i >= 0; --i) {
                if (usedMovieHobbies.get(i).getHobbyId() == hobby.getHobbyId()) {
                    usedMovieHobbies.remove(i);
                    break;
                }
            }
        }
        usedMovieHobbies.add(0, hobby);
        while (usedMovieHobbies.size() > 6) {
            usedMovieHobbies.remove(usedMovieHobbies.size() - 1);
        }
    }

    public List<Hobbies> getUsedBookHobbies() {
        return usedBookHobbies;
    }

    public void setUsedBookHobbies(List<Hobbies> usedBookHobbies) {
        // The copy-before-clear order serves the same purpose as in setUsedMovieHobbies.
        List<Hobbies> copy = CollectionUtils.isEmpty(usedBookHobbies) ? null : new ArrayList<>(usedBookHobbies);
        if (!CollectionUtils.isEmpty(this.usedBookHobbies))
            this.usedBookHobbies.clear();
        if (copy != null)
            this.usedBookHobbies.addAll(copy);
    }

    /**
     * The cap of six is the same; a seventh distinct book pushes out the oldest one at the end.
     */
    public void addUsedBookHobby(@NotNull Hobbies hobby) {
        if (!CollectionUtils.isEmpty(usedBookHobbies)) {
            for (int i = usedBookHobbies.size() - 1; i >= 0; --i) {
                if (usedBookHobbies.get(i).getHobbyId() == hobby.getHobbyId()) {
                    usedBookHobbies.remove(i);
                    break;
                }
            }
        }
        usedBookHobbies.add(0, hobby);
        while (usedBookHobbies.size() > 6) {
            usedBookHobbies.remove(usedBookHobbies.size() - 1);
        }
    }

    /**
     * Builds a new list on each call: the used entries first, then each hot entry whose id differs
     * from every used id. Repeats inside the hot list itself are kept.
     */
    @NotNull
    public List<Hobbies> getDefaultMusicHobbies() {
        List<Hobbies> defaultList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(usedMusicHobbies))
            defaultList.addAll(usedMusicHobbies);

        if (!CollectionUtils.isEmpty(hotMusicHobbies)) {
            // This check is needed because, with an empty used list, the inner loop never runs and
            // would add nothing, so that case copies the hot list whole.
            if (!CollectionUtils.isEmpty(usedMusicHobbies)) {
                for (Hobbies hobby : hotMusicHobbies) {
                    // A hot hobby is added only when the loop reaches the last used index without
                    // a match, and a match breaks out early. With used ids 3,1 and hot ids
                    // 1,2,3,4, ids 1 and 3 break out, while 2 and 4 get through, giving 3,1,2,4.
                    for (int i = 0; i < usedMusicHobbies.size(); ++i) {
                        if (hobby.getHobbyId() != usedMusicHobbies.get(i).getHobbyId()) {
                            if (i == usedMusicHobbies.size() - 1)
                                defaultList.add(hobby);
                        }
                        else
                            break;
                    }
                }
            }
            else
                defaultList.addAll(hotMusicHobbies);
        }
        // Changes to the returned list do not reach the bean.
        return defaultList;
    }

    /**
     * The same merge runs over the movie lists; with no hot movies the result is just a copy of
     * the used list.
     */
    @NotNull
    public List<Hobbies> getDefaultMovieHobbies() {
        List<Hobbies> defaultList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(usedMovieHobbies))
            defaultList.addAll(usedMovieHobbies);

        if (!CollectionUtils.isEmpty(hotMovieHobbies)) {
            if (!CollectionUtils.isEmpty(usedMovieHobbies)) {
                for (Hobbies hobby : hotMovieHobbies) {
                    for (int i = 0; i < usedMovieHobbies.size(); ++i) {
                        if (hobby.getHobbyId() != usedMovieHobbies.get(i).getHobbyId()) {
                            if (i == usedMovieHobbies.size() - 1)
                                defaultList.add(hobby);
                        }
                        else
                            break;
                    }
                }
            }
            else
                defaultList.addAll(hotMovieHobbies);
        }
        return defaultList;
    }

    /**
     * The same merge runs over the book lists; when both lists are empty the result is an empty
     * list, never null.
     */
    @NotNull
    public List<Hobbies> getDefaultBookHobbies() {
        List<Hobbies> defaultList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(usedBookHobbies))
            defaultList.addAll(usedBookHobbies);

        if (!CollectionUtils.isEmpty(hotBookHobbies)) {
            if (!CollectionUtils.isEmpty(usedBookHobbies)) {
                for (Hobbies hobby : hotBookHobbies) {
                    for (int i = 0; i < usedBookHobbies.size(); ++i) {
                        if (hobby.getHobbyId() != usedBookHobbies.get(i).getHobbyId()) {
                            if (i == usedBookHobbies.size() - 1)
                                defaultList.add(hobby);
                        }
                        else
                            break;
                    }
                }
            }
            else
                defaultList.addAll(hotBookHobbies);
        }
        return defaultList;
    }
}
