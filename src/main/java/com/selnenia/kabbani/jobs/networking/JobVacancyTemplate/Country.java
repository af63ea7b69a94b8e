/*
 * Country option of the vacancy form; tag and label come from TemplateItem.
 */
package com.selnenia.kabbani.jobs.networking.JobVacancyTemplate;

import com.selnenia.kabbani.jobs.networking.data.TemplateItem;

public class Country extends TemplateItem {
}
