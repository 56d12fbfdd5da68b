/*
 * Camera configuration built from ConfigOption varargs that are passed as a list to the inherited
 * a method. b_6 and clone both produce a new empty CameraConfig and hand it whatever c() returns.
 * snapshot wraps that same c() result in a Snapshot, which copies the elements into its own list
 * in order. Each list method returns a fresh copy of that list, passing every element through
 * EventDispatcher.consume on the way.
 */
package camera;

import androidx.camera.core.impl.p0_2;

import app.dispatch.EventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class CameraConfig extends p0_2 {
    public CameraConfig(ConfigOption... options) {
        a(Arrays.asList(options));
    }

    public static CameraConfig empty() {
        // Uses the varargs constructor with no options, so a receives an empty list.
        return new CameraConfig();
    }

    @Override
    public p0_2 b_6() {
        p0_2 copy = empty();
        copy.a(c());
        return copy;
    }

    @Override
    public Object clone() {
        // Delegates to b_6 instead of Object.clone, so the copy is built through a like any other
        // config.
        return b_6();
    }

    public Snapshot snapshot() {
        return new Snapshot(c());
    }

    public static final class Snapshot {
        private final List items;

        /**
         * Each config is passed to EventDispatcher.consume and recorded, so items holds the list's
         * configs in order.
         */
        Snapshot(List list) {
            // A new list, so later changes to the source list do not change items; the elements
            // themselves are shared.
            ArrayList arrayList = new ArrayList();
            this.items = arrayList;
            for (Object config : list) {
                EventDispatcher.consume(config);
                arrayList.add(config);
            }
        }

        /**
         * Returns a new list of the items in order, each passed to EventDispatcher.consume.
         */
        public List listA() {
            // A fresh list on every call, so a caller can change the result without touching
            // items.
            ArrayList arrayList = new ArrayList();
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object config = iterator.next();
                EventDispatcher.consume(config);
                arrayList.add(config);
            }
            return arrayList;
        }

        /**
         * Same as listA.
         */
        public List listB() {
            ArrayList arrayList = new ArrayList();
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object config = iterator.next();
                EventDispatcher.consume(config);
                arrayList.add(config);
            }
            return arrayList;
        }

        /**
         * Same as listA.
         */
        public List listC() {
            ArrayList arrayList = new ArrayList();
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object config = iterator.next();
                EventDispatcher.consume(config);
                arrayList.add(config);
            }
            return arrayList;
        }

        /**
         * Same as listA.
         */
        public List listD() {
            ArrayList arrayList = new ArrayList();
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext()) {
                Object config = iterator.next();
                EventDispatcher.consume(config);
                arrayList.add(config);
            }
            return arrayList;
        }
    }
}
