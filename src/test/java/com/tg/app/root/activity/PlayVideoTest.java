/*
 * Exercises the video screen as MainActivity opens it. setUp logs in and waits for six cameras.
 * open() puts one camera into the map's cluster list, clicks it, and builds PlayVideoActivity from
 * the intent that click started. The PtzLog shadow records each PTZ start and stop before
 * delegating to ShadowTGClientSDK. The tests then read the PlayerFragment's status and views, plus
 * the GL renderer's frame buffer, to see whether frames move. Each open closes the screen before
 * it, and tearDown closes whichever screen is still up, so timers and sensor polling do not run on
 * into the next test.
 */
package com.tg.app.root.activity;

import static com.tg.app.root.activity.AppHost.tip;
import static com.tg.app.root.activity.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tg.cxzk.bm.R;
import com.tg.cxzk.bm.utils.IPCListUtils;
import com.tg.cxzk.bm.utils.ToolUtils;
import com.tg.standin.PlatformStandIn;
import com.tg.standin.ShadowTGClientSDK;
import com.zentalix.yuanjian.family.Utils.AudioPlayer;
import com.zentalix.yuanjian.family.Utils.PlayVideoUtil;
import com.zentalix.yuanjian.family.Utils.TGClientSDK;
import com.zentalix.yuanjian.family.Utils.gl2.VideoGlSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job 4, first half: the video screen as the map opens it, after the login through the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayVideoTest.PtzLog.class)
public class PlayVideoTest {
    /** The library stand-in, noting the PTZ calls. */
    @Implements(TGClientSDK.class)
    public static class PtzLog extends ShadowTGClientSDK {
        /**
         * Static and shared by every test, so the PTZ test clears it before pressing. A
         * CopyOnWriteArrayList lets the test read it while waitFor polls and another thread adds
         * entries.
         */
        static final List<String> calls = new CopyOnWriteArrayList<>();

        @Implementation
        protected int TGClient_StartPTZ(int session, long nid, int cid, int cmd) {
            // Records "start node/channel command" and then returns the base shadow's result, so
            // playback behaves exactly as without the log.
            calls.add("start " + nid + "/" + cid + " " + cmd);
            return super.TGClient_StartPTZ(session, nid, cid, cmd);
        }

        @Implementation
        protected int TGClient_StopPTZ(int session, long nid, int cid, int cmd) {
            // Same as the start hook, with "stop" as the prefix.
            calls.add("stop " + nid + "/" + cid + " " + cmd);
            return super.TGClient_StopPTZ(session, nid, cid, cmd);
        }
    }

    ActivityController<MainActivity> main;
    /**
     * Null until the first open. The fields below always hold the screen and player from the
     * latest open.
     */
    ActivityController<PlayVideoActivity> controller;
    PlayVideoActivity screen;
    PlayerFragment player;

    @Before
    public void setUp() throws Exception {
        // A new SDK object takes this class's PtzLog shadow; one made by an earlier test class keeps its own.
        TGClientSDK.instance = null;
        AppHost.start();
        Intent toMap = AppHost.loginIntent();
        // setup runs create through resume. Waiting for six cameras makes sure IPCListUtils can
        // look up the camera ids that open uses.
        main = Robolectric.buildActivity(MainActivity.class, toMap).setup();
        waitFor(() -> MainActivity.cameraInfoList.size() == 6);
    }

    @After
    public void tearDown() {
        // When a video screen was opened, the map was already paused in open, so only the video
        // screen still needs closing.
        if (controller == null) {
            main.pause(); // stops the map's polling when no video screen was opened
        } else if (!screen.isDestroyed()) {
            controller.pause().stop().destroy(); // ends its sensor polling
        }
        PlatformStandIn.stop();
    }

    /** Taps the camera in the bus's camera list on the map; the video screen plays once it has the focus. */
    private void open(long nid, int cid) throws Exception {
        MainActivity m = main.get();
        m.tempList.clear();
        // The list is replaced by the one camera, so position 0 is that camera whatever the map
        // had loaded.
        m.tempList.add(IPCListUtils.getCameraInfoById(nid, cid));
        m.clusterAdapter.setItems(m.tempList);
        // A click with a null view and position 0 reaches the list's item listener exactly as a
        // tap on the first row would.
        m.clusterListView.performItemClick(null, 0, 0);
        if (controller == null) {
            main.pause();
        } else {
            controller.pause().stop().destroy(); // the screen before closes
        }
        // The new screen is built from the intent the click started. Giving it window focus is
        // what starts playback.
        controller = Robolectric.buildActivity(PlayVideoActivity.class, shadowOf(m).getNextStartedActivity())
                .setup().windowFocusChanged(true);
        screen = controller.get();
        player = screen.playerFragment;
        // Returns once the status leaves REQUESTING, either playing or failed, so callers read a
        // settled status and text.
        waitFor(() -> player.getPlayStatus() != PlayerFragment.PLAYSTATUS_REQUESTING);
    }

    private void rotate(String qualifier) {
        // Only the qualifiers and the configuration change are driven here; tests keep reading
        // views through the same screen field afterwards.
        RuntimeEnvironment.setQualifiers(qualifier);
        controller.configurationChange();
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time is 0 and meta state is 0; the event goes straight to the view, with no hit
        // testing through its parents.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void idle(long ms) throws InterruptedException {
        // Each 50 ms slice sleeps in real time for background threads and advances the main looper
        // by the same amount, so both move together. For example, idle(1100) runs 22 slices.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Object renderer() {
        return ((VideoGlSurfaceView) player.sv_player).getRenderer();
    }

    /** The first row of the frame the renderer holds (the moving bar shows in it). */
    private byte[] shownRow() {
        Object renderer = renderer();
        // The frame is read while holding the renderer's lock. duplicate() leaves the buffer's own
        // position untouched. 320 bytes is one row at the 320-pixel frame width asserted later,
        // and a null frame gives an all-zero row.
        synchronized (renderer) {
            ByteBuffer frame = ReflectionHelpers.getField(renderer, "frame");
            byte[] row = new byte[320];
            if (frame != null) {
                ((ByteBuffer) frame.duplicate().position(0)).get(row);
            }
            return row;
        }
    }

    private static File[] files(boolean video) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // false lists the snapshot folder and true the recording folder. A folder that does not
        // exist yet gives an empty array.
        File[] all = new File(ToolUtils.getSDPath(c) + ToolUtils.getUserParh(c, video)).listFiles();
        return all == null ? new File[0] : all;
    }

    @Test
    public void liveVideoPlaysAndStops() throws Exception {
        open(20001, 1);
        assertEquals("1路-001 前门", ((TextView) screen.findViewById(R.id.tv_inner_title_center)).getText().toString());
        assertEquals(PlayerFragment.PLAYSTATUS_PLAYING, player.getPlayStatus());
        assertTrue(player.cb_menu_play.isChecked());
        assertEquals(View.GONE, player.tv_loadText.getVisibility());
        // A non-zero first byte shows a frame has arrived; the next wait shows a later frame
        // differs from it.
        waitFor(() -> shownRow()[0] != 0);
        byte[] first = shownRow();
        waitFor(() -> !Arrays.equals(first, shownRow()));
        assertFalse("frames move", Arrays.equals(first, shownRow()));
        assertEquals(320, (int) ReflectionHelpers.getField(renderer(), "frameWidth"));
        // speed: sampled each second while playing
        idle(1100);
        assertEquals(screen.getString(R.string.internet_speed, "0.00"), player.tv_menu_traffic.getText().toString());
        // sound
        player.cb_menu_sound.performClick();
        assertFalse(PlayVideoUtil.getInstance().getSoundStatus());
        player.cb_menu_sound.performClick();
        assertTrue(PlayVideoUtil.getInstance().getSoundStatus());
        // stop: the frames stand still
        player.cb_menu_play.performClick();
        assertEquals(PlayerFragment.PLAYSTATUS_STOP, player.getPlayStatus());
        assertEquals(View.VISIBLE, player.ib_play.getVisibility());
        // Held in a one-element array so the lambda at the later waitFor can read the latest row.
        byte[][] seen = {shownRow()};
        boolean still = false;
        // Up to 20 rounds of 300 ms until two reads in a row match, since a frame already on its
        // way at stop may still land.
        for (int i = 0; i < 20 && !still; i++) {
            idle(300);
            still = Arrays.equals(seen[0], shownRow());
            seen[0] = shownRow();
        }
        assertTrue("no frames after stop", still);
        // play again from the menu
        player.cb_menu_play.performClick();
        waitFor(() -> player.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING && !Arrays.equals(seen[0], shownRow()));
        assertFalse(Arrays.equals(seen[0], shownRow()));
        // home and back: it stops while away and plays again on return
        controller.pause().stop();
        assertEquals(PlayerFragment.PLAYSTATUS_STOP, player.getPlayStatus());
        controller.restart().start().resume().windowFocusChanged(true);
        waitFor(() -> player.getPlayStatus() == PlayerFragment.PLAYSTATUS_PLAYING);
        assertEquals(PlayerFragment.PLAYSTATUS_PLAYING, player.getPlayStatus());
    }

    /** Stream start: status 0 and a non-zero handle play; each other status and a 0 handle show their text. */
    @Test
    public void failureTexts() throws Exception {
        // Each open waits until the status leaves REQUESTING, so the failure text is already set
        // when it is read.
        open(20002, 2); // offline
        assertEquals(screen.getString(R.string.camera_offline), player.tv_loadText.getText().toString());
        open(20003, 1); // camera closed
        assertEquals(screen.getString(R.string.cam_off), player.tv_loadText.getText().toString());
        // -1 stands for no active network; the value is restored to WiFi before the next open.
        AppHost.useNetwork(-1);
        open(20001, 1);
        assertEquals(screen.getString(R.string.result_bad_network), player.tv_loadText.getText().toString());
        AppHost.useNetwork(ConnectivityManager.TYPE_WIFI);
        PlatformStandIn.stop(); // the platform gives no stream: handle 0
        open(20001, 1);
        assertEquals(screen.getString(R.string.re_request), player.tv_loadText.getText().toString());
        assertEquals(View.VISIBLE, player.tv_loadText.getVisibility());
        assertEquals(PlayerFragment.PLAYSTATUS_STOP, player.getPlayStatus());
        assertFalse(player.cb_menu_play.isChecked());
    }

    @Test
    public void ptzPressReleaseAndDrag() throws Exception {
        open(20001, 1);
        player.iv_menu_ptz.performClick();
        assertEquals(View.VISIBLE, screen.ptzMenu.getVisibility());
        View left = screen.findViewById(R.id.btn_ptz_left);
        PtzLog.calls.clear();
        // The left button sends command 23 on press; the move that follows must not add a call.
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        waitFor(() -> PtzLog.calls.size() > 0);
        assertEquals(Arrays.asList("start 20001/1 23"), PtzLog.calls);
        touch(left, MotionEvent.ACTION_MOVE, 6, 6); // sends nothing
        touch(left, MotionEvent.ACTION_UP, 6, 6);
        waitFor(() -> PtzLog.calls.size() > 1);
        assertEquals(Arrays.asList("start 20001/1 23", "stop 20001/1 23"), PtzLog.calls);
        touch(left, MotionEvent.ACTION_DOWN, 5, 5);
        touch(left, MotionEvent.ACTION_CANCEL, 5, 5); // the touch taken away also stops
        // More than 3 entries means both the second start and its stop, triggered by the cancel,
        // have been logged.
        waitFor(() -> PtzLog.calls.size() > 3);
        assertEquals(Arrays.asList("start 20001/1 23", "stop 20001/1 23", "start 20001/1 23", "stop 20001/1 23"), PtzLog.calls);
        // drag the panel: it follows the finger and keeps its place; a step past the screen's edge is dropped
        idle(100);
        View menu = screen.ptzMenu;
        int l = menu.getLeft(), t = menu.getTop();
        // The first move shifts the panel by 30 and 40. The second move's x step of -2130 would
        // push it past the left edge and is dropped, while its 10-pixel y step is kept. That
        // leaves left at l+30 and top at t+50.
        touch(menu, MotionEvent.ACTION_DOWN, 100, 100);
        touch(menu, MotionEvent.ACTION_MOVE, 130, 140);
        idle(100);
        touch(menu, MotionEvent.ACTION_MOVE, -2000, 150);
        idle(100);
        touch(menu, MotionEvent.ACTION_UP, -2000, 150);
        idle(100);
        assertEquals(l + 30, menu.getLeft());
        assertEquals(t + 50, menu.getTop());
        // The final place is also stored in helper under lastx and lasty, so it can be restored
        // later.
        assertEquals(l + 30, screen.helper.getInt("lastx", 0));
        assertEquals(t + 50, screen.helper.getInt("lasty", 0));
    }

    /** Snapshot and recording (result 0 = done), from the landscape menu; both fail with a tip without a stream. */
    @Test
    public void landscapeSnapshotAndRecording() throws Exception {
        open(20001, 1);
        rotate("+land");
        // In landscape the title bar is hidden and the photo and record buttons show in the
        // player's menu.
        assertEquals(View.GONE, screen.findViewById(R.id.include_play_video_title).getVisibility());
        assertEquals(View.VISIBLE, player.ib_menu_take_photo.getVisibility());
        assertEquals(View.VISIBLE, player.cb_menu_record_video.getVisibility());
        player.ib_menu_take_photo.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.image_save_to) + player.snapshotPath, tip());
        byte[] bmp = Files.readAllBytes(new File(player.snapshotPath).toPath());
        // "BM" is the signature at the start of every BMP file.
        assertEquals("BM", new String(bmp, 0, 2, "US-ASCII"));
        // The snapshot is the only file in its folder, so the click wrote exactly one image.
        assertEquals(Arrays.asList(new File(player.snapshotPath)), Arrays.asList(files(false)));

        player.cb_menu_record_video.performClick();
        waitFor(() -> player.recording);
        assertEquals(View.VISIBLE, player.tv_record_time.getVisibility());
        File video = new File(player.recordPath);
        assertEquals(Arrays.asList(video), Arrays.asList(files(true)));
        long size = video.length();
        // More than 200000 bytes of growth shows stream data is being written while recording.
        waitFor(() -> video.length() > size + 200000);
        assertTrue("the recording grows", video.length() > size + 200000);
        player.cb_menu_record_video.performClick();
        waitFor(() -> !player.recording);
        assertEquals(screen.getString(R.string.record_save_to) + video, tip());
        long done = video.length();
        // The size holding still for 400 ms after stop shows writing has ended.
        idle(400);
        assertEquals(done, video.length());
        assertFalse(player.cb_menu_record_video.isChecked());

        player.cb_menu_play.performClick(); // stop
        player.ib_menu_take_photo.performClick();
        assertEquals(screen.getString(R.string.cannot_cut_picture), tip());
        // Clearing the toasts makes sure the tip read next comes from the record click, not the
        // photo click.
        ShadowToast.reset();
        player.cb_menu_record_video.performClick();
        assertEquals(screen.getString(R.string.cannot_cut_picture), tip());
        idle(200);
        assertFalse(player.recording);
        // Still one image: the failed snapshot wrote nothing.
        assertEquals(1, files(false).length);
    }

    /** The sound player: one released is not handed out again; the speaker switch releases the track it replaces. */
    @Test
    public void soundPlayerTracks() throws Exception {
        AudioPlayer first = AudioPlayer.getAudioPlayer(8000, 1, 16);
        first.release();
        // Release finishes off the test thread, so the test waits for the track field to clear.
        waitFor(() -> ReflectionHelpers.getField(first, "audioTrack") == null);
        // The same arguments now give a player with an initialized track, not the one just
        // released.
        AudioPlayer player = AudioPlayer.getAudioPlayer(8000, 1, 16);
        AudioTrack track = ReflectionHelpers.getField(player, "audioTrack");
        assertEquals(AudioTrack.STATE_INITIALIZED, track.getState());
        player.toggleSpeaker(RuntimeEnvironment.getApplication());
        // Switching the speaker leaves the old track uninitialized.
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
        player.release();
    }

    /** Back in landscape turns to portrait (then the sensor again after 3 s); in portrait it keeps the last frame and closes. */
    @Test
    public void backRotatesThenKeepsLastFrame() throws Exception {
        open(20001, 1);
        rotate("+land");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // true means the key was handled. The first back only asks for portrait and does not
        // finish.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, screen.getRequestedOrientation());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, screen.getRequestedOrientation());
        rotate("+port");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.include_play_video_title).getVisibility());
        View surface = screen.findViewById(R.id.ll_replace_surface);
        // The video area is 9/16 of the screen width in integer pixels; for example, a width of
        // 1080 gives 607.
        assertEquals(screen.screenWidth * 9 / 16, surface.getLayoutParams().height);
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // A second back in portrait finishes the screen.
        assertTrue(screen.isFinishing());
        controller.pause();
        waitFor(() -> files(false).length > 0);
        // The name is node 20001 followed by channel 1.
        assertEquals(Arrays.asList("200011.bmp"), Arrays.asList(files(false)[0].getName()));
        // a sensor answer that arrives after the screen is gone is dropped
        SensorFragment sensors = (SensorFragment) screen.functionFragment.getChildFragment(0);
        controller.stop().destroy();
        sensors.getListViewMessage();
    }
}
