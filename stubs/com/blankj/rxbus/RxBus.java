// Working replacement of the RxBus library (not served): an event bus on RxJava2. Events go to the
// subscribers of their tag whose callback type takes them, on the main thread.
package com.blankj.rxbus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static final RxBus DEFAULT = new RxBus();

    /** Each event travels as {event, tag}. */
    private final Subject<Object[]> mBus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        post(event, "");
    }

    /**
     * Nothing is kept for later subscribers here, unlike the RxBus library, which also offers
     * sticky posts that reach subscribers registered afterwards.
     */
    public void post(Object event, String tag) {
        mBus.onNext(new Object[]{event, tag});
    }

    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object subscriber, String tag, Callback<T> callback) {
        Class<?> type = eventType(callback);
        Disposable d = mBus.filter(e -> tag.equals(e[1]) && type.isInstance(e[0]))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> callback.onEvent((T) e[0]));
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(subscriber);
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(subscriber, list);
            }
            list.add(d);
        }
    }

    public void unregister(Object subscriber) {
        List<Disposable> list;
        synchronized (mSubscriptions) {
            list = mSubscriptions.remove(subscriber);
        }
        if (list != null) {
            for (Disposable d : list) {
                d.dispose();
            }
        }
    }

    /** The T of a Callback<T> class; Object when it can't be read (e.g. a lambda). */
    private static Class<?> eventType(Callback<?> callback) {
        for (Type t : callback.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == Callback.class) {
                Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
        }
        return Object.class;
    }
}
