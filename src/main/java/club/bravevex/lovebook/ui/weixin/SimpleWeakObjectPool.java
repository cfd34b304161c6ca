/*
 * Keeps up to a fixed number of objects as weak references in an array used as a stack, with
 * curPointer marking the top and -1 meaning empty. put pushes and get pops, both synchronized on
 * the pool. The garbage collector may clear an entry, so get can return null even when the pool is
 * not empty.
 */
package club.bravevex.lovebook.ui.weixin;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;

/**
 *
 *某地方需要频繁使用到某个Obj对象A时，为了更加高效合理，对该obj对象A维护成池，
 * 避免重复new该obj对象A的操作；当然了，缓存池的应用也是空间换时间的一种策略，
 * 项目较大时，页面较多，往往需要多个地方都需要这个Obj对象A，
 * 将obj对象A用缓冲池缓冲一下，达到Obj对象A线程共用的目的
 *
 */
public final class SimpleWeakObjectPool<T> {

    private WeakReference<T>[] objsPool;
    private int curPointer = -1;
    private int size;

    public SimpleWeakObjectPool(int size) {
        this.size = size;
        // Array.newInstance creates the array for the generic element type, which cannot be built
        // with new directly.
        objsPool = (WeakReference<T>[]) Array.newInstance(WeakReference.class, size);
    }

    public SimpleWeakObjectPool() {
        this(5);
    }

    /**
     * 从池中获取一个对象实例，使用完需要使用{@link #put(Object)}方法放入缓存池中以供复用
     */
    public synchronized T get() {
        if (curPointer == -1 || curPointer > objsPool.length)
            return null;
        T t = objsPool[curPointer].get();
        objsPool[curPointer] = null;
        curPointer--;
        return t;
    }

    /**
     * 将一个对象放入池中
     */
    public synchronized boolean put(T t) {
        boolean hasCaptured = false;
        // Refuses once full: with size 5, five puts leave curPointer at 4 and a sixth put returns
        // false.
        if (curPointer == -1 || curPointer < objsPool.length - 1) {
            hasCaptured = true;
            curPointer++;
            objsPool[curPointer] = new WeakReference<T>(t);
        }
        return hasCaptured;
    }

    public void clearPool() {
        for (int i = 0; i < objsPool.length; i++) {
            if (objsPool[i] != null) {
                objsPool[i].clear();
            }
            objsPool[i] = null;
        }
        curPointer = -1;
    }

    /**
     * 获取缓存池大小
     */
    public int size() {
        // Reports the capacity, not the number of objects currently pooled.
        return objsPool == null ? 0 : objsPool.length;
    }
}
