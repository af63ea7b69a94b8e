/*
 * Checked exception reporting an integer error number that is not recognized, keeping that number.
 */
package com.lib.selnenia.filedownloader;

class ExceptionErrorNotRecognized extends Exception
{

    int errorNumber;

    public ExceptionErrorNotRecognized(int errorNumber)
    {
        // For example, 7 yields the message "Error number 7 not recognized".
        super("Error number " + errorNumber + " not recognized");
        this.errorNumber = errorNumber;
    }
}
