/*
 * Read-only list type whose subListView returns a range view backed by the source list instead of
 * a copy. SubList stores the source and offsets, checks bounds once at construction, and maps each
 * get to the source by adding fromIndex.
 */
package app.collections;

import indexing.IndexChecks;

import java.util.List;

import kotlin.collections.AbstractList;

import markers.ReadOnlyMarker;

public interface ReadOnlyList extends List, ReadOnlyCollection, ReadOnlyMarker {
    default ReadOnlyList subListView(int fromIndex, int toIndex) {
        return new ReadOnlyList.SubList(this, fromIndex, toIndex);
    }

    public static final class SubList extends AbstractList implements ReadOnlyList {
        private final ReadOnlyList source;
        private final int fromIndex;
        private final int toIndex;
        private int size;

        public List subList(int fromIndex, int toIndex) {
            return this.subListView(fromIndex, toIndex);
        }

        public ReadOnlyList subListView(int fromIndex, int toIndex) {
            // Bounds are checked against this view's size, not the source's, so a nested view
            // can't reach past its parent.
            IndexChecks.checkRange(fromIndex, toIndex, this.size);
            // Offsets are added to this view's start and the new view wraps the original source,
            // so nesting never chains views. Example: source size 10, view (2,8) has size 6;
            // subListView(1,3) becomes SubList(source, 3, 5).
            return new SubList(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex);
        }

        public SubList(ReadOnlyList source, int fromIndex, int toIndex) {
            this.source = source;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            IndexChecks.checkRange(this.fromIndex, this.toIndex, this.source.size());
            // The size is computed once here and is not recalculated from the source afterwards.
            this.size = this.toIndex - this.fromIndex;
        }

        public Object get(int index) {
            // Index is checked against the view size; for view (2,8), get(0) reads source index 2
            // and get(6) fails.
            IndexChecks.checkIndex(index, this.size);
            return this.source.get(this.fromIndex + index);
        }

        public int getSize() {
            return this.size;
        }
    }
}
