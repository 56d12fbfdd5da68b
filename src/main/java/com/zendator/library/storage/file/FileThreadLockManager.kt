/*
 * Hands out one ReentrantReadWriteLock per file-name string from a single lazily built instance.
 * Any number of readers of a name may hold it together, while a writer excludes everyone else.
 * Callers must pair lock2 and unlock2 with the same name and type, and a write lock must be
 * released by the thread that took it.
 */
package com.zendator.library.storage.file

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantLock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

/**
 * 读写锁，可以并发读，但是保证写的时候，只有一个线程进行写
 */
class FileThreadLockManager private constructor() {


    private val locks = mutableMapOf<String, ReadWriteLock>()
    private val mutex: Lock = ReentrantLock()

    /**
     * mutex guards the map, so two threads asking for a new name get the same lock object. Entries
     * are never removed.
     */
    private fun getLock(fileName: String): ReadWriteLock {
        return mutex.withLock {
            locks.getOrPut(fileName) {
                ReentrantReadWriteLock()
            }
        }
    }


    //1 枚举
    enum class LockType{
        READ,
        WRITE
    }


    //2、加锁
    fun lock2(fileName: String , type: LockType){
        val lock = getLock(fileName)
        when(type){
            LockType.READ -> lock.readLock().lock()
            LockType.WRITE -> lock.writeLock().lock()
        }
    }


    /**
     * Unlocking a type that the current thread does not hold makes ReentrantReadWriteLock throw
     * IllegalMonitorStateException.
     */
    fun unlock2(fileName: String , type: LockType){
        val lock = getLock(fileName)
        when(type){
            LockType.READ -> lock.readLock().unlock()
            LockType.WRITE -> lock.writeLock().unlock()
        }
    }


    companion object{

        @get:JvmName("lazyInstance")
        private val instance by lazy {
            FileThreadLockManager()
        }

        fun getInstance(): FileThreadLockManager{
            return instance
        }
    }


}
