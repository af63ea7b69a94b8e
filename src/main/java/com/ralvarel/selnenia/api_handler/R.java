package com.ralvarel.selnenia.api_handler;

/**
 * <p>
 * Helper class in case
 * the class has been
 * generated for you.
 *
 * </p>
 *
 */
public final class R
{

    private R(){

    }

    public static final class string{

        private string(){}

        public static final int app_name = 2131689543;
    }

    //create the other constants if you need.

}
