/*
 * Gson target for a search response: the JSON array under key "search" fills programs, which stays
 * null if that key is absent.
 */
package io.github.talvezo.tv2.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class ProgramsCollection {

    @SerializedName("search")
    private List<FoundProgram> programs;

    public List<FoundProgram> getPrograms() {
        return programs;
    }

}
