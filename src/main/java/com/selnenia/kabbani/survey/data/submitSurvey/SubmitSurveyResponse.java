package com.selnenia.kabbani.survey.data.submitSurvey;

/**
 * Empty type with no fields or methods.
 */
public class SubmitSurveyResponse {
}
