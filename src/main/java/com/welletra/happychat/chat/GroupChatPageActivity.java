/*
 * An abstract chat screen that connects a message list, a text box, two attach popups and a
 * hold-to-record voice button to the ChatManager and XMPP singletons for one peer, the JID
 * returned by getUserJID. onCreate runs initChat, which resolves views and bubble layouts from
 * resource ids supplied by a subclass, reads the peer JID and then starts a CursorLoader over chat
 * rows for that JID. Each load swaps the cursor into the ChatAdapter and decides whether the list
 * should follow the newest row. Outgoing text, media, location and recordings all go through
 * ChatManager calls keyed by the shared user field. A broadcast receiver reacts to connection and
 * message events on the UI thread, while global layout listeners keep mIsKeyBoardVisible and
 * mIsPopupVisible current, and those two flags decide which attach popup opens and what the back
 * key does.
 */
package com.welletra.happychat.chat;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welletra.happiestrecyclerview.MenuRecyclerListener;
import com.welletra.happiestrecyclerview.RecyclerView;
import com.welletra.happychat.BubbleLayouts;
import com.welletra.happychat.Methods;
import com.welletra.happychat.R;
import com.welletra.happychat.chat.sticky.StickyLayoutManager;
import com.welletra.happychat.media.MediaActivity;
import com.welletra.happychat.media.SnackS;
import com.welletra.happychat.models.Medium;
import com.welletra.happychat.models.XmppMessage;
import com.welletra.happychat.provider.ChatContract;
import com.welletra.happychat.provider.MediaContract;
import com.welletra.happychat.recorderSlide.OnBasketAnimationEnd;
import com.welletra.happychat.recorderSlide.OnRecordClickListener;
import com.welletra.happychat.recorderSlide.OnRecordListener;
import com.welletra.happychat.recorderSlide.RecordButton;
import com.welletra.happychat.recorderSlide.RecordView;
import com.welletra.happychat.xmpp.LocalBinder;
import com.welletra.happychat.xmpp.XMPP;
import com.welletra.happychat.xmpp.XmppService;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.jxmpp.jid.Jid;

/**
 * Subclasses supply every layout and view id through the abstract getters, plus the peer JID, the
 * share hook and notification clearing; the media picker callbacks inherited from MediaActivity
 * are answered here by forwarding to ChatManager.
 */
public abstract class GroupChatPageActivity extends MediaActivity implements LoaderManager.LoaderCallbacks<Cursor> {


    static final String TAG = "ApplicationContext";
    private static final String DIALOG_BLOCK = "DialogBlock";

    /**
     * Static, so every open chat screen shares one bound XmppService; only mConnection writes
     * these, and checkConnection reads them to decide whether to connect.
     */
    public static boolean mBounded;
    public static XmppService mService;

    /**
     * Kept current by the scroll listener from addScrollListener; onLoadFinished reads it to
     * decide whether new rows should pull the list down.
     */
    boolean isScrolledToEnd = true;
    String messageToSend;
    ChatAdapter adapter;

    /**
     * Peer JID, filled once by initDataFromBundle; it keys the loader selection, every send, read
     * receipts and ChatManager.OPEN_JID, so it must be set before any of those run in initChat.
     */
    public Jid user;

    /**
     * Created with the activity on the main thread, so the receiver's posted work runs on the main
     * looper where views can be touched.
     */
    Handler uiHandler = new Handler();
    boolean xmppConnected = false;

    public StickyLayoutManager stickyLayoutManager;


    private long mStartingTimeMillis = 0;
    boolean isHighQuality = false;
    private MediaRecorder mRecorder = null;
    private long mElapsedMillis = 0;


    /**
     * Broadcast callbacks are re-posted through uiHandler so every action is handled on the UI
     * thread in arrival order.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (intent.getAction()) {
                        case "alreadyLoggedIn":
                            break;
                        case "xmpp_connected":
                            // A reconnect flushes messages queued for this peer and marks all of
                            // its messages read, so the send and read state catch up with the time
                            // offline.
                            xmppConnected = true;
                            ChatManager.getInstance().sendPendingChats(user);
                            ChatContract.setAllMessageRead(GroupChatPageActivity.this, user);
                            break;
                        case "xmpp_disconnected":
                            xmppConnected = false;
                            break;
                        case "xmpp_message":
                            // Only messages whose from extra equals this peer's JID string get a
                            // read receipt with their ID; messages for other chats pass through
                            // untouched here.
                            if (intent.getStringExtra("from").equals(String.valueOf(user))) {
                                ChatManager.getInstance().informXmppThatThisMessageIsRead(user, intent.getStringExtra("ID"));
                            }
                            break;
                    }
                }
            });
        }
    };

    /**
     * mPopupWindow is the panel built by showPopUpKeyboard when the keyboard is up, popup is the
     * one built by showPopup when it is down; both share the mIsPopupVisible flag.
     */
    RelativeLayout mParentLayout;
    ScrollView mScrollView;
    PopupWindow mPopupWindow;
    PopupWindow popup;
    boolean mIsPopupVisible;
    /**
     * Written only by the listener from checkKeyboardIsOpen; the attach button reads it to pick a
     * popup.
     */
    boolean mIsKeyBoardVisible;

    RecordButton recordButton;
    RecordView recordView;
    RecyclerView chatsRecyclerview;
    ImageView attachBtn;
    ImageView sendBtn;
    AppCompatEditText textInput;
    private MenuRecyclerListener menuRecyclerListener;


    /**
     * Receives the chat row ids of the forwarded messages just before shareMessage resends them.
     */
    public abstract void onItemsShare(ArrayList<String> stringsId);

    public abstract void removeNotificationRelatedToThisChat();


    /**
     * initChat looks up views with findViewById, so the content layout must already be in place by
     * the time super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initChat();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }


    /**
     * Order matters: views must exist before the bubble layouts, adapter, record button and
     * keyboard listeners use them, the adapter must be attached before the loader can deliver a
     * cursor, and user must be set before OPEN_JID, manageAllChat and the loader read it.
     */
    public void initChat() {

        createChatMenuListener();

        initComponents();

        initBubblesLayouts();

        initDataFromBundle();

        checkConnection();

        initDisplay();

        initListeners();

        removeNotificationRelatedToThisChat();

        informXmppWichChatOpened();

        initRecordButton();

        initlayoutAboveKeyboard();

        initDataFromDatabase();

        manageAllChat();


    }

    /**
     * The selected list holds adapter positions as strings, so each entry is parsed and the
     * current cursor is moved there to read idChat; for example ["0","3"] acts on cursor rows 0
     * and 3. Delete removes those rows by id, while forward collects the ids, passes them to
     * onItemsShare and resends them to this peer.
     */
    void createChatMenuListener() {
        menuRecyclerListener = new MenuRecyclerListener() {
            @Override
            public void onMenuItemSelected(int itemId) {
                Cursor cursor = (Cursor) ((ChatAdapter) chatsRecyclerview.getAdapter()).getCursor();
                ArrayList<String> unSelectedList = ((ChatAdapter) chatsRecyclerview.getAdapter()).getMultiSelectedList();
                if (itemId == R.id.delete) {
                    for (int i = 0; i < unSelectedList.size(); i++) {
                        cursor.moveToPosition(Integer.parseInt(unSelectedList.get(i)));
                        ChatContract.deleteChatRow(cursor.getString(cursor.getColumnIndex("idChat")));
                    }

                } else if (itemId == R.id.forword) {
                    ArrayList<String> strings = new ArrayList<>();

                    for (int i = 0; i < unSelectedList.size(); i++) {
                        cursor.moveToPosition(Integer.parseInt(unSelectedList.get(i)));
                        strings.add(cursor.getString(cursor.getColumnIndex("idChat")));
                    }
                    onItemsShare(strings);
                    shareMessage(strings);

                }

            }
        };
    }

    /**
     * Each chat id is looked up on its own; types 1, 5 and 7 are resent as plain text from the
     * message column, type 0 is rebuilt as a new media message, and any other type is only
     * followed by the scroll and close.
     */
    void shareMessage(ArrayList<String> strings) {
        for (int i = 0; i < strings.size(); i++) {
            Cursor cursor = ChatContract.getRowByID(strings.get(i));
            if (cursor.moveToFirst()) {
                switch (cursor.getInt(cursor.getColumnIndex("type"))) {
                    case 1:
                    case 5:
                    case 7:
                        ChatManager.getInstance().sendNormalMessage(
                                cursor.getString(cursor.getColumnIndex("message")), user);
                        break;
                    case 0:
                        // The media row for the chat id supplies type, remote url, thumb url and
                        // local paths; without a row nothing is sent for this message.
                        Cursor cursorMedia = adapter.getMediaCursor(cursor.getString(cursor.getColumnIndex("idChat")));
                        if (cursorMedia.moveToFirst()) {

                            int stateType = cursorMedia.getInt(cursorMedia.getColumnIndex("type"));
                            String url = cursorMedia.getString(cursorMedia.getColumnIndex("thumbUrl"));
                            String compressedLink = cursorMedia.getString(cursorMedia.getColumnIndex("localUrl"));

                            // Both the send timestamp and the medium id come from the clock, so
                            // the new local row and the resent medium get fresh keys rather than
                            // reusing the originals.
                            String timeStamp = "" + System.currentTimeMillis();
                            XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(cursor.getString(cursor.getColumnIndex("message")));

                            ArrayList<Medium> media = new ArrayList<>();
                            Medium medium = new Medium();
                            String id = ""+System.currentTimeMillis();
                            medium.setId(id);
                            // The file name is the text after the last slash, so "/a/b/clip.mp4"
                            // gives "clip.mp4"; a path with no slash yields the whole string
                            // because lastIndexOf returns -1.
                            medium.setFileName(compressedLink.substring(compressedLink.lastIndexOf("/")+1));
                            medium.setType(stateType);
                            medium.setUrl(cursorMedia.getString(cursorMedia.getColumnIndex("url")));
                            medium.setThumbUrl(url);
                            medium.setTimeStamp(medium.getId());
                            medium.setLocalPath(compressedLink);
                            // File.length returns 0 when the file is missing, so a deleted local
                            // copy is sent with size "0".
                            medium.setFileSize(""+new File(compressedLink).length());
                            medium.setLength("");
                            medium.setlocalthumbUrl(cursorMedia.getString(cursorMedia.getColumnIndex("localThumbUrl")));

                            medium.setCompressedLink(compressedLink);
                            media.add(medium);
                            xmppMessage.setMedia(media);

                            // The local row is serialized here while the local paths are still
                            // set; the posted runnable below blanks them on the same object, so
                            // this insert has to happen first.
                            ChatContract.insertChat(ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), timeStamp, user, true), XmppService.context);
                            // The media row is keyed by the new medium id and moved to status 3
                            // with an empty local url.
                            MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, id, 3, "");
                            Handler handler = new Handler();
                            // The network send is posted to the main looper, so it runs after
                            // shareMessage returns, by which point the local insert and status
                            // update are done.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // local paths are not sent to the other side
                                    xmppMessage.getMedia().get(0).setCompressedLink("");
                                    xmppMessage.getMedia().get(0).setLocalPath("");
                                    XMPP.getInstance().sendMessage(user, new Gson().toJson(xmppMessage).toString(), timeStamp);
                                }
                            });
                        }
                        cursorMedia.close();
                        break;
                }
            }

            // The jump to the last row happens only when the list holds more than one item, and it
            // runs once per shared id.
            if (chatsRecyclerview.getAdapter().getItemCount() > 1)
                ((RecyclerView) chatsRecyclerview).scrollToPosition(chatsRecyclerview.getAdapter().getItemCount() - 1);

            // Only the row cursor is closed here; the media cursor was already closed inside case
            // 0.
            cursor.close();

        }

    }

    /**
     * Each getter returns a resource id from the subclass layout; initComponents and initListeners
     * pass them to findViewById.
     */
    public abstract int getAttachBtn();

    public abstract int getSendBtn();

    public abstract int getTextInput();

    public abstract int getMainLayout();

    public abstract int getChatsRecyclerview();

    /**
     * The left and right bubble layout ids are copied into BubbleLayouts by initBubblesLayouts,
     * one pair for each message kind plus the date header.
     */
    public abstract int getLayoutTextLeft();

    public abstract int getLayoutTextRight();

    public abstract int getLayoutImageLeft();

    public abstract int getLayoutImageRight();

    public abstract int getLayoutVideoLeft();

    public abstract int getLayoutVideoRight();

    public abstract int getLayoutAudioLeft();

    public abstract int getLayoutAudioRight();

    public abstract int getLayoutDocumentLeft();

    public abstract int getLayoutDocumentRight();

    public abstract int getLayoutLocationLeft();

    public abstract int getLayoutLocationRight();

    public abstract int getLayoutLinkLeft();

    public abstract int getLayoutLinkRight();

    public abstract int getLayoutHeaderDate();

    /**
     * Read once by initDataFromBundle; later changes in the subclass are not seen because user is
     * not refreshed.
     */
    public abstract Jid getUserJID();

    /**
     * Inflated by showPopUpKeyboard, the panel shown while the keyboard is open.
     */
    public abstract int getLayoutMedia();

    /**
     * Inflated by showPopup, the panel shown while the keyboard is closed.
     */
    public abstract int getLayoutMediaOnKeyboard();


    public void initComponents() {

        chatsRecyclerview = findViewById(getChatsRecyclerview());
        mParentLayout = findViewById(getMainLayout());
        sendBtn = findViewById(getSendBtn());
        textInput = findViewById(getTextInput());
        attachBtn = findViewById(getAttachBtn());

    }

    /**
     * BubbleLayouts is a singleton, so whichever chat screen ran initChat last decides the layout
     * ids used for every message kind.
     */
    void initBubblesLayouts() {
        BubbleLayouts.getInstance().setTEXTTYPE_LEFT(getLayoutTextLeft());
        BubbleLayouts.getInstance().setTEXTTYPE_RIGHT(getLayoutTextRight());
        BubbleLayouts.getInstance().setIMAGETYPE_LEFT(getLayoutImageLeft());
        BubbleLayouts.getInstance().setIMAGETYPE_RIGHT(getLayoutImageRight());
        BubbleLayouts.getInstance().setVIDEOTYPE_LEFT(getLayoutVideoLeft());
        BubbleLayouts.getInstance().setVIDEOTYPE_RIGHT(getLayoutVideoRight());
        BubbleLayouts.getInstance().setAUDIOTYPE_LEFT(getLayoutAudioLeft());
        BubbleLayouts.getInstance().setAUDIOTYPE_RIGHT(getLayoutAudioRight());
        BubbleLayouts.getInstance().setFILETYPE_LEFT(getLayoutDocumentLeft());
        BubbleLayouts.getInstance().setFILETYPE_RIGHT(getLayoutDocumentRight());
        BubbleLayouts.getInstance().setLOCATION_RIGHT(getLayoutLocationRight());
        BubbleLayouts.getInstance().setLOCATION_LEFT(getLayoutLocationLeft());
        BubbleLayouts.getInstance().setLINK_RIGHT(getLayoutLinkRight());
        BubbleLayouts.getInstance().setLINK_LEFT(getLayoutLinkLeft());
        BubbleLayouts.getInstance().setTYPE_HEADER(getLayoutHeaderDate());


    }


    private void initDataFromBundle() {
        user = getUserJID();
    }


    /**
     * The adapter is also kept in the adapter field because shareMessage calls getMediaCursor on
     * it directly.
     */
    void initDisplay() {

        chatsRecyclerview.setAdapter(adapter = new ChatAdapter(this, chatsRecyclerview));
        chatsRecyclerview.setHorizontalScrollBarEnabled(true);
        chatsRecyclerview.setNestedScrollingEnabled(true);

        addScrollListener();

    }

    /**
     * The attach button picks the keyboard-sized panel when the keyboard is showing and the
     * overlay above the send bar otherwise.
     */
    void initListeners() {
        findViewById(getAttachBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mIsKeyBoardVisible)
                    showPopUpKeyboard();
                else showPopup();
            }
        });


        findViewById(getSendBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed first, so "  hi  " sends "hi" and a box holding only spaces
                // sends nothing.
                messageToSend = textInput.getText().toString().trim();
                if (!messageToSend.isEmpty()) {

                    ChatManager.getInstance().sendNormalMessage(
                            messageToSend, user);
                    // Clearing the box fires the TextWatcher from initRecordButton, which hides
                    // the send button and brings back the record button.
                    textInput.setText(null);
                    messageToSend = "";

                    if (chatsRecyclerview.getAdapter().getItemCount() > 1)
                        ((RecyclerView) chatsRecyclerview).scrollToPosition(chatsRecyclerview.getAdapter().getItemCount() - 1);
                }

            }
        });

    }

    public void unBlockUser() {
        XMPP.getInstance().unBlockUser(user);
    }

    public void blockUser() {
        XMPP.getInstance().blockUser(user);
    }

    /**
     * Touching the input while the last row is visible sets scrollToBottom; when the keyboard then
     * opens, the list jumps to the last row once and the flag is cleared, so the rising keyboard
     * does not cover the newest message.
     */
    void createKeyboardListener() {
        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() == ((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1)
                    scrollToBottom = true;
                // Returning false lets the EditText handle the touch as usual, so it still takes
                // focus and places the cursor.
                return false;
            }
        });


        KeyboardVisibilityEvent.setEventListener(
                this
                ,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            if (scrollToBottom) {
                                chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                                scrollToBottom = false;
                            }
                        }
                    }
                });

    }

    /**
     * Set only by the input touch listener and cleared after one scroll when the keyboard opens.
     */
    boolean scrollToBottom = false;

    // Helper method to initialize or restart a loader
    public static <T> void initLoader(int id, Bundle args, LoaderManager.LoaderCallbacks<T> callbacks, LoaderManager loaderManager) {
        // A loader that exists but has been reset is restarted with fresh args; otherwise
        // initLoader reuses the existing loader and its last data, or creates one through
        // onCreateLoader.
        Loader<T> loader = loaderManager.getLoader(id);
        if (loader != null && loader.isReset()) {
            loaderManager.restartLoader(id, args, callbacks);
        } else {
            loaderManager.initLoader(id, args, callbacks);
        }
    }

    /**
     * Static and shared by every instance; the binder is cast to LocalBinder to reach the
     * XmppService, and a disconnect clears both fields so checkConnection stops trying.
     */
    public static final ServiceConnection mConnection =
            new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder service) {
                    mService = (XmppService) ((LocalBinder) service).getService();
                    mBounded = true;

                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    mService = null;
                    mBounded = false;
                }
            };

    /**
     * ChatManager uses OPEN_JID to know which chat is on screen; onBackPressed sets it back to
     * null when the screen closes.
     */
    private void informXmppWichChatOpened() {
        ChatManager.getInstance().OPEN_JID = user;
    }

    public static final int LOADER_TYPE_CHAT = 1;

    @Override
    public void clearMedia() {

    }

    /**
     * Sends anything still queued for this peer, marks its chats viewed and checks that all media
     * for it finished uploading.
     */
    private void manageAllChat() {
        ChatManager.getInstance().sendPendingChats(user);
        ChatManager.getInstance().setAllChatAsViewed(user);
        ChatManager.getInstance().checkIfAllMediaAreUploaded(user);
    }

    /**
     * The height hidden at the bottom is the root height minus the visible frame height, for
     * example 1920 minus 1000 gives 920; anything above 100 px while a popup is up counts as the
     * keyboard rising, so the keyboard is pinned visible and mPopupWindow is dismissed.
     */
    void initlayoutAboveKeyboard() {
        //first detect keyboard rising
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mParentLayout.getWindowVisibleDisplayFrame(r);
                int screenHeight = mParentLayout.getRootView().getHeight();
                int keypadHeight = screenHeight - (r.bottom - r.top);
                if (keypadHeight > 100 && mIsPopupVisible) {
                    keepKeyboard();
                    mIsPopupVisible = false;
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });
        // A second global layout listener keeps mIsKeyBoardVisible current for the attach button.
        checkKeyboardIsOpen(mParentLayout);
    }

    private void keepKeyboard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * The keyboard counts as open when the gap below r.bottom exceeds 15 percent of the root
     * height: with a root of 2000, a bottom of 1200 leaves 800, which exceeds 300, so it is open,
     * while a bottom of 1900 leaves 100 and it is closed.
     */
    private void checkKeyboardIsOpen(final View contentView) {
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //determine screen size
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();
                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                if (keypadHeight > screenHeight * 0.15) {
                    // keyboard is opened
                    mIsKeyBoardVisible = true;
                } else {
                    // keyboard is closed
                    mIsKeyBoardVisible = false;
                }
            }
        });
    }

    /**
     * Builds a new full-screen PopupWindow on each call and stores it in mPopupWindow; every
     * option clears mIsPopupVisible and dismisses the panel before starting its picker, so the
     * picker result arrives with no popup left open.
     */
    public void showPopUpKeyboard() {
        mIsPopupVisible = true;
        LayoutInflater layoutInflater
                = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(getLayoutMedia(), null);

        popupView.findViewById(R.id.audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseAudio();
            }
        });

        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                takePicture();
            }
        });


        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                takePicture();
            }
        });


        popupView.findViewById(R.id.video_recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                TakeVideo();


            }
        });

        popupView.findViewById(R.id.library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseFromLibrary();
            }
        });

        popupView.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseDocuments();
            }
        });

        popupView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                getLocation();
            }
        });

        popupView.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                retrieveContact();
            }
        });

        // mScrollView has to be assigned before setSizeForSoftKeyboard, which attaches its layout
        // listener to this view.
        mScrollView = popupView.findViewById(R.id.keyboard_layout_view);

        // Creating the PopupWindow
        mPopupWindow = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setSizeForSoftKeyboard();

        Button chatInputClose = popupView.findViewById(R.id.ib_close);
        chatInputClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
            }
        });

        // Centered over the parent layout at full size; setSizeForSoftKeyboard then shrinks the
        // scroll area to the keyboard height.
        mPopupWindow.showAtLocation(mParentLayout, Gravity.CENTER, 0, 0);


    }

    /**
     * Builds a new full-screen overlay on each call and stores it in popup; its scroll area is
     * pinned so that it ends where the send bar begins.
     */
    public void showPopup() {
        mIsPopupVisible = true;
        LayoutInflater layoutInflater
                = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(getLayoutMediaOnKeyboard(), null);
        popup = new PopupWindow(popupView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        final int[] location = new int[2];
        // The subclass layout must contain a view with id chat_send_layout, because its window
        // position sets the panel's bottom margin.
        RelativeLayout chatSendLayout = findViewById(R.id.chat_send_layout);

        chatSendLayout.getLocationInWindow(location);

        // Using location, the scroll view ends at the top of the send layout
        ScrollView chatSendLlayout = (ScrollView) popupView.findViewById(R.id.keyboard_scroll_layout_view);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // With a display height of 1920 px and the send bar's top at y 1700, the margin is 220, so
        // the bottom-aligned scroll view stops 220 px above the bottom edge.
        layoutParams.bottomMargin = dm.heightPixels - location[1];

        chatSendLlayout.setLayoutParams(layoutParams);

        // Both close buttons dismiss the same popup and clear the visibility flag.
        Button closePopup = popupView.findViewById(R.id.popup_new_below_close_button);

        Button popupNewCloseButton = popupView.findViewById(R.id.popup_new_close_button);
        popupNewCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
            }
        });
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
            }
        });


        popupView.findViewById(R.id.audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseAudio();
            }
        });

        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                takePicture();
            }
        });


        popupView.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsPopupVisible = false;
                popup.dismiss();
                takePicture();
            }
        });


        popupView.findViewById(R.id.video_recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mIsPopupVisible = false;
                popup.dismiss();
                TakeVideo();


            }
        });

        popupView.findViewById(R.id.library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseFromLibrary();
            }
        });

        popupView.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseDocuments();
            }
        });

        popupView.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                getLocation();
            }
        });

        popupView.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
                retrieveContact();
            }
        });
        // NO_GRAVITY with offsets 0,0 puts the overlay at the window's top-left, covering the
        // whole screen.
        popup.showAtLocation(mParentLayout, Gravity.NO_GRAVITY, 0, 0);


    }


    /**
     * Each layout pass sets the keyboard height as usable screen height minus the visible frame
     * height minus the status bar height; for example 1920 minus 1000 minus 63 gives 857, and
     * since that exceeds 100 px the scroll view is resized to 857 so the panel matches the
     * keyboard.
     */
    public void setSizeForSoftKeyboard() {
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mParentLayout.getWindowVisibleDisplayFrame(r);

                        int screenHeight = getUsableScreenHeight();
                        int heightDifference = screenHeight
                                - (r.bottom - r.top);
                        // getIdentifier returns 0 when the platform has no status_bar_height
                        // dimension, and in that case nothing is subtracted.
                        int resourceId = getResources()
                                .getIdentifier("status_bar_height",
                                        "dimen", "android");
                        if (resourceId > 0) {
                            heightDifference -= getResources()
                                    .getDimensionPixelSize(resourceId);
                        }
                        if (heightDifference > 100) {

                            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mScrollView
                                    .getLayoutParams();

                            layoutParams.height = heightDifference;

                            mScrollView.setLayoutParams(layoutParams);

                        }
                    }
                });
    }

    /**
     * From API 17 the default display's heightPixels is used; on older versions the root view
     * height stands in for it.
     */
    private int getUsableScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            Display defaultDisplay = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            defaultDisplay.getMetrics(metrics);
            return metrics.heightPixels;

        } else {
            return mParentLayout.getRootView().getHeight();
        }
    }

    /**
     * Posting defers the loader start until onCreate has returned, so the adapter and views from
     * initChat are all in place when the first cursor arrives.
     */
    private void initDataFromDatabase() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initLoader(LOADER_TYPE_CHAT, null, GroupChatPageActivity.this, LoaderManager.getInstance(GroupChatPageActivity.this));

            }
        });
    }

    /**
     * Nothing happens unless the service is bound; a failed connect is printed and swallowed, and
     * xmppConnected then waits for the xmpp_connected broadcast.
     */
    void checkConnection() {
        if (mBounded && mService != null)
            if (!XMPP.getInstance().isConnected()) {

                try {
                    XMPP.getInstance().connect("onCreate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else xmppConnected = true;
    }

    /**
     * The first back press only dismisses whichever popup exists; once none is visible, back
     * clears OPEN_JID and closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mIsPopupVisible) {
            mIsPopupVisible = false;
            if (mPopupWindow != null)
                mPopupWindow.dismiss();
            if (popup != null)
                popup.dismiss();
        } else {
            ChatManager.getInstance().OPEN_JID = null;
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("alreadyLoggedIn");
        intentFilter.addAction("xmpp_message");
        intentFilter.addAction("xmpp_disconnected");
        intentFilter.addAction("xmpp_connected");
        // The filter admits only these four actions, so the receiver's switch sees no others.
        registerReceiver(mIntentReceiver, intentFilter);

        super.onResume();

    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(mIntentReceiver);
        super.onDestroy();
    }

/*
 * database loaders
 */


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {

        // All columns of the chat rows whose JID equals String.valueOf(user), oldest first by
        // creationDate; any other loader id gets null.
        String[] projection = {"*"};
        String selection;
        CursorLoader cursorLoader = null;
        switch (id) {

            case LOADER_TYPE_CHAT:
                selection = "JID = ?";
                cursorLoader = new CursorLoader(this);
                cursorLoader.setProjection(projection);
                cursorLoader.setUri(ChatContract.Entry.CONTENT_URI);
                cursorLoader.setSelection(selection);
                cursorLoader.setSelectionArgs(new String[]{String.valueOf(user)});
                cursorLoader.setSortOrder("creationDate ASC");

                return cursorLoader;
            default:
                return null;
        }

    }

    /**
     * Cleared after the first non-empty load, so the keyboard listener is installed and the
     * initial jump to the bottom happens once.
     */
    boolean onLoadFinishedFirstTime = true;


    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        if (data == null) return;
        int id = loader.getId();
        if (id == LOADER_TYPE_CHAT) {
            // An empty result is swapped in as well. The first-time setup below waits for the
            // first non-empty load.
            ((ChatAdapter) chatsRecyclerview.getAdapter()).swapCursor(data);
            if (data.getCount() == 0) return;

            // On the first non-empty load the list opens on its newest row.
            if (onLoadFinishedFirstTime) {

                createKeyboardListener();
                chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                onLoadFinishedFirstTime = false;
            } else {
                // Later loads follow the bottom if the last visible row is at or past the last
                // index, or if the user was at the end before: with 10 rows and row 9 in view, a
                // new message makes 11 rows and isScrolledToEnd scrolls to row 10, while a user
                // who scrolled up to row 5 is left where they are.
                if (((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() >= ((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1)
                    chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                else if (isScrolledToEnd) {
                    chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                }
            }

        }
    }


    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Swapping in null drops the adapter's reference to the cursor the loader is about to
        // release.
        if (loader.getId() == LOADER_TYPE_CHAT)
            ((ChatAdapter) chatsRecyclerview.getAdapter()).swapCursor(null);

    }

    /**
     * Before API 23 the RecyclerView scroll callback is used, from API 23 the View scroll-change
     * callback; both set isScrolledToEnd only when the last visible position is exactly the last
     * item.
     */
    private void addScrollListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            chatsRecyclerview.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    isScrolledToEnd = (((LinearLayoutManager) chatsRecyclerview.getLayoutManager())).findLastVisibleItemPosition() == chatsRecyclerview.getAdapter().getItemCount() - 1;
                    super.onScrolled(recyclerView, dx, dy);
                }
            });

        } else
            chatsRecyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    isScrolledToEnd = (((LinearLayoutManager) chatsRecyclerview.getLayoutManager())).findLastVisibleItemPosition() == chatsRecyclerview.getAdapter().getItemCount() - 1;
                }
            });
    }

    @Override
    public void onDocumentCreated(String path, String name) {
        // The document size is sent as text from File.length, which gives "0" for a missing path.
        ChatManager.getInstance().sendDocument(name, path, user, "" + new File(path).length());

    }

    @Override
    public void onImageCreated(String path, String name) {
        ChatManager.getInstance().sendImage(name, path, user);
    }

    @Override
    public void onFileCreated(File file) {

    }

    @Override
    public void onVideoCreated(Uri absolutePath, String localUrl) {

        // Each media callback forwards its result to ChatManager together with the open peer's
        // JID.
        ChatManager.getInstance().sendVideo(absolutePath, user, localUrl);
    }

    @Override
    public void onVideoCompressed(Bitmap bm, String compressedLink, String localThumbUrl, XmppMessage xmppMessage, String extra) {

    }


    @Override
    public void onChoosingVideo(Uri videoPath, String imagePath) {
        ChatManager.getInstance().compressAndSendVideo(videoPath, user, imagePath);

    }

    @Override
    public void onChoosingAudio(Uri path) {

        ChatManager.getInstance().sendAudioFile(path, user);

    }

    @Override
    public void onLocationCreated(double lat, double lang, String locationName) {

        ChatManager.getInstance().sendLocation(lat, lang, locationName, user);
        // After a location is sent, the list jumps to its last row once it holds more than one
        // item.
        if (chatsRecyclerview.getAdapter().getItemCount() > 1)
            ((RecyclerView) chatsRecyclerview).scrollToPosition(chatsRecyclerview.getAdapter().getItemCount() - 1);

    }

    /**
     * The send and record buttons share one spot: any text shows send and hides record, and an
     * empty box shows record again. Pressing hides the attach button, start begins recording,
     * finish stops and sends, and cancel or a press under one second discards the file; the attach
     * button comes back on finish, short press and the end of the basket animation.
     */
    private void initRecordButton() {

        recordButton = (RecordButton) findViewById(R.id.record_button);
        recordView = (RecordView) findViewById(R.id.record_view);
        recordView.setActivity(this);

        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    recordButton.setVisibility(View.INVISIBLE);
                    sendBtn.setVisibility(View.VISIBLE);
                } else {
                    recordButton.setVisibility(View.VISIBLE);
                    sendBtn.setVisibility(View.INVISIBLE);

                }
            }
        });


        recordButton.setRecordView(recordView);


        recordButton.setOnRecordClickListener(new OnRecordClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        recordView.setCancelBounds(130);
        recordView.setSmallMicColor(Color.parseColor("#c2185b"));
        // With short recordings disallowed, a release under a second goes to onLessThanSecond
        // rather than onFinish.
        recordView.setLessThanSecondAllowed(false);
        recordView.setSlideToCancelText(getString(R.string.slide_to_cancel));
        recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);
        recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onPermissionNeeded() {
                // Runtime permissions exist only from API 23; if any of the three permissions
                // wants a rationale a snackbar explains it, and all three are then requested
                // together with request code 19.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) ||
                            shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE))
                        SnackS.snackInfoLarge(GroupChatPageActivity.this, getResources().getString(R.string.permission_record_audio));
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                }
            }

            @Override
            public void onpressed() {
                attachBtn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                onRecord(true);

            }

            @Override
            public void onCancel() {
                cancelRecord();

            }

            @Override
            public void onFinish(long recordTime) {
                attachBtn.setVisibility(View.VISIBLE);
                String limit = getHumanTimeText(recordTime);
                onRecord(false);

            }

            @Override
            public void onLessThanSecond() {
                attachBtn.setVisibility(View.VISIBLE);
                cancelRecord();
            }
        });

        recordView.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                attachBtn.setVisibility(View.VISIBLE);
            }
        });

    }

    private String getHumanTimeText(long milliseconds) {
        // Formats as minutes and leftover seconds: 75000 ms gives 1 minute and 75 minus 60, so
        // "01:15"; minutes are not capped, so one hour prints "60:00".
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    /**
     * Starting shows a toast, records and keeps the screen on; stopping sends only if a recorder
     * exists, passing the temp file path, its size and the measured duration, and it clears the
     * keep-screen-on flag either way.
     */
    private void onRecord(boolean start) {

        if (start) {
            // Start recording
            Toast.makeText(this, "toast_recording_start", Toast.LENGTH_SHORT).show();
            startRecording();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Stop recording
            if (mRecorder != null) {
                stopRecording();


                try {
                    // Any exception from the send is swallowed, so a failed send leaves no message
                    // and no error shown.
                    ChatManager.getInstance().sendRecordAudio(mediaFileTemp.getPath(), mediaFileTemp.length(), user, mElapsedMillis);
                } catch (Exception e) {

                }
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }


    /**
     * A new temp file is created under folderPath plus "SoundRecorder/", and audio from the
     * microphone is written there as AAC in an MPEG-4 container, mono; isHighQuality adds a 44.1
     * kHz sample rate and 192 kbps bit rate.
     */
    public void startRecording() {
        try {
            mediaFileTemp = Methods.createMediaFile(folderPath + "SoundRecorder/", ".mp3");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (!mediaFileTemp.exists()) {
            mediaFileTemp.mkdir();
        }

        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setOutputFile(mediaFileTemp.getPath());
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setAudioChannels(1);
        if (isHighQuality) {
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(192000);
        }

        // mStartingTimeMillis is set only after start succeeds; if prepare or start throws
        // IOException the recorder is released and nulled, so a later stop sends nothing.
        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartingTimeMillis = System.currentTimeMillis();
        } catch (IOException e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecording() {
        if (mRecorder == null)
            return;
        // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, e.g. when
        // stop follows start at once. In that case the recorder is still released and the
        // reference is dropped.
        try {
            mRecorder.stop();
            mRecorder.release();
        } catch (final RuntimeException stopException) {
            mRecorder.release();
            mRecorder = null;
            System.gc();
        }


        // The duration is wall-clock time since start, so a start at t and a stop at t plus 4200
        // ms gives 4200.
        mElapsedMillis = System.currentTimeMillis() - mStartingTimeMillis;

        mRecorder = null;


    }

    /**
     * Stops any running recorder and deletes the temp file, so a cancelled or too-short recording
     * never reaches ChatManager.
     */
    public void cancelRecord() {
        if (mRecorder != null) {
            stopRecording();
        }
        if (mediaFileTemp != null && mediaFileTemp.exists())
            mediaFileTemp.delete();
    }


}
