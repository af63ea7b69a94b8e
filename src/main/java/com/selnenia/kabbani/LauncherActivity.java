/*
 * Builds an Intent for each screen of the app and starts it from the Activity the caller passes
 * in, and builds the HTTP header maps that API calls send. Values travel to the target screen in
 * one of three ways: through the target's own newIntent factory, as extras under literal string
 * keys, or as objects. Objects are either wrapped with Parceler or stored as Serializable inside a
 * nested Bundle. Any key written here has to be read back under exactly the same spelling by the
 * receiving activity. The header builders read the device locale and the stored access token each
 * time they are called, so later calls pick up any changes.
 */
package com.selnenia.kabbani;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;

import com.selnenia.kabbani.Directory.activities.DirectoryActivity;
import com.selnenia.kabbani.Directory.activities.SearchDirectoryActivity;
import com.selnenia.kabbani.Donations.DonationDetailsActivity;
import com.selnenia.kabbani.Donations.DonationTypeActivity;
import com.selnenia.kabbani.Donations.DonationsListActivity;
import com.selnenia.kabbani.Donations.DonorsListActivity;
import com.selnenia.kabbani.Donations.ZakatActivity;
import com.selnenia.kabbani.Donations.payment.PaymentWebActivity;
import com.selnenia.kabbani.Events.activities.activities.EndedEventsActivity;
import com.selnenia.kabbani.Events.activities.activities.EventsListActivity;
import com.selnenia.kabbani.Events.activities.activities.UpComingEventActivity;
import com.selnenia.kabbani.Events.activities.models.Event;
import com.selnenia.kabbani.Lijan.LijanDescriptionActivity;
import com.selnenia.kabbani.Lijan.LijanListActivity;
import com.selnenia.kabbani.Lijan.network.Lijan;
import com.selnenia.kabbani.MainPage.MainPageActivity;
import com.selnenia.kabbani.Notifications.activities.NotificationsActivity;
import com.selnenia.kabbani.Settings.PushNotificationSettingsActivity;
import com.selnenia.kabbani.Settings.SettingsActivity;
import com.selnenia.kabbani.Utils.DataPersistence;
import com.selnenia.kabbani.chat.ChatUserInterface;
import com.selnenia.kabbani.chat.activities.ChatActivity;
import com.selnenia.kabbani.chat.activities.CreateGroupActivity;
import com.selnenia.kabbani.chat.activities.ProceedCreateGroupActivity;
import com.selnenia.kabbani.chat.activities.ProfileActivty;
import com.selnenia.kabbani.chat.activities.SearchActivity;
import com.selnenia.kabbani.chat.activities.UsersActivity;
import com.selnenia.kabbani.chat.editGroup.AddParticipantsActivity;
import com.selnenia.kabbani.chat.editGroup.EditGroupActivity;
import com.selnenia.kabbani.gallery.AlbumActivity;
import com.selnenia.kabbani.gallery.AlbumObjectInterface;
import com.selnenia.kabbani.gallery.GalleryObjectInterface;
import com.selnenia.kabbani.gallery.GalleryPagerActivity;
import com.selnenia.kabbani.gallery.ImagesActivity;
import com.selnenia.kabbani.history.AboutUsActivity;
import com.selnenia.kabbani.jobs.CreateJobActivity;
import com.selnenia.kabbani.jobs.JobVacancyDetailsActivity;
import com.selnenia.kabbani.jobs.JobsActivity;
import com.selnenia.kabbani.jobs.RequestJobActivity;
import com.selnenia.kabbani.jobs.RequestJobDetailsActivity;
import com.selnenia.kabbani.jobs.networking.data.Job;
import com.selnenia.kabbani.news.simpleNewsImplementation.NewsActivity;
import com.selnenia.kabbani.profile.Model.Data;
import com.selnenia.kabbani.profile.Model.User;
import com.selnenia.kabbani.profile.activities.EditProfileActivity;
import com.selnenia.kabbani.profile.activities.LoginActivity;
import com.selnenia.kabbani.profile.activities.MembershipActivity;
import com.selnenia.kabbani.profile.activities.PaymentHistoryActivity;
import com.selnenia.kabbani.profile.activities.ProfileActivity;
import com.selnenia.kabbani.profile.activities.RegisterActivity;
import com.selnenia.kabbani.profile.activities.VerifyRegisterActivity;
import com.selnenia.kabbani.survey.SurveyActivity;
import com.selnenia.kabbani.survey.SurveyDetailsActivity;
import com.selnenia.kabbani.wall.WallActivity;
import com.selnenia.kabbani.wall.WallGalleryPagerActivity;
import com.selnenia.kabbani.wall.WallObjectInterface;
import com.selnenia.kabbani.wall.comments.CommentsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.parceler.Parcels;

/**
 * Every public member is a static helper that needs only the calling Activity, so callers use this
 * class without an instance; onCreate adds nothing beyond AppCompatActivity's own setup.
 */
public class LauncherActivity extends AppCompatActivity {
    private static final String TAG = "LauncherActivity";

    private static final String KEY_RESTART_INTENT = "key_restart_intent";
    /**
     * Public key for the mobile number extra, so that VerifyRegisterActivity can read it through
     * the same constant instead of retyping the string.
     */
    public static final String EXTRA_MOBILE_NUMBER = "EXTRA_MOBILE_NUMBER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Helpers that go through a target's newIntent leave the choice of extra keys to that
     * activity. The others put keys directly, and those literal keys must match what the target
     * reads.
     */
    public static void openSurveyActivity(Activity activity) {
        activity.startActivity(SurveyActivity.newIntent(activity));
    }

    /**
     * The guid is handed to SurveyDetailsActivity.newIntent, which decides how it is stored in the
     * intent.
     */
    public static void openSurveyDetailsActivity(Activity activity, String guid) {
        activity.startActivity(SurveyDetailsActivity.newIntent(activity, guid));
    }

    /**
     * Starts NewsActivity through its newIntent overload that takes no guid.
     */
    public static void openNewsActivity(Activity activity) {
        Intent intent = NewsActivity.newIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Starts the same NewsActivity as openNewsActivity; it differs only by passing the guid to the
     * two-argument newIntent overload.
     */
    public static void openNewsDetailsActivity(Activity activity, String guid) {
        Intent intent = NewsActivity.newIntent(activity,guid);
        activity.startActivity(intent);
    }

    public static void openZakatActivity(Activity activity) {
        Intent intent = ZakatActivity.newIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * Finishes the caller after starting the splash, so pressing back does not return to it. No
     * EXTRA_IS_RESTART is set, so SplashActivity reads it as false and runs its login and token
     * checks.
     */
    public static void openSplashActivity(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openNotificationsActivity(Activity activity) {
        Intent intent = new Intent(activity, NotificationsActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The guid goes under the literal key "verify_extra_guid", while the mobile number uses the
     * shared EXTRA_MOBILE_NUMBER constant.
     */
    public static void openVerifyRegisterActivity(Activity activity, String VERIFY_EXTRA_GUID,String VERIFY_EXTRA_MOBILE) {
        Intent intent = new Intent(activity, VerifyRegisterActivity.class);
        intent.putExtra("verify_extra_guid", VERIFY_EXTRA_GUID);
        intent.putExtra(EXTRA_MOBILE_NUMBER, VERIFY_EXTRA_MOBILE);
        activity.startActivity(intent);
    }

    /**
     * The wall object is wrapped with Parceler only when it is non-null, so for null the intent
     * carries no WALL_ITEM extra at all. PARENT_GUID is always put, even when guid is null.
     */
    public static void openWallCommentActivity(Activity activity, WallObjectInterface wallObject, String guid) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        if (wallObject != null) {
            Parcelable wrapped = Parcels.wrap(wallObject);
            intent.putExtra("WALL_ITEM", wrapped);
        }
        intent.putExtra("PARENT_GUID", guid);
        activity.startActivity(intent);
    }


    public static void openWallCommentActivityById(Activity activity, String guid) {
    }

    /**
     * The User is passed to EditProfileActivity.newIntent, which owns how it is packed into the
     * intent.
     */
    public static void openEditProfileActivity(Activity activity, User user) {
        Intent intent = EditProfileActivity.newIntent(activity, user);
        activity.startActivity(intent);
    }

    public static void openLangActivity(Activity activity) {
        activity.startActivity(new Intent(activity,LanguageActivity.class));
    }

    public static void openSignUpActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));

    }

    /**
     * DonorsListActivity receives the guid and the reference under the keys GUID_EXTRA and
     * REFERENCE_EXTRA.
     */
    public static void openDonersListActivity(Activity activity, String guid, String reference) {
        activity.startActivity(
                new Intent(activity, DonorsListActivity.class)
                        .putExtra("GUID_EXTRA",guid)
                        .putExtra("REFERENCE_EXTRA", reference)
        );
    }

    public static void openSettingsActivity(Activity activity) {
        activity.startActivity(SettingsActivity.newIntent(activity));
    }

    public static void openPushNotificationSettingsActivity(Activity activity) {
        activity.startActivity(PushNotificationSettingsActivity.newIntent(activity));
    }

    /**
     * Title, page url and listener url go under PaymentWebActivity's own EXTRAS_* constants, so
     * both sides share the key names. Note that the parameter order (url, listener, title) differs
     * from the order in which the extras are put.
     */
    public static void openPaymentActivity(Activity activity,String url,String listernerUrl,String title) {
        activity.startActivity(
                new Intent(activity, PaymentWebActivity.class)
                        .putExtra(PaymentWebActivity.EXTRAS_TITLE,title)
                        .putExtra(PaymentWebActivity.EXTRAS_URL,url)
                        .putExtra(PaymentWebActivity.EXTRAS_LISTENER,listernerUrl)

        );
    }

    /**
     * The Lijan object is put directly under "lijan_object", so Lijan must implement Parcelable or
     * Serializable for this putExtra overload to compile.
     */
    public static void openLijanDescriptionActivity(Activity activity, Lijan lijan) {
        activity.startActivity(new Intent(activity, LijanDescriptionActivity.class).putExtra("lijan_object", lijan));
    }

    public static void openEventsListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, EventsListActivity.class));

    }
    public static void openDirectoryListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DirectoryActivity.class));
    }

    /**
     * Starts SearchDirectoryActivity with three strings under mixed-case keys ("extra_tag",
     * "EXTRA_IMAGE", "extra_name"). The receiver must read them with exactly this casing.
     */
    public static void openDirectoryDetailsActivity(Activity activity, String extraTag,String EXTRAIMG,String extraName) {
        activity.startActivity(new Intent(activity, SearchDirectoryActivity.class)
                .putExtra("extra_tag",extraTag)
                .putExtra("EXTRA_IMAGE",EXTRAIMG)
                .putExtra("extra_name",extraName)
        );
    }

    /**
     * UpComingEventActivity.newIntent builds the intent from the event guid.
     */
    public static void openUpComingEventActivity(Activity activity, String eventGuid) {
         Intent intent = UpComingEventActivity.newIntent(activity,eventGuid);
        activity.startActivity(intent);
    }

    public static void openAboutUsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }

    /**
     * Wraps the event with Parceler only when it is non-null; otherwise a null Parcelable is put
     * under the key. The key constant is taken from UpComingEventActivity, so it is the same name
     * that activity uses.
     */
    public static void openEndedEventActivity(Activity activity, Event eventObj) {
        Parcelable parcel = null;
        if (eventObj != null) {
            parcel = Parcels.wrap(eventObj);
        }
        Intent intent = new Intent(activity, EndedEventsActivity.class);
        intent.putExtra(UpComingEventActivity.EVENT_OBJECT, parcel);
        activity.startActivity(intent);
    }

    private String getCurrentLanguage() {
        return ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage();
    }

    public static void openWallActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WallActivity.class));
    }

    public static void openLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The Data object is written into a Bundle under "data", and putExtras merges that Bundle's
     * keys into the intent. MembershipActivity therefore reads it at the top level with
     * getSerializableExtra("data").
     */
    public static void openMemberShipActivity(Activity activity,  Data userdata) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", userdata);
        Intent intent = new Intent(activity,MembershipActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    public static void openPaymentHistoryActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PaymentHistoryActivity.class));
    }

    public static void openDonationTypeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, DonationTypeActivity.class));
    }

    /**
     * The due value is stored under DonationsListActivity.DONATION_TYPE, the key that activity
     * declares.
     */
    public static void openDonationsListActivity(Activity activity, String due) {
        final Intent intent = new Intent(activity, DonationsListActivity.class);
        intent.putExtra(DonationsListActivity.DONATION_TYPE, due);
        activity.startActivity(intent);
    }

    /**
     * DonationDetailsActivity.newIntent packs the donation guid.
     */
    public static void openDonationsDetailsActivity(Activity activity, String guid) {
        activity.startActivity(DonationDetailsActivity.newIntent(activity ,guid));
    }



    private static void openEditProfile(LauncherActivity activity) {
        activity.startActivity(new Intent(activity, EditProfileActivity.class));
    }

    /**
     * ProfileActivity.newIntent builds the profile intent from the user guid.
     */
    public static void openUserProfile(Activity activity, String guid) {
        activity.startActivity(ProfileActivity.newIntent(activity, guid));
    }

    public static void openJobDetailsActivity(Activity activity, Job object) {
    }

    public static void openAlbumActivity(Activity activity){
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }

    /**
     * The cast throws ClassCastException for any AlbumObjectInterface implementation that is not
     * Serializable. The object sits under "ALBUMOBJECT" inside a Bundle, which is itself stored
     * under "ALBUMOBJECT". ImagesActivity must therefore unwrap twice: getBundleExtra, then
     * getSerializable.
     */
    public static void openImagesGalleryActivity(Activity activity, AlbumObjectInterface packet){
        Bundle  bundle = new Bundle();
        Intent imagesIntent = new Intent(activity, ImagesActivity.class);
        bundle.putSerializable("ALBUMOBJECT", (Serializable) packet);
        imagesIntent.putExtra("ALBUMOBJECT",bundle);
        activity.startActivity(imagesIntent);
    }


    /**
     * The list goes into a nested Bundle under "DATA" (ArrayList is Serializable, and its elements
     * must be too when the intent is parceled). position is the zero-based index of the item to
     * show first; for example, tapping the third item of an adapter passes 2.
     */
    public static void openViewPagerGalleryActivity(Activity activity,ArrayList<GalleryObjectInterface> data,int adapterPosition){
        Intent intent = new Intent(activity,GalleryPagerActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("DATA",data);
        intent.putExtra("DATA",bundle);
        intent.putExtra("position",adapterPosition);
        activity.startActivity(intent);
    }


    /**
     * Uses the same DATA/position layout as openViewPagerGalleryActivity, plus an AUTO_PLAY flag
     * equal to isVideo, which tells WallGalleryPagerActivity whether the item is a video.
     */
    public static void openWallGalleryActivity(Activity activity,ArrayList<GalleryObjectInterface> data,int adapterPosition,boolean isVideo){
        Intent intent = new Intent(activity,WallGalleryPagerActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("DATA",data);
        intent.putExtra("DATA",bundle);
        intent.putExtra("position",adapterPosition);
        intent.putExtra("AUTO_PLAY",isVideo);
        activity.startActivity(intent);
    }

    /**
     * Starts CreateJobActivity with no extras.
     */
    public static void openCreateJobActivity(Activity activity){
        Intent intent = new Intent(activity, CreateJobActivity.class);
        activity.startActivity(intent);
    }

    public static void openRequestJobActivity(Activity activity){
        Intent intent = new Intent(activity, RequestJobActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts JobsActivity with no extras.
     */
    public static void openJobsActivity(Activity activity){
        Intent intent = new Intent(activity, JobsActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The selected chat users are passed as a Serializable list in a Bundle that is nested under
     * "DATA".
     */
    public static void openCreateGroupActivity(Activity activity, ArrayList<ChatUserInterface> object){
        Bundle  bundle = new Bundle();
        Intent intent = new Intent(activity, CreateGroupActivity.class);
        bundle.putSerializable("DATA", object);
        intent.putExtra("DATA",bundle);
        activity.startActivity(intent);
    }

    /**
     * Packs the users like openCreateGroupActivity, then starts the screen for a result with
     * request code 1589. The caller's onActivityResult must check that same code.
     */
    public static void openProceedCreateGroupActivity(Activity activity, ArrayList<ChatUserInterface> object){
        Intent intent = new Intent(activity, ProceedCreateGroupActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("DATA", object);
        intent.putExtra("DATA",bundle);
        activity.finishActivityFromChild(activity,1589);
        activity.startActivityForResult(intent,1589);
    }

    /**
     * The caller supplies requestCode, so it can tell this result apart in onActivityResult. The
     * group guid travels under ARG_GROUP_GUID, next to the nested "DATA" bundle.
     */
    public static void openAddParticipantGroupActivity(Activity activity, ArrayList<ChatUserInterface> data, String guid,int requestCode){
        Intent intent = new Intent(activity, AddParticipantsActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        intent.putExtra("DATA",bundle);
        intent.putExtra("ARG_GROUP_GUID",guid);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * Packs members, image and name into one Bundle under "ExtraData". The guid overload below
     * instead puts ARG_GROUP_GUID at the top level, so EditGroupActivity has to handle both
     * layouts.
     */
    public static void openEditGroupActivity(Activity activity, ArrayList<ChatUserInterface> users, String image, String name){
        Intent intent = new Intent(activity, EditGroupActivity.class);
        Bundle  bundle = new Bundle();
        bundle.putSerializable("MEMBER_LIST", users);
        bundle.putString("GROUP_IMAGE", image);
        bundle.putString("GROUP_NAME", name);
        intent.putExtra("ExtraData",bundle);
        activity.startActivity(intent);
    }

    /**
     * Opens the same EditGroupActivity identified only by the group guid.
     */
    public static void openEditGroupActivity(Activity activity, String guid){
       Intent intent = new Intent(activity, EditGroupActivity.class)
               .putExtra("ARG_GROUP_GUID",guid);
        activity.startActivity(intent);
    }

    /**
     * Starts the chat SearchActivity with no extras.
     */
    public static void openSearchctivity(Activity activity){
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Returns a new map on each call, with common request headers for unauthenticated calls.
     * language is the code of the first configured locale (for example "fr" on a French device).
     * The content type is JSON, and app version, channel and platform are fixed. deviceid comes
     * from GlobalMethods.getAndroidId.
     */
    public static HashMap<String,String> header(){
        HashMap<String,String> header = new HashMap<>();
         header.put("language",String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()));
        header.put("Content-Type","application/json");
        header.put("appversion","1.0");
        header.put("channeltag","MOB");
        header.put("platformtag","Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        return header;
    }

    /**
     * Has the same headers as header(), plus Authorization set to "Bearer " and the access token.
     * The token is read from the persisted login each time, so it expects a login to be stored.
     * Calls made after a token refresh carry the new token.
     */
    public static HashMap<String,String> authorizedHeader(){
        HashMap<String,String> header = new HashMap<>();
        header.put("language",String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()));
        header.put("Content-Type","application/json");
        header.put("appversion","1.0");
        header.put("channeltag","MOB");
        header.put("platformtag","Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        header.put("Authorization","Bearer "+DataPersistence.getInstance().getLogin().getAccessToken());
        return header;
    }

    /**
     * Matches authorizedHeader except that Content-Type is multipart/form-data, for form uploads.
     */
    public static HashMap<String,String> authorizedHeaderMultiPart(){
        HashMap<String,String> header = new HashMap<>();
        header.put("language",String.valueOf(ConfigurationCompat.getLocales(ApplicationContext.getContext().getResources().getConfiguration()).get(0).getLanguage()));
        header.put("Content-Type","multipart/form-data");
        header.put("appversion","1.0");
        header.put("channeltag","MOB");
        header.put("platformtag","Android");
        header.put("deviceid", GlobalMethods.getAndroidId());
        header.put("Authorization","Bearer "+DataPersistence.getInstance().getLogin().getAccessToken());
        return header;
    }

    /**
     * Wraps the chat user with Parceler when one is given. For null, a null Parcelable is put
     * under CHAT_USER_OBJECT, and ProfileActivty has to cope with its absence.
     */
    public static void openProfileActvity(Activity activity, ChatUserInterface object) {

        Parcelable p = null;
        if(object!=null){
            p = Parcels.wrap(object);
        }
        Intent profileIntent = new Intent(activity, ProfileActivty.class)
                .putExtra("CHAT_USER_OBJECT", p);
        activity.startActivity(profileIntent);
    }

    /**
     * Opens the main page without finishing the caller, so the caller stays in the back stack.
     */
    public static void openMainPageActvity(Activity activity) {
        Intent intent = new Intent(activity, MainPageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts UsersActivity, which holds the chat contacts.
     */
    public static void openContactsActivity(Activity activity) {
        Intent intent = new Intent(activity, UsersActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Each argument goes under its own upper-case key: Userjid→USER_JID, getPorfileGuid→USER_GUID,
     * isGroup→IS_GROUP as a boolean, then PASSWORD, USERNAME, USERIMAGE and FRIEND_STATUS.
     * ChatActivity must read IS_GROUP with getBooleanExtra.
     */
    public static void openChatActivity(Activity activity, String Userjid, String getPorfileGuid, boolean isGroup,String password,String username ,String friendRequestStatus,String image) {
         Intent intent = new Intent(activity, ChatActivity.class)
                .putExtra("USER_JID",Userjid)
                .putExtra("IS_GROUP", isGroup)
                .putExtra("USER_GUID",getPorfileGuid)
                .putExtra("PASSWORD", password)
                .putExtra("USERNAME", username)
                .putExtra("USERIMAGE", image)
                .putExtra("FRIEND_STATUS", friendRequestStatus);

        activity.startActivity(intent);
    }

    /**
     * Starts LijanListActivity with no extras.
     */
    public static void openLijanActivity(Activity activity) {
        Intent intent = new Intent(activity, LijanListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The vacancy guid is packed by JobVacancyDetailsActivity.newIntent.
     */
    public static void openVacancyDetailsActivity(Activity activity, String guid) {
        activity.startActivity(JobVacancyDetailsActivity.newIntent(activity, guid));
    }

    /**
     * The request guid is packed by RequestJobDetailsActivity.newIntent.
     */
    public static void openJobRequestDetailsActivity(Activity activity, String guid) {
        activity.startActivity(RequestJobDetailsActivity.newIntent(activity, guid));
    }


}
