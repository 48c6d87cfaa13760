/*
 * Immutable record of the strings and log file gathered for a support request, with a custom
 * one-line text form.
 */
package com.quavotec.pfei.api.config.model;

import java.io.File;

public record SupportData(
        String question,
        String answer,
        String email,
        String locale,
        String device,
        String osVersion,
        String appVersion,
        String premium,
        String firebaseId,
        String accountEmail,
        File logFile
) {
    /**
     * Prints every field quoted but shows only the log file's name, not its path. logFile must be
     * non-null here, since getName() is called on it.
     */
    public String toString() {
        return "{" +
                "question=\'" + this.question + '\'' +
                ", answer=\'" + this.answer + '\'' +
                ", email=\'" + this.email + '\'' +
                ", locale=\'" + this.locale + '\'' +
                ", device=\'" + this.device + '\'' +
                ", osVersion=\'" + this.osVersion + '\'' +
                ", appVersion=\'" + this.appVersion + '\'' +
                ", premium=\'" + this.premium + '\'' +
                ", firebaseId=\'" + this.firebaseId + '\'' +
                ", accountEmail=\'" + this.accountEmail + '\'' +
                ", logFile=" + this.logFile.getName() +
                '}';
    }
}
