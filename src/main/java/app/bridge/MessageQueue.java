package app.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 队列
 *
 */
public final class MessageQueue {
    /**
     * Head of the queue is index 0. New items are added through getItems, since there is no
     * enqueue method.
     */
    private final List<PageRoute> items = new ArrayList<>();

    /**
     * 移除队头元素
     */
    public void dequeue() {
        // Removing from an empty queue does nothing instead of throwing.
        if (!items.isEmpty()) {
            items.remove(0);
        }
    }

    /**
     * 查看队头元素但不移除
     *
     * @return 队头元素，如果队列为空则返回null
     */
    public PageRoute peek() {
        // Returns null on an empty queue, so first is never called on an empty list.
        return !items.isEmpty() ? CollectionsKt.first(items) : null;
    }

    /**
     * 返回全部元素的列表
     *
     * @return 列表
     */
    public List<PageRoute> getItems() {
        // Returns the backing list itself, so changes made to it change the queue.
        return items;
    }

    /**
     * 清空队列
     */
    public void clear() {
        if (!items.isEmpty()) {
            items.clear();
        }
    }
}
