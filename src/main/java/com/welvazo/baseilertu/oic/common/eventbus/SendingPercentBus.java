/*
 * Single shared relay for percent values passed as Strings. getInstance builds it on first call,
 * send emits through the PublishSubject, and toObservable returns that subject for subscribing.
 */
package com.welvazo.baseilertu.oic.common.eventbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SendingPercentBus {

    static SendingPercentBus instance;
    public static SendingPercentBus getInstance() {
        if (instance == null) {
            instance = new SendingPercentBus();
        }
        return instance;
    }

    public PublishSubject<String> bus = PublishSubject.create();

    public void send(String percent) {
        bus.onNext(percent);
    }

    public Observable<String> toObservable() {
        return bus;
    }
}
