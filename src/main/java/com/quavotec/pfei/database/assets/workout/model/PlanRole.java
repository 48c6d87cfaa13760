package com.quavotec.pfei.database.assets.workout.model;

/**
 * The role a plan plays, resolved from its table name.
 */
public enum PlanRole {

    PRENATAL_1("PreNatal1"),
    PRENATAL_2("PreNatal2"),
    INTRO_MALE("IntroMale"),
    INTRO_FEMALE("IntroFemale"),
    QUICK("Quick"),
    /** Any other table. */
    REGULAR(null);

    private final String tableName;

    PlanRole(final String tableName) {
        this.tableName = tableName;
    }

    /** The workout table this role reads, or {@code null} for {@link #REGULAR}. */
    public String getTableName() {
        return tableName;
    }

    /**
     * Only the two intro roles count; prenatal and quick plans do not.
     */
    public boolean isIntro() {
        return this == INTRO_MALE || this == INTRO_FEMALE;
    }

    /** Case-insensitive match on the trimmed table name; unknown or blank names are {@link #REGULAR}. */
    public static PlanRole of(final String tableName) {
        if (tableName == null || tableName.trim().isEmpty()) {
            return REGULAR;
        }
        // Trimmed before matching, so " introMale " resolves to INTRO_MALE.
        final String table = tableName.trim();
        for (final PlanRole role : values()) {
            // REGULAR has no table name, so it is never matched here and is reached only as the
            // fallback.
            if (role.tableName != null && role.tableName.equalsIgnoreCase(table)) {
                return role;
            }
        }
        return REGULAR;
    }
}
