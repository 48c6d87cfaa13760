/*
 * Top of the custom session tree: a session with its UUID, name and switch-on flag, holding an
 * ordered list of RemoteCustomSet, each of which holds its phases and one cycle. The database
 * mapper fills the nested objects from the SETS key.
 */
package com.quavotec.pfei.api.backup.model.custom;

import com.google.firebase.database.PropertyName;
import com.quavotec.pfei.api.backup.model.Remote;

import java.util.List;

public class RemoteCustomSession implements Remote {

    private String uuid;
    private String name;
    private String switchedOn;
    private List<RemoteCustomSet> sets;

    @PropertyName("UUID")
    public String getUuid() {
        return uuid;
    }

    @PropertyName("UUID")
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @PropertyName("NAME")
    public String getName() {
        return name;
    }

    @PropertyName("NAME")
    public void setName(String name) {
        this.name = name;
    }

    /**
     * The switchedOn property maps to SWITCH_ON; the setter's parameter name has no effect on the
     * key.
     */
    @PropertyName("SWITCH_ON")
    public String getSwitchedOn() {
        return switchedOn;
    }

    @PropertyName("SWITCH_ON")
    public void setSwitchedOn(String isMenu) {
        this.switchedOn = isMenu;
    }

    @PropertyName("SETS")
    public List<RemoteCustomSet> getSets() {
        return sets;
    }

    @PropertyName("SETS")
    public void setSets(List<RemoteCustomSet> sets) {
        this.sets = sets;
    }
}
