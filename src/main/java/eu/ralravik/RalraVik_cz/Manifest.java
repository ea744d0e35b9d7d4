/*
 * Holds one permission name as a string constant under a nested class.
 */
package eu.ralravik.RalraVik_cz;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE="eu.ralravik.LiveScores_com_au.permission.C2D_MESSAGE";
    }
}
