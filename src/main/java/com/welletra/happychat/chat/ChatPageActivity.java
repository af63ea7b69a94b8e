/*
 * Abstract base activity for a chat screen. Subclasses supply layout and view resource ids, the
 * peer JID and the group hooks, and this class builds from them a message list, a text box with
 * send and attach buttons, two styles of attachment popup and a hold-to-record voice button.
 * onCreate sets the content view, then initChat runs the setup steps in a fixed order and starts a
 * CursorLoader that swaps chat rows from ChatContract into ChatAdapter. Outgoing text, media and
 * read receipts go through the ChatManager and XMPP singletons. A broadcast receiver registered in
 * onResume moves XMPP service events onto uiHandler, and the static service connection holds the
 * bound XmppService that checkConnection reads.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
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
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.stringprep.XmppStringprepException;

/**
 * The activity is its own LoaderCallbacks, so initDataFromDatabase passes this to initLoader and
 * the three loader callbacks below receive the chat cursor.
 */
public abstract class ChatPageActivity extends MediaActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Loader id used by initDataFromDatabase and checked in every loader callback; onCreateLoader
     * returns null for any other id.
     */
    public static final int LOADER_TYPE_CHAT = 1;
    /**
     * Static, so every instance shares the one service set by mConnection; checkConnection uses it
     * only when mBounded is also true.
     */
    public static XmppService mService;
    public static boolean mBounded;
    static final String TAG = "ApplicationContext";
    private static final String DIALOG_BLOCK = "DialogBlock";
    public Jid user;
    public StickyLayoutManager stickyLayoutManager;
    ScrollView mScrollView;
    /**
     * Set by the text box touch listener when the last message is visible at the moment of the
     * touch, and consumed once by the keyboard-open event so the list stays pinned to the bottom.
     */
    boolean scrollToBottom = false;
    ChatAdapter adapter;
    AppCompatEditText textInput;
    RecyclerView chatsRecyclerview;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * work the broadcast receiver posts here runs on the main thread.
     */
    Handler uiHandler = new Handler();
    boolean xmppConnected = false;
    RelativeLayout mParentLayout;
    /**
     * Kept current by the layout listener in checkKeyboardIsOpen; the attach button reads it to
     * pick which popup to show.
     */
    boolean mIsKeyBoardVisible;
    ImageView attachBtn;
    ImageView sendBtn;
    /**
     * mPopupWindow holds the panel shown by showPopUpKeyboard and popup holds the one shown by
     * showPopup; onBackPressed dismisses whichever is non-null.
     */
    PopupWindow mPopupWindow;
    PopupWindow popup;
    String messageToSend;
    /**
     * True while either attachment popup is open. onBackPressed and the global layout listener in
     * initlayoutAboveKeyboard check it before dismissing.
     */
    boolean mIsPopupVisible;
    /**
     * Guards registerReceiver so that repeated onResume calls register mIntentReceiver only once.
     */
    private boolean receiverRegistered = false;

    /**
     * Casts the binder to LocalBinder<XmppService> to reach the service object, and writes the two
     * static fields that checkConnection reads before it tries to connect.
     */
    public static final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // This is called when the connection with the service has been
            // established, giving us the service object we can use to
            // interact with the service.
            mService = ((LocalBinder<XmppService>) service).getService();
            mBounded = true;
            Log.d(TAG, "onServiceConnected");
        }

        public void onServiceDisconnected(ComponentName className) {
            // This is called when the connection with the service has been
            // unexpectedly disconnected.
            mService = null;
            mBounded = false;
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    RecordButton recordButton;
    RecordView recordView;

    /**
     * Set when the recorder starts; stopRecording subtracts it from the stop time to get
     * mElapsedMillis, which is sent with the voice note.
     */
    private long mStartingTimeMillis = 0;
    /**
     * Stays false unless changed elsewhere, so recordings use the recorder's default sampling;
     * when true, startRecording asks for 44100 Hz and 192000 bps.
     */
    boolean isHighQuality = false;
    private MediaRecorder mRecorder = null;
    private long mElapsedMillis = 0;
    /**
     * Starts true and is updated on every scroll. onLoadFinished uses it to decide whether a
     * reload should follow new messages to the bottom.
     */
    boolean isScrolledToEnd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initChat, because initComponents resolves every view with
        // findViewById against it.
        setContentView(getLayoutResource());
        initChat();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onPostCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }


    /**
     * Order matters: views are looked up first because every later step dereferences them, and
     * user is read from the subclass before the connection check, the open-chat marker and
     * manageAllChat use it. The adapter is created in initDisplay before the listeners that cast
     * it. initRecordButton needs textInput and sendBtn to be resolved. The loader is posted last,
     * so it starts after onCreate returns.
     */
    public void initChat() {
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
     * Builds the long-press menu handler. The adapter's multi-select list holds adapter positions
     * as strings, for example ["0","3"], and the cursor is moved to each of those rows to read its
     * idChat. Delete removes each row through ChatContract. Forward gathers the ids, hands them to
     * the subclass through onItemsShare and then resends them into this chat with shareMessage.
     */
    void createChatMenuListener() {
        menuRecyclerListener = new MenuRecyclerListener() {
            @Override
            public void onMenuItemSelected(int menuId) {
                Cursor c = ((ChatAdapter) chatsRecyclerview.getAdapter()).getCursor();
                ArrayList<String> selectedList = ((ChatAdapter) chatsRecyclerview.getAdapter()).getMultiSelectedList();
                if (menuId == R.id.delete) {
                    for (int i = 0; i < selectedList.size(); i++) {
                        c.moveToPosition(Integer.parseInt(selectedList.get(i)));
                        String id = c.getString(c.getColumnIndex("idChat"));

                        ChatContract.deleteChatRow(id);
                    }
                } else if (menuId == R.id.forword) {
                    ArrayList<String> idsList = new ArrayList<>();
                    for (int i = 0; i < selectedList.size(); i++) {
                        c.moveToPosition(Integer.parseInt(selectedList.get(i)));
                        idsList.add(c.getString(c.getColumnIndex("idChat")));
                    }
                    onItemsShare(idsList);
                    shareMessage(idsList);
                }
                c.close();
            }
        };
    }

    /**
     * Resends each stored message id to the current user. Rows of type 1, 5 or 7 are resent as
     * plain text. Type 0 rebuilds a media message from the adapter's media row. Rows of any other
     * type, or ids with no row, send nothing. After each id the list jumps to its last item when
     * it holds more than one.
     */
    void shareMessage(ArrayList<String> idsList) {
        for (int x = 0; x < idsList.size(); x++) {

            Cursor c = ChatContract.getRowByID(idsList.get(x));

            if (c.moveToFirst()) {
                switch (c.getInt(c.getColumnIndex("type"))) {
                    case 1:
                    case 5:
                    case 7:
                        ChatManager.getInstance().sendNormalMessage(c.getString(c.getColumnIndex("message")), user);
                        break;
                    case 0:
                        // Only the first media row found for the chat id is used to rebuild the
                        // attachment.
                        final Cursor mediaCursor = adapter.getMediaCursor(c.getString(c.getColumnIndex("idChat")));
                        if (mediaCursor.moveToFirst()) {
                            int mediaType = mediaCursor.getInt(mediaCursor.getColumnIndex("type"));
                            String thumb = mediaCursor.getString(mediaCursor.getColumnIndex("thumbUrl"));
                            String path = mediaCursor.getString(mediaCursor.getColumnIndex("localUrl"));
                            // The message time and the new medium id each come from a separate
                            // currentTimeMillis call, so the two strings can differ by a
                            // millisecond.
                            final String time = "" + System.currentTimeMillis();
                            final XmppMessage xmppMessage = new XmppMessage();
                            xmppMessage.setMsg(c.getString(c.getColumnIndex("message")));
                            ArrayList<Medium> medias = new ArrayList<>();
                            Medium m = new Medium();
                            String id = "" + System.currentTimeMillis();
                            m.setId(id);
                            // The file name is the text after the last slash, so "/a/b/c.jpg"
                            // gives "c.jpg"; a path with no slash gives lastIndexOf -1 and keeps
                            // the whole string.
                            m.setFileName(path.substring(path.lastIndexOf("/") + 1));
                            m.setType(mediaType);
                            m.setUrl(mediaCursor.getString(mediaCursor.getColumnIndex("url")));
                            m.setThumbUrl(thumb);
                            m.setTimeStamp(m.getId());
                            m.setLocalPath(path);
                            // File.length returns 0 when the local file does not exist, so the
                            // size string becomes "0" in that case.
                            m.setFileSize(new File(path).length() + "");
                            m.setLength("");
                            m.setlocalthumbUrl(mediaCursor.getString(mediaCursor.getColumnIndex("localThumbUrl")));
                            m.setCompressedLink(path);

                            medias.add(m);
                            xmppMessage.setMedia(medias);
                            // The stored row is serialized now, while localPath and compressedLink
                            // still hold the local file path, so the local copy keeps them.
                            ChatContract.insertChat(ChatModel.createChatModel(new Gson().toJson(xmppMessage).toString(), time, user, true), XmppService.context);
                            // Updates the media row under the new id to status 3 with an empty
                            // local url, as the media contract stores it.
                            MediaContract.updateMediaStatusAndLocalUrl(XmppService.context, id, 3, "");
                            // The posted runnable blanks the local path and compressed link before
                            // serializing again, so the payload sent through XMPP carries no
                            // device paths while the row inserted above still does.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    xmppMessage.getMedia().get(0).setCompressedLink("");
                                    xmppMessage.getMedia().get(0).setLocalPath("");

                                    XMPP.getInstance().sendMessage(user, new Gson().toJson(xmppMessage).toString(), time);
                                }
                            });
                        }
                        mediaCursor.close();
                        break;
                }
            }
            if (chatsRecyclerview.getAdapter().getItemCount() > 1) {
                chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
            }
            c.close();

        }
    }


    /**
     * Assigned in createChatMenuListener; it stays null until that method runs.
     */
    private MenuRecyclerListener menuRecyclerListener;

    /**
     * Subclass hook called from initChat after the listeners are set up.
     */
    public abstract void removeNotificationRelatedToThisChat();

    public abstract void joinToGroup();

    /**
     * Decides whether the receiver calls joinToGroup on the alreadyLoggedIn and xmpp_connected
     * events.
     */
    public abstract boolean getIsGroup();

    public abstract void onItemsShare(ArrayList<String> ids);

    /**
     * Resolves the core views from subclass ids. Each cast requires the subclass layout to use the
     * matching widget type, otherwise a ClassCastException is thrown here during onCreate.
     */
    public void initComponents() {
        chatsRecyclerview = (RecyclerView) findViewById(getChatsRecyclerview());
        mParentLayout = (RelativeLayout) findViewById(getMainLayout());
        sendBtn = (ImageView) findViewById(getSendBtn());
        textInput = (AppCompatEditText) findViewById(getTextInput());
        attachBtn = (ImageView) findViewById(getAttachBtn());

    }

    /**
     * The following abstract getters return resource ids. The view ids are used with findViewById,
     * and the bubble layout ids are copied into BubbleLayouts by initBubblesLayouts.
     */
    public abstract int getAttachBtn();

    public abstract int getTextInput();

    public abstract int getSendBtn();

    public abstract int getChatsRecyclerview();

    public abstract int getMainLayout();

    protected abstract int getLayoutResource();

    public abstract int getLayoutVideoLeft();

    public abstract int getLayoutVideoRight();

    public abstract int getLayoutAudioLeft();

    public abstract int getLayoutAudioRight();

    public abstract int getLayoutDocumentLeft();

    public abstract int getLayoutDocumentRight();

    public abstract int getLayoutLocationRight();

    public abstract int getLayoutLocationLeft();


    public abstract int getLayoutHeaderDate();


    /**
     * Copies every left and right bubble layout id, plus the date header layout, into the
     * BubbleLayouts singleton. initChat runs this before initDisplay creates the ChatAdapter, so
     * the singleton is filled by the time the adapter exists.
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

    public abstract int getLayoutTextLeft();

    public abstract int getLayoutTextRight();

    public abstract int getLayoutImageLeft();

    public abstract int getLayoutImageRight();

    public abstract int getLayoutLinkLeft();

    public abstract int getLayoutLinkRight();


    private void initDataFromBundle() {
        // onCreateLoader also calls getUserJID again if user is still null when the loader is
        // created.
        user = getUserJID();
    }

    public abstract Jid getUserJID();


    // Initialize Designs...........................................................................

    void initDisplay() {

        // The adapter is stored in the field as well as set on the list, because shareMessage
        // reads it through the field.
        chatsRecyclerview.setAdapter(adapter = new ChatAdapter(this, chatsRecyclerview));
        chatsRecyclerview.setHorizontalScrollBarEnabled(true);
        chatsRecyclerview.setNestedScrollingEnabled(true);
        // Installs the listener that keeps isScrolledToEnd in step with the visible range.
        addScrollListener();

    }

    // Initialize Listeners..........................................................................

    void initListeners() {

        // When the soft keyboard is up, the keyboard-sized panel opens over it; otherwise the
        // popup that is anchored above the send bar opens.
        findViewById(getAttachBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIsKeyBoardVisible == true) {
                    showPopUpKeyboard();
                } else {
                    showPopup();
                }
            }
        });
        findViewById(getSendBtn()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so "  hi " is sent as "hi" and a box holding only spaces
                // sends nothing.
                messageToSend = textInput.getText().toString().trim();

                if (!messageToSend.isEmpty()) {
                    ChatManager.getInstance().sendNormalMessage(messageToSend, user);
                    // Clearing the text fires afterTextChanged in initRecordButton, which shows
                    // the record button again and hides send.
                    textInput.setText(null);
                    messageToSend = "";

                    // The scroll is skipped when the list has zero or one item.
                    if (chatsRecyclerview.getAdapter().getItemCount() > 1) {
                        chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                    }
                }
            }

        });

    }

    // Block and unblock User from the contact..................................................................................

    public void unBlockUser() {
        // Both block methods pass the current peer JID straight to the XMPP singleton.
        XMPP.getInstance().unBlockUser(user);
    }

    public void blockUser() {
        XMPP.getInstance().blockUser(user);
    }


    // keyboard event listener..................................................................................

    void createKeyboardListener() {

        // Notes whether the newest message is visible when the text box is touched. Returning
        // false lets the EditText still handle the touch, so it gains focus and the keyboard
        // opens.
        textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() == (((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1))
                    scrollToBottom = true;
                return false;
            }
        });


        // Registered only on the first non-empty load. When the keyboard opens and the touch
        // listener set the flag, the list jumps to the last item and the flag is cleared, so later
        // keyboard openings do not scroll unless the user was at the bottom again.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if ((isOpen) && (scrollToBottom)) {
                            chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                            scrollToBottom = false;
                        }
                    }
                });

    }

    // restart the loader if it was reset, otherwise init it.......................................................................

    public static <T> void initLoader(int i, Bundle b,
                                      LoaderManager.LoaderCallbacks<T> callback, LoaderManager loaderManager) {
        // A loader in the reset state is restarted so it queries again; otherwise initLoader
        // either reuses the existing loader with its last data or creates a new one.
        Loader<T> loader = loaderManager.getLoader(i);
        if (loader != null && loader.isReset())
            loaderManager.restartLoader(i, b, callback);
        else
            loaderManager.initLoader(i, b, callback);
    }


    // Manage Chat.................................................................................................

    private void informXmppWichChatOpened() {
        // Marks this peer as the open chat in ChatManager; onBackPressed sets it back to null when
        // the screen is left.
        ChatManager.getInstance().OPEN_JID = user;
    }

    /**
     * On open, pending messages to this peer are resent, its messages are marked viewed and
     * unfinished media uploads are checked.
     */
    private void manageAllChat() {
        ChatManager.getInstance().sendPendingChats(user);
        ChatManager.getInstance().setAllChatAsViewed(user);
        ChatManager.getInstance().checkIfAllMediaAreUploaded(user);
    }


    // Resize ChatPage Activity..........................................................................................

    void initlayoutAboveKeyboard() {

        // Treats a gap of more than 100 px between the root height and the visible frame as the
        // keyboard being shown, for example 1920 − 1100 = 820. When that happens while a popup is
        // flagged open, the window is switched to always show the keyboard and mPopupWindow is
        // dismissed.
        mParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                mParentLayout.getWindowVisibleDisplayFrame(r);
                int heightDiff = mParentLayout.getRootView().getHeight() - (r.bottom - r.top);
                if (heightDiff > 100) {
                    if (mIsPopupVisible) {
                        keepKeyboard();
                        mIsPopupVisible = false;
                        if (mPopupWindow != null)
                            mPopupWindow.dismiss();
                    }
                }
            }

        });
        // Adds a second layout listener that keeps mIsKeyBoardVisible current.
        checkKeyboardIsOpen(mParentLayout);
    }

    private void keepKeyboard() {
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the soft keyboard when it gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Counts the keyboard as visible when the space below the visible frame is more than 15% of
     * the root height. For a 2000 px root the threshold is 300: a frame bottom of 1200 leaves 800
     * and counts as visible, while a bottom of 1950 leaves 50 and counts as hidden.
     */
    private void checkKeyboardIsOpen(final View contentView) {
        mParentLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        contentView.getWindowVisibleDisplayFrame(r);
                        int screenHeight = contentView.getRootView().getHeight();
                        int heightDiff = screenHeight - r.bottom;
                        boolean visible = heightDiff > screenHeight * 0.15;
                        if (visible) {
                            mIsKeyBoardVisible = true;
                        } else {
                            mIsKeyBoardVisible = false;
                        }
                    }
                });
    }

    /**
     * Required override of a MediaActivity hook; it does nothing here.
     */
    @Override
    public void clearMedia() {

    }

    // Show media popup above keyboard in click to attach button
    public void showPopUpKeyboard() {
        // Inflates getLayoutMedia as a full-screen popup shown over the keyboard. Each option
        // first clears the visible flag and dismisses the popup, then starts the matching
        // MediaActivity action, whose result arrives in one of the on*Created or onChoosing*
        // callbacks below.
        mIsPopupVisible = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(getLayoutMedia(), null);

        layout.findViewById(R.id.audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseAudio();
            }
        });


        layout.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                takePicture();
            }
        });

        layout.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                takePicture();
            }
        });


        layout.findViewById(R.id.video_recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                TakeVideo();
            }
        });


        layout.findViewById(R.id.library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseFromLibrary();
            }
        });

        layout.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                chooseDocuments();
            }
        });

        layout.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                getLocation();
            }
        });


        layout.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
                retrieveContact();
            }
        });

        // mScrollView must be assigned before setSizeForSoftKeyboard, which attaches its layout
        // listener to this view.
        mScrollView = (ScrollView) layout.findViewById(R.id.keyboard_layout_view);
        mPopupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sizes the option panel to the current keyboard height, so the popup covers the keyboard
        // area.
        setSizeForSoftKeyboard();
        Button btCloseKeyboard = (Button) layout.findViewById(R.id.ib_close);
        btCloseKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                mPopupWindow.dismiss();
            }
        });
        // Shown centered over the parent layout; since the popup is full-screen, the layout file
        // decides where the options sit.
        mPopupWindow.showAtLocation(mParentLayout, Gravity.CENTER, 0, 0);


    }

    public abstract int getLayoutMediaOnKeyboard();

    public abstract int getLayoutMedia();

    // Show media popup in click to attach button.................................................................................................

    public void showPopup() {
        // Inflates getLayoutMediaOnKeyboard as a full-screen popup and places its option panel so
        // that the panel's bottom edge sits at the top of chat_send_layout.
        mIsPopupVisible = true;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(getLayoutMediaOnKeyboard(), null);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int[] location = new int[2];
        ((RelativeLayout) findViewById(R.id.chat_send_layout)).getLocationInWindow(location);
        ScrollView sv = (ScrollView) layout.findViewById(R.id.keyboard_scroll_layout_view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The bottom margin is the screen height minus the send bar's y position in the window.
        // With heightPixels 1920 and the bar at y 1700 the margin is 220, so the panel ends just
        // above the bar.
        params.bottomMargin = metrics.heightPixels - location[1];

        sv.setLayoutParams(params);

        // Both close buttons only dismiss the popup and clear the flag.
        Button closePopupButton = (Button) layout.findViewById(R.id.popup_new_close_button);
        Button closePopupButton2 = (Button) layout.findViewById(R.id.popup_new_below_close_button);
        closePopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
            }
        });

        closePopupButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsPopupVisible = false;
                popup.dismiss();
            }
        });
        layout.findViewById(R.id.audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseAudio();
            }
        });

        layout.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                takePicture();

            }
        });

        layout.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                takePicture();
            }
        });

        layout.findViewById(R.id.video_recorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                TakeVideo();
            }
        });

        layout.findViewById(R.id.library).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseFromLibrary();
            }
        });

        layout.findViewById(R.id.document).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                chooseDocuments();
            }
        });

        layout.findViewById(R.id.location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                getLocation();
            }
        });


        layout.findViewById(R.id.contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIsPopupVisible = false;
                popup.dismiss();
                retrieveContact();
            }
        });

        // NO_GRAVITY with offset 0,0 places the full-screen popup at the window's top-left.
        popup.showAtLocation(mParentLayout, Gravity.NO_GRAVITY, 0, 0);


    }

    // set Size For SoftKeyboard................................................................................

    public void setSizeForSoftKeyboard() {
        // On each layout, the keyboard height is estimated as the usable screen height minus the
        // visible frame height minus the status bar height. With 1920 − 1000 − 72 the result is
        // 848, and because that exceeds 100 it becomes the scroll view's height. The cast requires
        // mScrollView's parent to be a RelativeLayout.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        mParentLayout.getWindowVisibleDisplayFrame(r);
                        int heightDifference =
                                getUsableScreenHeight() - (r.bottom - r.top);
                        // getIdentifier returns 0 when the platform dimension is not found, and in
                        // that case no status bar height is subtracted.
                        int resourceId = getResources()
                                .getIdentifier("status_bar_height",
                                        "dimen", "android");
                        if (resourceId > 0) {
                            heightDifference -=
                                    getResources()
                                            .getDimensionPixelSize(resourceId);
                        }
                        if (heightDifference > 100) {
                            RelativeLayout.LayoutParams params =
                                    (RelativeLayout.LayoutParams)
                                            mScrollView.getLayoutParams();
                            params.height = heightDifference;
                            mScrollView.setLayoutParams(params);
                        }


                    }
                });


    }

    /**
     * From API 17 the display metrics height is used; on older versions the root view height
     * stands in for it.
     */
    private int getUsableScreenHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager
                    = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            return metrics.heightPixels;
        } else {
            return mParentLayout.getRootView().getHeight();
        }
    }

    // Init data...............................................................................................

    private void initDataFromDatabase() {
        // Posting delays the loader start until the current main-thread message, onCreate, has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initLoader(LOADER_TYPE_CHAT, null, ChatPageActivity.this, LoaderManager.getInstance(ChatPageActivity.this));
            }
        });
    }

// Check Connection...........................................................................................

    void checkConnection() {

        // Acts only when the service is bound and present: a disconnected XMPP client is told to
        // connect, with any exception printed, and an already connected one sets xmppConnected.
        // When the service is not bound, nothing is done.
        if (mBounded == true && mService != null) {
            if (!XMPP.getInstance().isConnected()) {

                try {
                    XMPP.getInstance().connect("onCreate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else
                xmppConnected = true;

        }

    }


    /**
     * Back first closes any open attachment popup and keeps the screen. Only when no popup is
     * flagged does it clear the open-chat JID and leave.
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

        // These four action strings are the only events mIntentReceiver handles.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("alreadyLoggedIn");
        intentFilter.addAction("xmpp_message");
        intentFilter.addAction("xmpp_disconnected");
        intentFilter.addAction("xmpp_connected");
        if (!receiverRegistered) {
            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps do not reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                registerReceiver(mIntentReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(mIntentReceiver, intentFilter);
            receiverRegistered = true;
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Registration happens in onResume and is kept for the activity's life, so it is undone
        // here rather than in onPause.
        unregisterReceiver(mIntentReceiver);
        super.onDestroy();
    }


    // Loader: to retrieve chat data from database.................................................................

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final String[] projection = {"*"};
        String whereClause = "";
        switch (id) {
            case LOADER_TYPE_CHAT:
                if (user == null) user = getUserJID();
                whereClause = "JID = '" + user.getLocalpartOrNull().toString().toLowerCase() + "@" + user.getDomain().toString().toLowerCase() + "'";
                // Only when the domain string does not contain "@conference" is the query also
                // limited to rows whose myJid equals XMPP.getMyJid().
                if (!user.getDomain().toString().contains("@conference")) {
                    whereClause += " and myJid = '" + XMPP.getMyJid() + "'";
                }

                CursorLoader loader = new CursorLoader(this);
                loader.setProjection(projection);
                loader.setUri(ChatContract.Entry.CONTENT_URI);
                loader.setSelection(whereClause);
                loader.setSortOrder("creationDate ASC");
                return loader;
        }
        return null;
    }

    /**
     * Cleared by the first non-empty load, which is the only load that creates the keyboard
     * listener and jumps to the bottom unconditionally.
     */
    boolean onLoadFinishedFirstTime = true;

    /**
     * On each later load the list follows new messages only if the last item is still visible or
     * the user was at the end before it. Example: 50 rows shown with the last at 49, then a new
     * row arrives: the count becomes 51 and 49 < 50, so the scroll happens only because
     * isScrolledToEnd is true. A user scrolled up keeps their position.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null) return;

        switch (loader.getId()) {
            case LOADER_TYPE_CHAT:
                // An empty result is swapped in without scrolling, and the keyboard listener is
                // not created until the first non-empty load.
                if (cursor.getCount() == 0) {
                    ((ChatAdapter) chatsRecyclerview.getAdapter()).swapCursor(cursor);
                    break;
                }
                ((ChatAdapter) chatsRecyclerview.getAdapter()).swapCursor(cursor);

                if (onLoadFinishedFirstTime) {
                    createKeyboardListener();
                    chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                    onLoadFinishedFirstTime = false;
                } else if ((((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() >= ((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1) || isScrolledToEnd) {
                    chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);
                }


                break;
        }
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Swapping in null drops the adapter's reference to the cursor the loader is about to
        // release.
        switch (loader.getId()) {
            case LOADER_TYPE_CHAT:
                ((ChatAdapter) chatsRecyclerview.getAdapter()).swapCursor(null);
                break;
        }
    }

    // broadcast receiver: to receive information from xmpp service................................................................

    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        // The intent is captured and handled on uiHandler, so the views and the ChatManager calls
        // run on the main thread.
        @Override
        public void onReceive(Context context, final Intent intent) {
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    String action = intent.getAction();

                    switch (action) {
                        case "alreadyLoggedIn":
                            if (getIsGroup())
                                joinToGroup();
                            break;
                        case "xmpp_connected":
                            // On reconnect, pending chats to this peer are resent, its messages
                            // are marked read, and for groups the room is rejoined.
                            xmppConnected = true;
                            ChatManager.getInstance().sendPendingChats(user);
                            ChatContract.setAllMessageRead(ChatPageActivity.this, user);
                            if (getIsGroup())
                                joinToGroup();
                            break;
                        case "xmpp_disconnected":
                            xmppConnected = false;
                            break;
                        case "xmpp_message":
                            try {
                                // Only the lowercased local parts are compared, so
                                // "Bob@host/phone" matches a peer bob@anyhost. On a match a read
                                // receipt is sent for the incoming message ID.
                                if (JidCreate.from(intent.getStringExtra("from")).getLocalpartOrNull().toString().toLowerCase().equals(user.getLocalpartOrNull().toString().toLowerCase())) {
                                    ChatManager.getInstance().informXmppThatThisMessageIsRead(user, intent.getStringExtra("ID"));
                                }
                            } catch (XmppStringprepException e) {
                                e.printStackTrace();
                            }
                            break;

                    }
                }
            });
        }
    };

    /**
     * From API 23 the view's scroll-change listener is used, and on older versions a RecyclerView
     * scroll listener. Both set isScrolledToEnd to whether the last adapter position is visible.
     */
    private void addScrollListener() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            chatsRecyclerview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    isScrolledToEnd = ((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() == chatsRecyclerview.getAdapter().getItemCount() - 1;
                }
            });
        } else {
            chatsRecyclerview.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    isScrolledToEnd = ((LinearLayoutManager) chatsRecyclerview.getLayoutManager()).findLastVisibleItemPosition() == chatsRecyclerview.getAdapter().getItemCount() - 1;
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

    }

    /**
     * Empty overrides of MediaActivity hooks; no action is taken for these events here.
     */
    @Override
    public void onFileCreated(File file) {

    }

    @Override
    public void onVideoCompressed(Bitmap thumb, String mime, String fileName, XmppMessage xmppMessage, String idChat) {

    }

    @Override
    public void onDocumentCreated(String fileName, String pathFile) {

        // The size string sent with the document is mediaFileTemp's length in bytes.
        ChatManager.getInstance().sendDocument(pathFile, fileName, user, mediaFileTemp.length() + "");
    }

    @Override
    public void onImageCreated(String fileName, String filePath) {
        ChatManager.getInstance().sendImage(filePath, fileName, user);
    }

    @Override
    public void onVideoCreated(Uri uri, String fileName) {
        // A freshly recorded video is sent as is, while a video picked from the library goes
        // through compressAndSendVideo below.
        ChatManager.getInstance().sendVideo(uri, user, fileName);
    }

    @Override
    public void onChoosingVideo(Uri uri, String fileName) {
        ChatManager.getInstance().compressAndSendVideo(uri, user, fileName);
    }

    @Override
    public void onChoosingAudio(Uri uri) {
        ChatManager.getInstance().sendAudioFile(uri, user);
    }

    @Override
    public void onLocationCreated(double latitude, double longitude, String address) {
        ChatManager.getInstance().sendLocation(latitude, longitude, address, user);
        // Like the send button, this scrolls only when the list holds more than one item.
        if (chatsRecyclerview.getAdapter().getItemCount() > 1) {
            chatsRecyclerview.scrollToPosition(((ChatAdapter) chatsRecyclerview.getAdapter()).getItemCount() - 1);

        }
    }


//     Record Audio .........................................................................................


    private void initRecordButton() {
        // The record views use fixed ids in this package's R, not subclass-supplied ones, so every
        // subclass layout must contain record_button and record_view.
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
                // Any text shows the send button in place of the record button; an empty box
                // brings the record button back.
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
                Log.d("RecordButton", "RECORD BUTTON CLICKED");
            }
        });

        // Recordings under a second are rejected and reported through onLessThanSecond. The third
        // custom sound is passed as 0.
        recordView.setCancelBounds(130);
        recordView.setSmallMicColor(Color.parseColor("#c2185b"));
        recordView.setLessThanSecondAllowed(false);
        recordView.setSlideToCancelText("Slide To Cancel");
        recordView.setCustomSounds(R.raw.record_start, R.raw.record_finished, 0);

        recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onPermissionNeeded() {
                // From API 23 a snackbar explains the request when the system suggests a rationale
                // for any of the three permissions, and then all three are requested with request
                // code 19 in every case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


                    boolean showAudiorate = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                    boolean showWpRate = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    boolean showRpRate = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);

                    if(showAudiorate || showWpRate || showRpRate)
                    {
                        SnackS.snackInfoLarge(ChatPageActivity.this, getResources().getString(R.string.permission_record_audio));
                    }
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 19);
                }

            }

            @Override
            public void onpressed() {
                // The attach button stays hidden while recording; onFinish, onLessThanSecond and
                // the basket animation end all make it visible again.
                attachBtn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onStart() {
                Log.d("RecordView", "onStart");
                onRecord(true);


            }

            @Override
            public void onCancel() {
                cancelRecord();
                Log.d("RecordView", "onCancel");

            }

            @Override
            public void onFinish(long recordTime) {
                attachBtn.setVisibility(View.VISIBLE);
                // The formatted duration is used only in the log line below.
                String time = getHumanTimeText(recordTime);
                onRecord(false);
                Log.d("RecordView", "onFinish");

                Log.d("RecordTime", time);
            }

            @Override
            public void onLessThanSecond() {
                attachBtn.setVisibility(View.VISIBLE);

                cancelRecord();
                Log.d("RecordView", "onLessThanSecond");


            }
        });

        recordView.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                attachBtn.setVisibility(View.VISIBLE);
                Log.d("RecordView", "Basket Animation Finished");
            }
        });
    }

    /**
     * Formats whole minutes and the remaining seconds. 125000 ms gives 2 minutes and 125 − 120 = 5
     * seconds, so "02:05". More than 99 minutes prints extra digits.
     */
    private String getHumanTimeText(long milliseconds) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds))
        );
    }

    /**
     * Starting records and keeps the screen on. Stopping ends the recorder if it is running and
     * sends the file with its path, byte length and elapsed milliseconds when a file exists; a
     * send exception is only logged. The keep-screen-on flag is cleared in both outcomes of the
     * stop branch.
     */
    private void onRecord(boolean start) {
        if (start) {
            startRecording();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            //keep the screen on while recording
        }
        if (!start) {
            if (mRecorder != null) stopRecording();
            if (mediaFileTemp != null) {
                try {
                    ChatManager.getInstance().sendRecordAudio(mediaFileTemp.getPath(), mediaFileTemp.length(), user, mElapsedMillis);
                } catch (Exception e) {
                    android.util.Log.e("record", "exception", e);
                }
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public void startRecording() {
        try {
            // A failure to create the file leaves mediaFileTemp null, so a later onRecord(false)
            // sends nothing.
            mediaFileTemp = Methods.createMediaFile(folderPath + "SoundRecorder/", ".mp3");
        } catch (IOException e) {
            e.printStackTrace();
            mediaFileTemp = null;
            return;
        }

        if (!mediaFileTemp.exists()) {
            mediaFileTemp.mkdir();
        }
        // MediaRecorder calls must keep this order: source, then output format, then output file
        // and encoder, then prepare and start. The container is MPEG-4 with mono AAC audio even
        // though the file name ends in ".mp3".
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

        try {
            mRecorder.prepare();
            mRecorder.start();
            mStartingTimeMillis = System.currentTimeMillis();

        } catch (IOException e) {
            android.util.Log.e("record", "prepare() failed");
            cancelRecord();
            mediaFileTemp = null;
        }
    }

    /**
     * Does nothing when no recorder is active. mElapsedMillis is measured at stop time, for
     * example a start at 1000 and a stop at 4500 gives 3500 ms.
     */
    public void stopRecording() {
        if (null == mRecorder) {
            return;
        }
        // MediaRecorder.stop() throws a RuntimeException when no valid audio was captured, for
        // example after a very short press. In that case the recorder is still released.
        try {
            mRecorder.stop();
            mRecorder.release();
        } catch (RuntimeException stopException) {

            //handle cleanup here
            mRecorder.release();
            mRecorder = null;
            System.gc();
        }

        mElapsedMillis = (System.currentTimeMillis() - mStartingTimeMillis);


        mRecorder = null;
    }

    /**
     * Stops a running recorder, then deletes the partial recording file if it exists.
     */
    public void cancelRecord() {
        if (mRecorder != null) stopRecording();
        if (mediaFileTemp != null && mediaFileTemp.exists())
            mediaFileTemp.delete();
    }


}
