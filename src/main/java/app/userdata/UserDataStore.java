/*
 * Keeps per-user values in memory: doubles in a map, strings in two th stores, and string lists in
 * two maps, with each write accepted only when i2_2.a passes its key against that kind's key
 * array. Each accepted write hands key and value to reporter when one is set, then bumpVersion
 * raises version and passes it to every q8_2 listener. The JSON getters leave empty lists out, and
 * clone copies the data but not the reporter, the listeners or the version.
 */
package app.userdata;

import android.text.TextUtils;

import com.tencent.bugly.proguard.i2_2;
import com.tencent.bugly.proguard.q8_2;
import com.tencent.bugly.proguard.r9_2;
import com.tencent.bugly.proguard.th;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataStore implements UserDataSchema, ListDefaults {
    public long version = 0;
    /**
     * Sized from STRING_KEYS in the constructor, it takes putEncryptedString values and supplies
     * the base object of toJson.
     */
    public final th primaryStore;
    public final th secondaryStore;
    public r9_2 reporter = null;
    public final ConcurrentHashMap<String, Double> doubleValues = new ConcurrentHashMap<>(10);
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> extraLists = new ConcurrentHashMap<>(10);
    /**
     * Lists for TRACKED_KEYS keys, used by addItem, removeItem, clearList, getList and the JSON
     * getters.
     */
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> stringLists = new ConcurrentHashMap<>(TRACKED_KEYS.length);
    /**
     * Receives the new version on each accepted write, and as a set it notifies a listener that
     * was added twice only once.
     */
    public final CopyOnWriteArraySet<q8_2> listeners;

    public static final String[] TRACKED_KEYS = {"a11", "a12", "a13"};

    public UserDataStore() {
        // The first th size is one more than the longest STRING_KEYS entry, so keys of length 3
        // and 7 give th(8, 2).
        int maxLen = 0;
        for (String key : UserDataSchema.STRING_KEYS) {
            maxLen = Math.max(key.length(), maxLen);
        }

        this.primaryStore = new th(maxLen + 1, UserDataSchema.STRING_KEYS.length);
        this.secondaryStore = new th(200, 100);
        this.listeners = new CopyOnWriteArraySet<>();
    }

    public final JSONArray toJsonArray(List list) {
        // Null and empty both give null, which every caller treats as writing nothing for that
        // key, while ["x", "y"] gives a two-element array.
        if (list == null || list.isEmpty()) {
            return null;
        }

        JSONArray result = new JSONArray();
        for (var item : list) {
            result.put(item);
        }

        return result;
    }

    public final boolean isInvalidKey(String key) {
        // True for null, empty, or more than 1024 characters, and addExtraItem applies it to the
        // value.
        return TextUtils.isEmpty(key) || key.length() > 1024;
    }

    public final void bumpVersion() {
        // The count rises before listeners run, so each one sees the new number, but a listener
        // that throws ends the loop silently.
        ++version;

        try {
            for (q8_2 listener : listeners) {
                listener.a(version);
            }
        } catch (Throwable e) {

        }
    }

    public final void saveDouble(String key, double value) {
        // The field is read once into a local so the null check and both calls use one object, and
        // bumpVersion runs either way.
        r9_2 editor = this.reporter;
        if (editor != null) {
            editor.a(key, value);
            editor.a();
        }

        bumpVersion();
    }

    public final void saveString(String key, String value) {
        r9_2 editor = this.reporter;
        if (editor != null) {
            editor.a(key, value);
            editor.a();
        }

        bumpVersion();
    }

    public final void saveList(String key, List value) {
        r9_2 editor = this.reporter;
        if (editor != null) {
            editor.a(key, value);
            editor.a();
        }

        bumpVersion();
    }

    public final List getOrCreateList(String key) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> store = null;
        // LIST_KEYS is checked before TRACKED_KEYS, so a key found in both resolves to extraLists.
        if (i2_2.a(UserDataSchema.LIST_KEYS, key)) {
            store = extraLists;
        } else if (i2_2.a(TRACKED_KEYS, key)) {
            store = stringLists;
        }

        CopyOnWriteArrayList result = null;
        if (store != null) {
            result = store.get(key);
        }

        // A key in neither array gets a fresh list kept in no map, so anything added to it is
        // lost.
        if (result == null) {
            result = new CopyOnWriteArrayList<>();
            if (store != null) {
                store.put(key, result);
            }
        }

        return result;
    }

    public final void copyLists(ConcurrentHashMap<String, CopyOnWriteArrayList<String>> source, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> target) {
        // Null and empty lists are skipped, and each kept list is copied into a new list, so later
        // adds on one store do not show in the other.
        for (String key : source.keySet()) {
            var list = source.get(key);
            if (list == null || list.isEmpty()) {
                continue;
            }

            target.put(key, new CopyOnWriteArrayList<>(list));
        }
    }

    public final void writeDoubles(JSONObject doubleObject) throws JSONException {
        Iterator iterator = this.doubleValues.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Double> entry = (Map.Entry<String, Double>) iterator.next();
            final String key = entry.getKey();
            final Double value = entry.getValue();
            if (value != null) {
                doubleObject.put(key, value);
            }
        }

    }

    public final void writeLists(JSONObject listObject, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> map) throws JSONException {
        Iterator iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, CopyOnWriteArrayList<String>> entry = (Map.Entry<String, CopyOnWriteArrayList<String>>) iterator.next();
            String key = entry.getKey();
            CopyOnWriteArrayList<String> values = entry.getValue();
            final JSONArray jsonArray = toJsonArray(values);

            if (jsonArray != null) {
                listObject.put(key, jsonArray);
            }
        }
    }

    /**
     * 重写了Object.clone()
     */
    @Override
    public UserDataStore clone() {
        // The fresh instance starts with version 0, no reporter and no listeners.
        UserDataStore copy = new UserDataStore();
        copy.doubleValues.putAll(doubleValues);
        copy.primaryStore.a(primaryStore);
        copy.secondaryStore.a(secondaryStore);
        copyLists(extraLists, copy.extraLists);
        copyLists(stringLists, copy.stringLists);
        return copy;
    }

    public long getVersion() {
        return version;
    }

    public boolean isEmpty() {
        // A list map holding only an emptied list counts as non-empty, so after clearList this can
        // still return false.
        return doubleValues.isEmpty()
                && primaryStore.a()
                && secondaryStore.a()
                && extraLists.isEmpty()
                && stringLists.isEmpty();
    }

    public List getList(String key) {
        List result = null;
        // Only TRACKED_KEYS are served, and any other key, or a tracked key never added to, yields
        // an empty read-only list.
        if (i2_2.a(TRACKED_KEYS, key)) {
            result = stringLists.get(key);
        }

        return Collections.unmodifiableList(result == null ? ListDefaults.EMPTY_LIST : result);
    }

    public JSONObject toJson() {
        JSONObject result = null;

        try {
            // The object from b() becomes the base when a() is false, and a new object is created
            // only if no earlier part started one.
            if (!primaryStore.a()) {
                result = primaryStore.b();
            }

            if (!doubleValues.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }

                writeDoubles(result);
            }

            if (!extraLists.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }

                writeLists(result, extraLists);
            }

            if (!stringLists.isEmpty()) {
                if (result == null) {
                    result = new JSONObject();
                }

                writeLists(result, stringLists);
            }
        } catch (Throwable e) {

        }

        // A dropped exception leaves whatever was written before it; with all four sources empty
        // this is null, but emptied tracked lists alone give {}.
        return result;
    }

    public JSONObject getUserDataJson() {
        JSONObject result = null;

        try {
            result = this.secondaryStore.b();
        } catch (Throwable e) {
        }

        return result;
    }

    public JSONObject getListsJson() {
        try {
            if (this.stringLists.isEmpty()) {
                return null;
            } else {
                JSONObject result = new JSONObject();

                try {
                    this.writeLists(result, this.stringLists);
                } catch (Throwable e) {
                }

                return result;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public JSONObject getDefaultJson() {
        try {
            // Only a11 and a12 are read, so a11 = ["x"] with a12 absent gives {"a11":["x"]}, and
            // both absent or empty give null.
            JSONArray firstArray = this.toJsonArray((List) this.stringLists.get("a11"));
            JSONArray secondArray = this.toJsonArray((List) this.stringLists.get("a12"));
            if (firstArray == null && secondArray == null) {
                return null;
            } else {
                JSONObject result = new JSONObject();

                try {
                    if (firstArray != null) {
                        result.put("a11", firstArray);
                    }

                    if (secondArray != null) {
                        result.put("a12", secondArray);
                    }
                } catch (Throwable e) {
                    return result;
                }

                return result;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    public String getUserData(String key) {
        return this.secondaryStore.getUserData(key);
    }

    public String popUserData(String key) {
        // A non-empty value makes the reporter receive an empty string under user_data_ plus the
        // key and bumps the version, while null or empty writes nothing.
        String value = this.secondaryStore.b(key);
        if (!TextUtils.isEmpty(value)) {
            this.saveString("user_data_" + key, "");
        }

        return value;
    }

    public boolean putDouble(String key, double value) {
        boolean result = false;
        // Keys outside DOUBLE_KEYS return false with nothing stored, and an accepted value enters
        // the map before saveDouble notifies listeners.
        if (i2_2.a(UserDataSchema.DOUBLE_KEYS, key)) {
            this.doubleValues.put(key, value);
            result = true;
        }

        if (result) {
            this.saveDouble(key, value);
        }

        return result;
    }

    public boolean putEncryptedString(String key, String value) {
        boolean result = false;
        if (i2_2.a(UserDataSchema.STRING_KEYS, key)) {
            // The value is replaced by what i2_2.a returns, so primaryStore and reporter both get
            // that string, not the caller's.
            value = i2_2.a(value);
            this.primaryStore.putUserData(key, value);
            result = true;
        }

        if (result) {
            this.saveString(key, value);
        }

        return result;
    }

    public boolean putUserData(String key, String value) {
        // The reporter key gets a user_data_ prefix, so key nick is saved as user_data_nick, the
        // same form popUserData writes.
        boolean result = this.secondaryStore.putUserData(key, value);
        if (result) {
            this.saveString("user_data_" + key, value);
        }

        return result;
    }

    public boolean addItem(String key, String value) {
        // Needs a non-empty value of at most 1024 characters under a TRACKED_KEYS key, absent from
        // the list, with fewer than 30 items; at 30 items it returns false.
        if (!TextUtils.isEmpty(value) && value.length() <= 1024) {
            boolean result = false;
            List list = null;
            if (i2_2.a(TRACKED_KEYS, key)) {
                list = this.getOrCreateList(key);
                if (!list.contains(value) && list.size() < 30) {
                    list.add(value);
                    result = true;
                }
            }

            if (result) {
                this.saveList(key, list);
            }

            return result;
        } else {
            return false;
        }
    }

    public boolean addExtraItem(String key, String value) {
        if (this.isInvalidKey(value)) {
            return false;
        } else {
            boolean result = false;
            List list = null;
            // Same rules as addItem, but for LIST_KEYS, with the value screened by isInvalidKey.
            if (i2_2.a(UserDataSchema.LIST_KEYS, key)) {
                list = this.getOrCreateList(key);
                if (!list.contains(value) && list.size() < 30) {
                    list.add(value);
                    result = true;
                }
            }

            if (result) {
                this.saveList(key, list);
            }

            return result;
        }
    }

    public boolean removeItem(String key, String value) {
        if (!TextUtils.isEmpty(value) && value.length() <= 1024) {
            boolean result = false;
            List list = null;
            if (i2_2.a(TRACKED_KEYS, key)) {
                // No list is created here, and a missing list or an absent value returns false
                // with no save.
                list = this.stringLists.get(key);
                if (list != null && list.contains(value)) {
                    result = list.remove(value);
                }
            }

            if (result) {
                this.saveList(key, list);
            }

            return result;
        } else {
            return false;
        }
    }

    public boolean clearList(String key) {
        boolean result = false;
        List list = null;
        if (i2_2.a(TRACKED_KEYS, key)) {
            list = this.stringLists.get(key);
            // A missing or already empty list returns false, so there is no save or version bump,
            // and a cleared list stays in stringLists.
            if (list != null && !list.isEmpty()) {
                list.clear();
                result = true;
            }
        }

        if (result) {
            this.saveList(key, list);
        }

        return result;
    }
}
