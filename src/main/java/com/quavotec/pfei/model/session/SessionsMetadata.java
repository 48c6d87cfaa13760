/*
 * Groups a variant's sessions; isValid requires a non-null, non-empty list.
 */
package com.quavotec.pfei.model.session;

import java.util.List;

public record SessionsMetadata(String masterName, String variantName, List<Session> sessions) {
    public boolean isValid(){
        return sessions!=null && !sessions.isEmpty();
    }
}
