/*
 * Holds a level's sessions in insertion order; addSession appends, and the public list can also be
 * read or changed directly.
 */
package com.quavotec.pfei.model;

import java.util.ArrayList;
import java.util.List;

public class Level {
    public List<Session> sessionList = new ArrayList<>();

    public void addSession(Session item){
        sessionList.add(item);
    }
}
