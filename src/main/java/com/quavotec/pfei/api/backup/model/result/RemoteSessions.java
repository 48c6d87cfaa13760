/*
 * Wraps a list of RemoteResult under Results with a reset server time under
 * RESULT_RESET_SERVER_TIME, held as Object. Unlike the models it contains, it does not implement
 * Remote.
 */
package com.quavotec.pfei.api.backup.model.result;

import com.google.firebase.database.PropertyName;

import java.util.List;

public class RemoteSessions {

    private Object resetTime;
    private List<RemoteResult> remoteResults;

    @PropertyName("RESULT_RESET_SERVER_TIME")
    public void setResetTime(Object resetTime) {
        this.resetTime = resetTime;
    }

    @PropertyName("RESULT_RESET_SERVER_TIME")
    public Object getResetTime() {
        return resetTime;
    }

    @PropertyName("Results")
    public void setRemoteResults(List<RemoteResult> remoteResults) {
        this.remoteResults = remoteResults;
    }

    @PropertyName("Results")
    public List<RemoteResult> getRemoteResults() {
        return remoteResults;
    }
}
