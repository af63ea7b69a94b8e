/*
 * Contract for survey question views: place them with setMargins, bind a question through setData,
 * then read the reply with getAnswer, which may be null.
 */
package com.selnenia.kabbani.survey.widgets;

import com.selnenia.kabbani.survey.data.schemas.Answer;
import com.selnenia.kabbani.survey.data.schemas.Question;

public interface SurveyWidget {
    void setMargins(int left, int top, int right, int bottom);
    void setData(Question question);
    Answer getAnswer();
}
