package com.melvatro.fishbit.utils.rx;

import android.text.TextWatcher;
import android.widget.EditText;

import com.melvatro.fishbit.utils.AfterChangeTextWatcher;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;

/**
 * Observables over an EditText's text.
 */
public class RxEditText {

    /**
     * Emits the current text on subscribe and the whole text after every change. The watcher is
     * added and removed on the main thread, whatever scheduler the caller subscribes on.
     */
    public static Observable<String> textChanges(EditText editText) {
        return Observable.<String>unsafeCreate(subscriber -> {
            TextWatcher watcher = new AfterChangeTextWatcher(text -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(text);
                }
            });
            editText.addTextChangedListener(watcher);
            subscriber.add(Subscriptions.create(() -> editText.removeTextChangedListener(watcher)));
            subscriber.onNext(editText.getText().toString());
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
