/*
 * Drives the private-message screens end to end under Robolectric against the test server's seeded
 * data. Each test logs in through the inherited flow, which this class overrides so it can record
 * every main screen. From there a test walks through the me tab into the conversation list, the
 * contacts list, a chat or its settings. The helpers at the bottom find rows, force a measure and
 * layout pass so child views get positions, build touch events, and spin the main looper until the
 * adapter counts that the server's answers produce appear. A @Before mounts external storage, and
 * an @After backs each recorded main screen out to MainFragment; a nested content provider takes
 * the media store's place for the camera test.
 */
package cn.veldavo.nx_waterplatform.ui.fragment.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.veldavo.nx_waterplatform.AppTestBase;
import cn.veldavo.nx_waterplatform.R;
import cn.veldavo.nx_waterplatform.bean.ChatInfoBean;
import cn.veldavo.nx_waterplatform.bean.ChatMessageBean;
import cn.veldavo.nx_waterplatform.bean.MessageUserListBean;
import cn.veldavo.nx_waterplatform.bean.SelectImageBean;
import cn.veldavo.nx_waterplatform.ui.activity.MainActivity;
import cn.veldavo.nx_waterplatform.ui.activity.VideoOkActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.MainFragment;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.PlayVideoActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.business.child.fxkh.scenecheck.SelectPictrueActivity;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.ChatMessageSetFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.MessageChatFM;
import cn.veldavo.nx_waterplatform.ui.fragment.me.child.MyMessageFM;
import cn.veldavo.nx_waterplatform.view.SideBar;

import com.mabeijianxi.smallvideorecord2.MediaRecorderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的私信: the conversation list, the contacts, a chat and its settings.
 */
public class MessageTest extends AppTestBase {
    private final List<MainActivity> opened = new ArrayList<>();

    @Before
    public void deviceHasStorage() {
        // the chat keeps photos and recordings on external storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Keeps the base login flow unchanged and only records its result; every test in this class
     * logs in through this override.
     */
    @Override
    public MainActivity login() {
        MainActivity main = super.login();
        opened.add(main);
        return main;
    }

    @After
    public void backToTheTabs() {
        // leaving the pages ends their subscriptions to the app's events (a chat takes any String posted)
        for (MainActivity main : opened) {
            // At most five back presses per screen: the loop stops as soon as MainFragment is on
            // top, and the cap keeps a screen that never reaches it from looping forever.
            for (int i = 0; i < 5 && !(top(main) instanceof MainFragment); i++) {
                // Idling after each press lets the fragment pop run before top() is checked again.
                main.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void swipeDeletesAConversationAndATapOpensAnother() {
        MainActivity main = login();
        MyMessageFM messages = openMessages(main);
        final ListView list = (ListView) messages.getView().findViewById(R.id.pullListView);
        final ListAdapter rows = adapterOf(list);
        // newest first, with the unread count
        assertEquals(2, rows.getCount());
        // Rows are ChatInfo items, so the adapter's order can be checked directly: the newer
        // conversation is at position 0.
        assertEquals("王五", conversation(rows, 0).getRealname());
        assertEquals("李四", conversation(rows, 1).getRealname());
        assertTrue(texts(rowView(list, 0)).contains("沩水水位在上涨，晚上注意巡查。|"));
        // The unread badge on the newer row must be shown and read 1 before any chat is opened.
        TextView unread = (TextView) rowView(list, 0).findViewById(R.id.unreadCount);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("1", unread.getText().toString());

        // swipe 王五's row to the left, then tap the delete button that came out
        swipeLeft(list, 0);
        // After the swipe, the row's second child holds the revealed menu, and that menu's first
        // child is the delete button, which must be on screen before the tap.
        View row = rowView(list, 0);
        View deleteButton = ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0);
        assertTrue(deleteButton.isShown());
        // The tap aims at the middle of the delete button. For example, a row spanning x 0..480
        // with a 120-wide button gives x = 420, at the row's vertical centre. It is sent through
        // the list so it passes the same touch handling as the swipe.
        tap(list, row.getLeft() + row.getWidth() - deleteButton.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
        // The delete goes to the server, so the adapter is polled until exactly one row is left.
        idleUntil("the conversation deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getCount() == 1;
            }
        });
        assertEquals("李四", conversation(rows, 0).getRealname());
        // Lays the list out again so rowView reads the children as they are after the removal.
        layout(list);

        // tap 李四: his chat opens, and back in the list his message no longer counts as unread
        assertEquals(View.VISIBLE, rowView(list, 0).findViewById(R.id.unreadCount).getVisibility());
        // The row's badge was visible just above; opening the chat is what must hide it.
        list.performItemClick(rowView(list, 0), 0, 0);
        MessageChatFM chat = waitFor(main, MessageChatFM.class);
        adapterOf(history(chat));
        assertTrue(texts(chat.getView().findViewById(R.id.titlebar)).contains("李四|"));
        // Going back re-shows the list; the layout pass after it makes the badge read below come
        // from the redrawn row.
        main.onBackPressed();
        waitFor(main, MyMessageFM.class);
        layout(list);
        assertEquals(View.GONE, rowView(list, 0).findViewById(R.id.unreadCount).getVisibility());
    }

    @Test
    public void contactsAreGroupedByInitialAndTheLetterBarJumpsToALetter() {
        MainActivity main = login();
        MyMessageFM messages = openMessages(main);
        View root = messages.getView();
        ((ViewGroup) root.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        final ListView contacts = (ListView) root.findViewById(R.id.friendListView);
        ListAdapter rows = adapterOf(contacts);
        // a header per letter, each person under the initial of his name
        int l = headerRow(rows, "l");
        int w = headerRow(rows, "w");
        assertEquals("李四", person(rows, l + 1).getRealname());
        assertEquals("王五", person(rows, w + 1).getRealname());
        assertEquals("张三", person(rows, headerRow(rows, "z") + 1).getRealname());
        // A header row's view shows only the upper-case letter; texts() adds the "|" separator.
        assertEquals("L|", texts(rows.getView(l, null, contacts)));

        // touch "L" on the letter bar (A..Z, #): the list starts at the L header
        layout(contacts);
        SideBar bar = (SideBar) root.findViewById(R.id.sideBar);
        // The bar is split into 27 equal bands, A to Z and then #. L is index 11, so 11.5 bands
        // puts the finger in the middle of its band: for a bar 540 high, the bands are 20 each and
        // y = 230.
        float y = bar.getHeight() / 27f * 11.5f;
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y));
        // While the finger is down, the showText overlay names the touched letter.
        assertEquals("L", ((TextView) root.findViewById(R.id.showText)).getText().toString());
        bar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, bar.getWidth() / 2f, y));
        layout(contacts);
        // After the finger lifts and a layout pass, the list must start exactly at the L header.
        assertEquals(l, contacts.getFirstVisiblePosition());

        // tap 李四 under it: his chat opens with the messages of both
        contacts.performItemClick(contacts.getChildAt(1), l + 1, l + 1);
        // The click just above passes child 1, the row under the L header now that the list starts
        // there. That chat then holds two messages, one from each side.
        MessageChatFM chat = waitFor(main, MessageChatFM.class);
        waitForCount(history(chat), 2);
        assertTrue(texts(chat.getView().findViewById(R.id.titlebar)).contains("李四|"));
    }

    @Test
    public void historyShowsBothSidesAndMyTextCanBeSentAndDeleted() {
        MainActivity main = login();
        MessageChatFM chat = openChat(main, "李四");
        ListView list = history(chat);
        // 李四's message on the left, mine on the right
        assertEquals(2, list.getAdapter().getCount());
        // Sides are told apart by position: in an incoming row the userName view sits left of the
        // text, and in an outgoing row it sits right of it.
        assertTrue(avatarLeftOfText(row(list, 0)));
        assertEquals("张三，今天的值班记录记得上传。", text(row(list, 0), R.id.text));
        assertFalse(avatarLeftOfText(row(list, 1)));
        assertEquals("收到，马上上传。", text(row(list, 1), R.id.text));

        ((EditText) chat.getView().findViewById(R.id.contextEdit)).setText("记录已上传");
        // The send goes through the server; the new row appears only after its answer, as the
        // third message on the right.
        chat.getView().findViewById(R.id.updateBtn).performClick();
        waitForCount(list, 3);
        assertEquals("记录已上传", text(row(list, 2), R.id.text));
        assertFalse(avatarLeftOfText(row(list, 2)));

        // long press on it, "删除"
        row(list, 2).performLongClick();
        // The long press shows a dialog; ShadowDialog hands back the newest one, whose delete
        // button must be visible for a message of one's own.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.deleteBtn).getVisibility());
        dialog.findViewById(R.id.deleteBtn).performClick();
        // Deleting also needs the server's answer, after which the list is back to the two seeded
        // messages.
        waitForCount(list, 2);
        assertEquals("收到，马上上传。", text(row(list, 1), R.id.text));
    }

    @Test
    public void aPictureFromTheGalleryAndAPhotoAreSent() throws IOException {
        MainActivity main = login();
        MessageChatFM chat = openChat(main, "李四");
        ListView list = history(chat);

        // the gallery screen answers with the picture the user ticked
        chat.getView().findViewById(R.id.tuPian).performClick();
        // Taking the recorded request consumes it, and receiveResult then answers exactly that
        // request.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectPictrueActivity.class.getName(), pick.getComponent().getClassName());
        // Builds the result as the gallery screen returns it: a list with one SelectImageBean,
        // marked checked with 1, whose uri is the path of a real JPEG in the cache directory.
        ArrayList<SelectImageBean> picked = new ArrayList<>();
        SelectImageBean picture = new SelectImageBean();
        picture.setUri(jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg")));
        picture.setCheck(1);
        picked.add(picture);
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(SelectPictrueActivity.PICTURE_RESULT, picked));
        waitForCount(list, 3);

        // the camera writes the photo to the media entry the app made, then answers OK
        Robolectric.setupContentProvider(LegacyMediaStore.class, MediaStore.AUTHORITY);
        // LegacyMediaStore is registered under the media authority before the tap, so the entry
        // the app creates for the photo lands in it.
        chat.getView().findViewById(R.id.paiZhao).performClick();
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera must be told to write to the very entry the provider's insert returned.
        assertEquals(LegacyMediaStore.uri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Playing the camera: writes a JPEG at the _data path the app put into the inserted
        // values.
        jpeg(new File(LegacyMediaStore.values.getAsString(MediaStore.Images.Media.DATA)));
        // The answer carries no data, so the app can find the photo only through the entry it
        // created itself.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitForCount(list, 4);

        // both are pictures the server serves
        for (ChatMessageBean.Chat m : messages(list).subList(2, 4)) {
            // Type "1" marks a picture, and a src under the server's /upload/ shows that the file
            // went up to the server rather than staying local.
            assertEquals("1", m.getMtype());
            assertTrue(m.getSrc(), m.getSrc().startsWith(server.baseUrl() + "/upload/"));
        }
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.picture).getVisibility());
    }

    @Test
    public void aRecordedVideoIsSentAndPlays() {
        MainActivity main = login();
        MessageChatFM chat = openChat(main, "李四");
        ListView list = history(chat);

        chat.getView().findViewById(R.id.shiPin).performClick();
        // Tapping video first brings up the mobile-data prompt; only after agreeing is the
        // recorder started.
        confirmMobileData();
        // Each follow starts the activity the previous one asked for: first the recorder from the
        // main screen, then the preview from the recorder.
        MediaRecorderActivity recorder = follow(main, MediaRecorderActivity.class);
        VideoOkActivity preview = follow(recorder, VideoOkActivity.class);
        preview.findViewById(R.id.sure_video).performClick();
        waitForCount(list, 3);
        ChatMessageBean.Chat video = messages(list).get(2);
        // Type "2" marks a video message.
        assertEquals("2", video.getMtype());

        // tapping it plays the server's copy
        row(list, 2).findViewById(R.id.videoView).performClick();
        // Playing asks about mobile data again before the player starts.
        confirmMobileData();
        PlayVideoActivity player = follow(main, PlayVideoActivity.class);
        assertEquals(video.getSrc(), player.getIntent().getStringExtra(PlayVideoActivity.VIDEO_PATH));
        assertTrue(video.getSrc(), video.getSrc().startsWith(server.baseUrl() + "/upload/"));
    }

    @Test
    public void holdingTheVoiceButtonTwoSecondsSendsAVoiceMessage() {
        MainActivity main = login();
        final MessageChatFM chat = openChat(main, "李四");
        ListView list = history(chat);
        // The luYin button switches the input to the hold-to-talk button.
        chat.getView().findViewById(R.id.luYin).performClick();
        View button = chat.getView().findViewById(R.id.luYinBtn);
        // Pressing down starts recording and the timer.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // the app's timer ticks every second on its own thread
        idleUntil("the timer at two seconds", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The timer runs on its own thread in real time, so this waits through idleUntil's
                // sleeps, up to its 15-second limit.
                return "00:02".equals(((TextView) chat.getView().findViewById(R.id.luYinTime)).getText().toString());
            }
        });
        // Releasing after two seconds hides the recording overlay at once and sends the voice
        // message.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(View.GONE, chat.getView().findViewById(R.id.luYinLayout).getVisibility());
        waitForCount(list, 3);
        ChatMessageBean.Chat voice = messages(list).get(2);
        assertEquals("3", voice.getMtype());
        // The duration text ends with two apostrophes, and the src shows the upload reached the
        // server.
        assertTrue(voice.getFtime(), voice.getFtime().endsWith("''"));
        assertTrue(voice.getSrc(), voice.getSrc().startsWith(server.baseUrl() + "/upload/"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.voiceLayout).getVisibility());
    }

    @Test
    public void aVoiceShorterThanTwoSecondsIsNotSent() {
        MainActivity main = login();
        MessageChatFM chat = openChat(main, "李四");
        chat.getView().findViewById(R.id.luYin).performClick();
        View button = chat.getView().findViewById(R.id.luYinBtn);
        button.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        // Releasing at once stays under the two-second minimum, so only a toast follows.
        button.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertEquals("时间太短请重新录制", latestToast());
        // Advancing the looper clock 500 ms lets any delayed work run, so a send that should not
        // happen would show in the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, history(chat).getAdapter().getCount());
    }

    @Test
    public void muteNotificationsAndClearTheHistory() {
        MainActivity main = login();
        MessageChatFM chat = openChat(main, "李四");
        ChatMessageSetFM settings = openSettings(main, chat);
        // Both switches start off in the seeded data.
        SwitchCompat mute = (SwitchCompat) settings.getView().findViewById(R.id.switchClose);
        SwitchCompat block = (SwitchCompat) settings.getView().findViewById(R.id.switchCancel);
        assertFalse(mute.isChecked());
        assertFalse(block.isChecked());
        // Toggling mute goes to the server behind the waiting dialog; the check is read only after
        // the dialog is gone.
        mute.performClick();
        waitWhileLoading();
        assertTrue(mute.isChecked());

        // Clearing also waits for the server, then confirms with a toast.
        settings.getView().findViewById(R.id.clearLayout).performClick();
        waitWhileLoading();
        assertEquals("清除成功", latestToast());
        main.onBackPressed();
        // Back in the chat, its history list must be empty.
        assertEquals(0, history(waitFor(main, MessageChatFM.class)).getAdapter().getCount());
    }

    @Test
    public void theMessagesTabShowsTheUnreadCount() {
        MyMessageFM messages = openMessages(login());
        View tab = ((ViewGroup) messages.getView().findViewById(R.id.bottom_bar)).getChildAt(0);
        final TextView badge = (TextView) tab.findViewById(R.id.bottom_bar_tab_unread);
        idleUntil("the unread count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badge gets its value asynchronously, so the test polls until it reads 2 from
                // the seeded data.
                return "2".equals(badge.getText().toString());
            }
        });
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /**
     * The media store as a device gives it to an app that targets API 22 and may write to storage: it takes
     * the file path (_data) the app chooses. Robolectric's own media store is that of newer apps, which refuses it.
     */
    public static class LegacyMediaStore extends ContentProvider {
        /**
         * A copy of the values from the last insert, kept static so the test can read the _data
         * path the app chose.
         */
        public static ContentValues values;
        /**
         * The uri of the last insert; the test compares it with the camera intent's output extra.
         */
        static Uri uri;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Uri insert(Uri table, ContentValues v) {
            // The values are copied with ContentValues' copy constructor, so later changes by the
            // caller do not reach what the test reads.
            values = new ContentValues(v);
            // Every insert gets id 1 appended to the table uri it was given, so each insert
            // replaces the remembered uri.
            uri = ContentUris.withAppendedId(table, 1);
            return uri;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            // Reports JPEG for any uri.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    // ---- helpers

    /** Taps "我的" in the main screen's tab bar, then "我的私信". */
    private static MyMessageFM openMessages(MainActivity main) {
        // Opens the me tab, then taps its private-messages entry.
        openMeTab(main).getView().findViewById(R.id.mySiXin).performClick();
        MyMessageFM messages = waitFor(main, MyMessageFM.class);
        // Waits for the list adapter, then lays the page out so rowView finds children for the
        // rows.
        adapterOf((ListView) messages.getView().findViewById(R.id.pullListView));
        layout(messages.getView());
        return messages;
    }

    /** Lets the window of this view measure and lay out what changed. */
    private static void layout(View view) {
        // Idling first lets pending posts change the views before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        // Re-measures the root at its current size and lays it out in place, so rows added or
        // removed since the last pass get positions and getChildAt reflects them.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    private static ChatInfoBean.ChatInfo conversation(ListAdapter rows, int position) {
        // Casts the adapter item; a row of any other type fails with ClassCastException.
        return (ChatInfoBean.ChatInfo) rows.getItem(position);
    }

    private static MessageUserListBean.Rows person(ListAdapter rows, int position) {
        return (MessageUserListBean.Rows) rows.getItem(position);
    }

    private static int headerRow(ListAdapter rows, String letter) {
        for (int i = 0; i < rows.getCount(); i++) {
            MessageUserListBean.Rows r = person(rows, i);
            // A header row has no userid and carries its letter in lower case in firstletter;
            // person rows are skipped even when their letter matches.
            if (r.getUserid() == null && letter.equals(r.getFirstletter())) {
                return i;
            }
        }
        throw new AssertionError("no header " + letter);
    }

    private static View rowView(ListView list, int position) {
        // getChildAt counts only the children on screen, so the position is shifted by the first
        // visible one: with 3 first visible, position 5 is child 2, and a row off screen gives
        // null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static MotionEvent event(int action, float x, float y) {
        // The down time and the event time are the same, as for the first event of a gesture.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger moving from the right edge of the row to the left by the width of its menu and more. */
    private static void swipeLeft(ListView list, int position) {
        View row = rowView(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        // Starts 10 px in from the right edge, then ten moves of width/20 each cover half the row.
        // For a row 480 wide, the finger goes 470, 446, and so on down to 230, and lifts at 230.
        float x = row.getWidth() - 10;
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x - step * row.getWidth() / 20f, y));
        }
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x - row.getWidth() / 2f, y));
        // Idling lets the menu's open animation or posted state settle before the caller looks at
        // the button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, float x, float y) {
        // Down and up at the same point with no move between them, so the list treats it as a tap,
        // not a drag.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chat's title action opens its settings, which load the stored flags. */
    private static ChatMessageSetFM openSettings(MainActivity main, MessageChatFM chat) {
        // A null text picks the first title-bar action the tree walk finds, which for the chat is
        // its settings entry.
        clickAction(chat.getView(), null);
        ChatMessageSetFM settings = waitFor(main, ChatMessageSetFM.class);
        // The settings page loads its flags from the server behind the waiting dialog, so the
        // switches are read only after it closes.
        waitWhileLoading();
        return settings;
    }

    /** 我的 → 我的私信 → the conversation with this person. */
    private static MessageChatFM openChat(MainActivity main, String name) {
        openMessages(main);
        return chatFromList(main, name);
    }

    private static MessageChatFM chatFromList(MainActivity main, String name) {
        MyMessageFM messages = waitFor(main, MyMessageFM.class);
        ListView list = (ListView) messages.getView().findViewById(R.id.pullListView);
        ListAdapter rows = adapterOf(list);
        // Matches by real name in the adapter's ChatInfo items; no match ends in an
        // AssertionError.
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(((ChatInfoBean.ChatInfo) rows.getItem(i)).getRealname())) {
                // A null view is enough here, since the click is handled by position.
                list.performItemClick(null, i, i);
                MessageChatFM chat = waitFor(main, MessageChatFM.class);
                // Waits for the chat's history adapter so callers can count messages at once.
                adapterOf(history(chat));
                return chat;
            }
        }
        throw new AssertionError("no conversation with " + name);
    }

    private static ListView history(MessageChatFM chat) {
        return (ListView) chat.getView().findViewById(R.id.listView);
    }

    private static List<ChatMessageBean.Chat> messages(ListView list) {
        List<ChatMessageBean.Chat> all = new ArrayList<>();
        // Reads every adapter item, including those not on screen, as ChatMessageBean.Chat.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all.add((ChatMessageBean.Chat) list.getAdapter().getItem(i));
        }
        return all;
    }

    /** Waits (letting the app's own delays pass) until the chat shows this many messages and has scrolled to the last. */
    private static void waitForCount(final ListView list, final int count) {
        idleUntil(count + " messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check advances the looper clock by 200 ms, so the app's own delayed posts
                // run, while idleUntil adds its real-time sleep between checks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        // One more 200 ms after the count is reached lets the scroll to the last message finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** The row as the list shows it, laid out. */
    private static View row(ListView list, int position) {
        layout(list);
        // Selecting the position between two layout passes brings that row on screen, so rowView
        // can return it laid out.
        list.setSelection(position);
        layout(list);
        return rowView(list, position);
    }

    private static boolean avatarLeftOfText(View row) {
        int[] avatar = new int[2];
        int[] text = new int[2];
        // Only the x coordinates are compared; the userName view marks the avatar's side.
        row.findViewById(R.id.userName).getLocationOnScreen(avatar);
        row.findViewById(R.id.text).getLocationOnScreen(text);
        return avatar[0] < text[0];
    }

    /** On mobile data the app asks first; the user agrees. */
    private static void confirmMobileData() {
        shadowOf(Looper.getMainLooper()).idle();
        // The prompt's right button is the agreeing choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
    }

    /** A real JPEG file, as a camera or the gallery would have. */
    private static String jpeg(File file) throws IOException {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Fills a 64×48 gradient: red = x·4 (0..252), green = y·5 (0..235), blue fixed at
                // 0x80. For example, pixel (10, 20) gets 0x286480.
                image.setRGB(x, y, x * 4 << 16 | y * 5 << 8 | 0x80);
            }
        }
        // ImageIO.write returns false when it has no writer for the format, so the assert stops
        // the test before an empty file is used.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file.getAbsolutePath();
    }
}
