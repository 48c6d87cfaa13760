/*
 * Immutable record holding one workout plan description as text fields. Gson fills it from JSON
 * objects whose keys match the component names, except three keys containing spaces, which are
 * mapped through SerializedName.
 */
package com.quavotec.pfei.plans.info.entities;

import com.google.gson.annotations.SerializedName;

public record WorkoutPlanInfo(
        String Table,
        String Title,
        String Image,
        String Aim,
        String Frequency,
        String Structure,
        @SerializedName("Structure link")
        String StructureLink,
        String Why,
        @SerializedName("Exercises used")
        String ExercisesUsed,
        @SerializedName("Exercise link")
        String ExerciseLink,
        String Position,
        String Position2
) {

    @Override
    public String toString() {
        // Every component is printed inside single quotes, so a missing value shows as 'null'.
        return "WorkoutPlanInfo{Table='" + Table + "', Title='" + Title + "', Image='" + Image
                + "', Aim='" + Aim + "', Frequency='" + Frequency + "', Structure='" + Structure
                + "', StructureLink='" + StructureLink + "', Why='" + Why
                + "', ExercisesUsed='" + ExercisesUsed + "', ExerciseLink='" + ExerciseLink
                + "', Position='" + Position + "', Position2='" + Position2 + "'}";
    }
}
