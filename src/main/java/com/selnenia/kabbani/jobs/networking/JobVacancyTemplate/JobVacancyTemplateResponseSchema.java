/*
 * Holds the country, department and position lists of the vacancy form as Gson parses them, each
 * reached through a plain getter.
 */
package com.selnenia.kabbani.jobs.networking.JobVacancyTemplate;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Choices offered by the vacancy form. Gson fills each list as an ArrayList.
 */
public class JobVacancyTemplateResponseSchema {

    @SerializedName("Countries")
    private List<Country> countries = null;
    @SerializedName("Departments")
    private List<Department> departments = null;
    /**
     * The JSON key is singular but holds a whole list; any list whose key is missing from the
     * response stays null.
     */
    @SerializedName("Position")
    private List<Position> position = null;

    public List<Country> getCountries() {
        return countries;
    }

    public List<Department> getDepartments() {
        return departments;
    }

    public List<Position> getPosition() {
        return position;
    }
}
