/*
 * Process-wide relay for TaskImageType events. getInstance creates one shared instance on first
 * call, send pushes a value into its PublishSubject, and subscribers from toObservable receive
 * only values sent after they subscribed.
 */
package com.welvazo.baseilertu.oic.common.eventbus;

import com.welvazo.baseilertu.oic.manager.TaskImageType;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DeletePhotoBus {

    static DeletePhotoBus instance;
    public static DeletePhotoBus getInstance() {
        if (instance == null) {
            instance = new DeletePhotoBus();
        }
        return instance;
    }

    public PublishSubject<TaskImageType> bus = PublishSubject.create();

    public void send(TaskImageType taskImageType) {
        bus.onNext(taskImageType);
    }

    public Observable<TaskImageType> toObservable() {
        return bus;
    }
}
