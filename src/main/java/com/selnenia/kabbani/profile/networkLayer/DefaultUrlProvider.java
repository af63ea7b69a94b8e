/*
 * Supplies full endpoint URLs by appending a fixed path to the base URL from
 * GlobalMethods.getBaseUrl. The base is read once, when the class is initialised, so each getter
 * only concatenates strings and never sees a later change of base. getInstance creates one shared
 * instance lazily and returns it from then on.
 */
package com.selnenia.kabbani.profile.networkLayer;

import com.selnenia.kabbani.GlobalMethods;

public class DefaultUrlProvider implements ProfileUrlProvider {

    /**
     * Every path begins with "/". A base B with no trailing slash plus "/Member/SignIn" gives
     * "B/Member/SignIn", while a base ending in "/" would produce a double slash.
     */
    private static final String BASE_URL = GlobalMethods.getBaseUrl();
    private static DefaultUrlProvider instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DefaultUrlProvider getInstance(){
        if(instance == null){
            instance = new DefaultUrlProvider();
        }
        return instance;
    }

    @Override
    public String getSignUpUrl() {
        return BASE_URL + "/Member/SignUp";
    }

    @Override
    public String getSignInUrl() {
        return BASE_URL + "/Member/SignIn";
    }

    @Override
    public String getVerifyUrl() {
        return BASE_URL + "/Member/Verify";
    }

    @Override
    public String getGetProfileUrl() {
        return BASE_URL + "/Member/Profile";
    }

    @Override
    public String getRefreshTokenUrl() {
        return BASE_URL + "/Member/RefreshToken";
    }

    @Override
    public String getTemplateUrl() {
        return BASE_URL + "/Member/Template";
    }

    @Override
    public String getAnonymousLoginUrl() {
        return BASE_URL + "/Member/Anonymous";
    }

    @Override
    public String getSignOutUrl() {
        return BASE_URL + "/Member/SignOut";
    }

    @Override
    public String getAllJobTitlesUrl() {
        return BASE_URL + "/Member/Get/JobTitle/All";
    }

    @Override
    public String getMemberByJobTitleUrl() {
        return BASE_URL + "/Member/Get/Member/ByJobTitle";
    }

    @Override
    public String getForgotPasswordUrl() {
        return BASE_URL + "/Member/ForgotPassword";
    }

    @Override
    public String getChangePasswordByCodeUrl() {
        return BASE_URL + "/Member/ChangePasswordByCode";
    }

    @Override
    public String getResendMobileUrl() {
        return BASE_URL + "/Member/ResendMobile";
    }

    @Override
    public String getUpdateProfile() {
        // Returns the same address as getGetProfileUrl.
        return BASE_URL + "/Member/Profile";
    }

    @Override
    public String getMenu() {
        return BASE_URL + "/Member/Get/Menus/All";
    }

    @Override
    public String getMembershipInfo() {
        // Membership info and payment history sit under "/Purchasing", while every other path here
        // starts with "/Member".
        return BASE_URL + "/Purchasing/Membership/Info";
    }

    @Override
    public String getPaymentHisroty() {
        return BASE_URL + "/Purchasing/Membership/History";
    }
}
