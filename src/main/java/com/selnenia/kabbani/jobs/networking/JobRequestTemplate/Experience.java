/*
 * Job request form option; its tag and spinner label come from TemplateItem.
 */
package com.selnenia.kabbani.jobs.networking.JobRequestTemplate;

import com.selnenia.kabbani.jobs.networking.data.TemplateItem;

public class Experience extends TemplateItem {
}
