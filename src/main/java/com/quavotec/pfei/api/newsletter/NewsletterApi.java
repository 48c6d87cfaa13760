package com.quavotec.pfei.api.newsletter;

import androidx.lifecycle.Observer;

import com.quavotec.pfei.api.newsletter.model.NewsletterList;
import com.quavotec.pfei.api.newsletter.model.NewsletterTag;

/**
 * Responsible for newsletter subscription functionality.
 */
public interface NewsletterApi {

    /**
     * Subscribes to a newsletter list. As the result, notifies the callback.
     *
     * @param email    Email to use. If NULL, will be used a current user email.
     * @param list     Which list user will be subscribed to.
     * @param tag      Tag user will be subscribed with.
     * @param addTag   If TRUE, will be added tag if the subscription exists. Otherwise, will be made a new subscription.
     * @param callback Will be executed when result known.
     */
    void subscribe(String email, NewsletterList list, NewsletterTag tag, boolean addTag, Observer<Boolean> callback);

    /**
     * Deletes a concession newsletter by removing from Mailchimp list.
     *
     * @param callback Will be executed when result known.
     */
    void delete(Observer<Boolean> callback);

    /**
     * Cancels all network request attached to this instance.
     */
    void cancel();
}
