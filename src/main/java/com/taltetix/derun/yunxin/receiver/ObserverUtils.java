/*
 * Static helpers for a caller-owned list of observers. Register adds or removes one observer, and
 * notify sends one value to each listed observer in list order.
 */
package com.taltetix.derun.yunxin.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者模式的回调处理
 */
public class ObserverUtils {

    /**
     * Observer通知
     *
     * @param observers 观察的列表集合
     * @param arg       传递的对象
     */
    public static <T> void notifyObservers(List<Observer<T>> observers, T arg) {
        if (observers == null || observers.isEmpty()) {
            return;
        }

        // Iterates over a copy, so an observer that registers or unregisters during onEvent
        // changes the original list without disturbing this loop.
        List<Observer<T>> cloneObservers = new ArrayList<>(observers.size());
        cloneObservers.addAll(observers);
        for (Observer<T> o : cloneObservers) {
            o.onEvent(arg);
        }
    }

    /**
     * 注册观察者
     *
     * @param observers         观察者列表
     * @param observer          观察者
     * @param register:是否注册 true为注册，false为不注册
     */
    public static <T> void registerObservers(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        // A null list or a null observer makes the call do nothing.
        if (observers == null || observer == null) {
            return;
        }

        // Adding does not check for duplicates, so an observer registered twice gets each event
        // twice until it is removed twice.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }
}
