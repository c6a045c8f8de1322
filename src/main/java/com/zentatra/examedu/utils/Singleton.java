/*
 * Subclasses supply create, and get calls it under this object's lock and returns the same
 * instance from then on. If create returns null, the next get calls create again.
 */
package com.zentatra.examedu.utils;

/**
 * 懒加载单例：第一次get时调用create创建实例
 */
public abstract class Singleton<T> {
    private T mInstance;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            if (mInstance == null) {
                mInstance = create();
            }
            return mInstance;
        }
    }
}
