/*
 * Mutable holder for a list of Program entries; the list is stored and returned as the same
 * reference, without copying.
 */
package io.github.talvezo.tv2.mobile.models;

import java.util.List;

@SuppressWarnings("unused")
public class SchedulesCollection {

    private List<Program> epg;

    public void setEpg(List<Program> epg) {
        this.epg = epg;
    }

    public List<Program> getEpg() {
        return epg;
    }

}
