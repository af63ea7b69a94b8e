/*
 * Turns the roles, professions and areas choice lists of a UserTemplate into insertion-ordered
 * maps from each choice's tag to its name in the device's primary language. Each method walks
 * every choice and its details. It keeps a name only when the detail's language code matches the
 * language of the first configured locale, ignoring case.
 */
package com.selnenia.kabbani.profile;

import androidx.core.os.ConfigurationCompat;

import com.selnenia.kabbani.ApplicationContext;
import com.selnenia.kabbani.profile.Model.ChoiceDetails;
import com.selnenia.kabbani.profile.Model.ChoiceValue;
import com.selnenia.kabbani.profile.Model.UserTemplate;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProfileParser {

    public LinkedHashMap<String, String> getRolesMap(UserTemplate response) {
        ArrayList<ChoiceValue> data = (ArrayList) response.getChoices().getRoles().getValues();

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (ChoiceValue choiceValue : data) {
            for (ChoiceDetails choiceDetails : choiceValue.getDetails()) {
                // The locale is read again for each detail. A code of "EN" matches a locale
                // language of "en". A choice with no matching detail is left out. If two details
                // match, the later name replaces the earlier one while the tag keeps its first
                // position.
                if (choiceDetails.getLanguageCode().equalsIgnoreCase(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()))
                    map.put(choiceValue.getTag(), choiceDetails.getName());
            }
        }

        return map;
    }

    /**
     * Same walk as getRolesMap, over the professions list.
     */
    public LinkedHashMap<String, String> getProfessionsMap(UserTemplate response) {
        ArrayList<ChoiceValue> data = (ArrayList) response.getChoices().getProfessions().getValues();

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (ChoiceValue choiceValue : data) {
            for (ChoiceDetails choiceDetails : choiceValue.getDetails()) {
                if (choiceDetails.getLanguageCode().equalsIgnoreCase(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()))
                    map.put(choiceValue.getTag(), choiceDetails.getName());
            }
        }

        return map;
    }

    /**
     * Same walk again, over the list from getAres.
     */
    public LinkedHashMap<String, String> getAreasMap(UserTemplate response) {
        ArrayList<ChoiceValue> data = (ArrayList) response.getChoices().getAres().getValues();

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        for (ChoiceValue choiceValue : data) {
            for (ChoiceDetails choiceDetails : choiceValue.getDetails()) {
                if (choiceDetails.getLanguageCode().equalsIgnoreCase(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()))
                    map.put(choiceValue.getTag(), choiceDetails.getName());
            }
        }

        return map;
    }
}
