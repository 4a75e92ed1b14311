/*
 * Shared relay for String results, built lazily by getInstance. send emits on the PublishSubject
 * and toObservable hands out that same subject, so a subscriber misses any value sent before it
 * subscribed.
 */
package com.welvazo.baseilertu.oic.common.eventbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ScanQRBus {

    static ScanQRBus instance;
    public static ScanQRBus getInstance() {
        if (instance == null) {
            instance = new ScanQRBus();
        }
        return instance;
    }

    public PublishSubject<String> bus = PublishSubject.create();

    public void send(String result) {
        bus.onNext(result);
    }

    public Observable<String> toObservable() {
        return bus;
    }
}
