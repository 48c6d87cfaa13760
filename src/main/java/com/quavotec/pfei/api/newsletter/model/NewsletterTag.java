package com.quavotec.pfei.api.newsletter.model;

/**
 * Defines all available newsletter tags. Ids should be obtained from Mailchimp.
 */
public enum NewsletterTag {

    FREE("FREE"),
    CON("CON"),
    PAY("PAY"),
    /**
     * The id sent is "KEGEL", not the constant name.
     */
    APP("KEGEL");

    final String id;

    NewsletterTag(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
