/*
 * A thread that sends the addTopic request for one picture's id with the topic and the two flag
 * strings. It then tells the callback about success or failure on that same thread.
 */
package com.valtatix.tubar.manager.request;

import com.valtatix.tubar.manager.api.ApiClient;
import com.valtatix.tubar.manager.callback.ActionResultCallback;
import com.valtatix.tubar.model.ImageItem;

/**
 * Files a picture under a topic on the server and reports the outcome.
 */
class TopicTask extends Thread {
    final ContentManager owner;
    private final ImageItem item;
    private final String topic;
    private final String ready;
    private final String check;
    private final ActionResultCallback callback;

    TopicTask(ContentManager owner, ImageItem item, String topic, String ready, String check,
              ActionResultCallback callback) {
        this.owner = owner;
        this.item = item;
        this.topic = topic;
        this.ready = ready;
        this.check = check;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Starts false, so an exception ends in onFailure just like a false server answer.
        boolean ok = false;
        try {
            // item.id is read inside the try, so a null item is caught and reported as failure.
            ok = ApiClient.getInstance(owner.context).addTopic(item.id, topic, ready, check);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            if (ok) callback.onSuccess();
            else callback.onFailure();
        }
    }
}
