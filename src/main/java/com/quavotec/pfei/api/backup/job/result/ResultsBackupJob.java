/*
 * Converts single result records between the local Room Result entity and the remote RemoteResult
 * model for the result backup jobs. Reading a remote record fills the date, any separately stored
 * level, session and squeeze fields, and then the packed metadata, which overrides them. Writing a
 * record sends only metadata, the date string and a server timestamp placeholder. Any failure
 * while reading makes the conversion return null.
 */
package com.quavotec.pfei.api.backup.job.result;

import android.text.TextUtils;

import com.google.firebase.database.ServerValue;
import com.quavotec.pfei.api.backup.job.BackupJob;
import com.quavotec.pfei.api.backup.model.Remote;
import com.quavotec.pfei.api.backup.model.result.RemoteResult;
import com.quavotec.pfei.database.room.entities.BaseEntity;
import com.quavotec.pfei.database.room.entities.Result;
import com.quavotec.pfei.utils.Logger;

import java.util.Date;

public class ResultsBackupJob extends BackupJob {

    @Override
    protected <L extends BaseEntity, R extends Remote> L convertToLocal(R remote) {
        Result result = new Result();

        RemoteResult remoteResult = (RemoteResult) remote;

        try {
            String date = remoteResult.getDate();
            // A date the format cannot parse throws and is caught below, giving null for the whole
            // record.
            Date time = REMOTE_RESULT_DATE_FORMAT.parse(date);
            if (time != null) {
                result.setTime(time.getTime());
            }
            // The raw date string is stored as well, and convertToRemote sends it back unchanged.
            result.setDateTime(date);

            // Separately stored fields are read first, so they survive only if the metadata below
            // cannot be parsed.
            if (!TextUtils.isEmpty(remoteResult.getLevel())) {
                result.setLevel(Integer.parseInt(remoteResult.getLevel()));
            }

            if (!TextUtils.isEmpty(remoteResult.getSession())) {
                result.setSession(Integer.parseInt(remoteResult.getSession()));
            }

            if (!TextUtils.isEmpty(remoteResult.getSqueezeDuration())) {
                result.setSqueezeDuration(Integer.parseInt(remoteResult.getSqueezeDuration()));
            }

            if (!TextUtils.isEmpty(remoteResult.getSqueezeReps())) {
                result.setSqueezeReps(Integer.parseInt(remoteResult.getSqueezeReps()));
            }

            ResultMetadata metadata = ResultMetadata.parse(remoteResult.getMetadata());

            // Parsed metadata overwrites level, session and squeeze values that were set above.
            if (metadata != null) {
                result.setMasterId(metadata.getMaster());
                result.setVariantId(metadata.getVariant());
                result.setLevel(metadata.getLevel());
                result.setSession(metadata.getSession());
                result.setSqueezeDuration(metadata.getSqueezeDuration());
                result.setSqueezeReps(metadata.getSqueezeReps());
            } else {
                // if cannot parse metadata
                result.setMasterId(1);
                result.setVariantId(1);
            }

            // A missing server time unboxes to a NullPointerException, which the catch turns into
            // a null result.
            result.setServerTime((Long) remoteResult.getServerTime());

        } catch (Exception e) {
            Logger.e("Error converting remote result to local: %s", e.getMessage());
            return null;
        }

        return (L) result;
    }

    @Override
    protected <L extends BaseEntity, R extends Remote> R convertToRemote(L local) {
        Result result = (Result) local;

        RemoteResult remoteResult = new RemoteResult();
        // The separate level, session and squeeze fields are left unset; everything except the
        // date travels in the metadata string.
        remoteResult.setMetadata(ResultMetadata.prepareMetadata(result));
        remoteResult.setDate(result.getDateTime());
        // The server replaces this placeholder with its own time on write, and PatchServerTimeJob
        // later copies that value to the local row.
        remoteResult.setServerTime(ServerValue.TIMESTAMP);

        return (R) remoteResult;
    }

}
