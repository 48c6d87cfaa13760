package com.quavotec.pfei.api.newsletter.model;

/**
 * Defines all available newsletter lists. Ids should be obtained from Mailchimp.
 */
public enum  NewsletterList {

    /**
     * This id is inserted into the URL path of every members request.
     */
    OA_FREE_CON ("MAILCHIMP_LIST_ID_PLACEHOLDER");

    final String id;

    NewsletterList(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
