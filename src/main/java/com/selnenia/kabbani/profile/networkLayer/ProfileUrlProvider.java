/*
 * Lists one URL getter per profile and membership endpoint. DefaultUrlProvider answers each getter
 * by appending a fixed path to a base URL, so callers receive full addresses rather than paths.
 */
package com.selnenia.kabbani.profile.networkLayer;

public interface ProfileUrlProvider {

    String getSignUpUrl();

    String getSignInUrl();

    String getVerifyUrl();

    String getGetProfileUrl();

    String getRefreshTokenUrl();

    String getTemplateUrl();

    String getAnonymousLoginUrl();

    String getSignOutUrl();

    String getAllJobTitlesUrl();

    String getMemberByJobTitleUrl();

    String getForgotPasswordUrl();

    String getChangePasswordByCodeUrl();

    String getResendMobileUrl();

    /**
     * Unlike the other getters, this one and the two below have no "Url" suffix, but they also
     * return full addresses.
     */
    String getUpdateProfile();

    String getMenu();

    String getMembershipInfo();

    String getPaymentHisroty();
}
