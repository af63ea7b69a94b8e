/*
 * Declares the profile and account network operations as void methods. Each pairs a request model,
 * or a plain string, with a callback interface, so results are delivered through the callback
 * rather than returned. Every method may throw Exception, and callers must catch or declare it.
 * The template, anonymous-login and job-title requests take only a callback. Sign-up and profile
 * update also accept any number of files, including none.
 */
package com.selnenia.kabbani.profile.networkLayer;

import com.selnenia.b_app_repositories.network.FileToUpload;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnChangePasswordByCode;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnForgotPasswordListener;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetAllJobTitles;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnGetMembersByJobListener;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnMembershipRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnMenuRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestAnonymousLogin;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestGetProfile;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestRefreshToken;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignIn;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignOut;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestSignUp;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestTemplate;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnRequestVerify;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.OnUpdateProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.callbacks.PaymentHistoryRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ChangePasswordByCodeRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ForgotPasswordRequest;
import com.selnenia.kabbani.profile.networkLayer.models.GetProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.MemberByJobRequest;
import com.selnenia.kabbani.profile.networkLayer.models.MenuRequest;
import com.selnenia.kabbani.profile.networkLayer.models.RefreshTokenRequest;
import com.selnenia.kabbani.profile.networkLayer.models.ResendMobileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignInRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignOutRequest;
import com.selnenia.kabbani.profile.networkLayer.models.SignUpRequestWrapper;
import com.selnenia.kabbani.profile.networkLayer.models.UpdateProfileRequest;
import com.selnenia.kabbani.profile.networkLayer.models.VerifyRequest;

public interface ProfileApiHandler {

    /**
     * The first parameter, named logo, is the sign-up request wrapper; files is varargs and may be
     * empty.
     */
    void requestSignUp(SignUpRequestWrapper logo, OnRequestSignUp callback, FileToUpload... files) throws Exception;

    void requestSignIn(SignInRequest request, OnRequestSignIn callback) throws Exception;

    /**
     * VerifyRegisterActivity calls a method of this name and shape on DefaultApiHandler with a
     * code and a GUID.
     */
    void requestVerify(VerifyRequest request, OnRequestVerify callback) throws Exception;

    void requestGetProfile(GetProfileRequest getProfileRequest, OnRequestGetProfile callback) throws Exception;

    void requestRefreshToken(RefreshTokenRequest refreshTokenRequest, OnRequestRefreshToken callback) throws Exception;

    void requestTemplate(OnRequestTemplate callback) throws Exception;

    void requestAnonymousLogin(OnRequestAnonymousLogin callback) throws Exception;

    void requestSignOut(SignOutRequest request, OnRequestSignOut callback) throws Exception;

    void requestGetAllJobTitles(OnGetAllJobTitles callback) throws Exception;

    void requestMembersByJob(MemberByJobRequest memberByJobRequest, OnGetMembersByJobListener callback) throws Exception;

    /**
     * ResetPasswordActivity calls a method of this name on DefaultApiHandler, passing only an
     * identifier, to get another reset code.
     */
    void requestForgotPassword(ForgotPasswordRequest forgotPasswordRequest, OnForgotPasswordListener callback) throws Exception;

    /**
     * ResetPasswordActivity calls a method of this name on DefaultApiHandler with the code, the
     * identifier and the new password, all as typed.
     */
    void requestChangePasswordByCode(ChangePasswordByCodeRequest request, OnChangePasswordByCode callback) throws Exception;

    /**
     * VerifyRegisterActivity calls a method of this name on DefaultApiHandler with the mobile
     * number set as the identifier.
     */
    void requestResendMobile(ResendMobileRequest request, OnResendMobileRequest callback) throws Exception;

    /**
     * Like sign-up, the trailing files are varargs, so an update with no upload passes none.
     */
    void requestUpdateProfile(UpdateProfileRequest request, OnUpdateProfileRequest callback, FileToUpload... fileToUploads) throws Exception;

    void requestMenu(MenuRequest menuRequest, OnMenuRequest onRequestMenu) throws Exception;

    /**
     * Takes the member id as a plain string instead of a request model.
     */
    void requestMembershipInfo(String memberId, OnMembershipRequest onMembershipRequest) throws Exception;

    /**
     * The first parameter is a plain string, and the second is the callback despite its type name.
     */
    void requestPaymentHisotry(String s, PaymentHistoryRequest paymentHistoryRequest) throws Exception;
}
