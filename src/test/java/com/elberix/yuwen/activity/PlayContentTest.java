/*
 * Exercises the lesson player. Local lessons play through PlayContent's own MediaPlayer, and
 * lessons past the fifteenth stream through a bound MusicService. A lesson's end opens a reward
 * dialog, running out of stamina offers coins or an ad, and a TimerService refills stamina. setUp
 * gives every fake media a fixed length and binds a real MusicService instance, so the test can
 * inspect its player. Each test checks both the screen and the Backend stub's coins and stamina.
 */
package com.elberix.yuwen.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elberix.yuwen.R;
import com.elberix.yuwen.util.MusicService;
import com.elberix.yuwen.util.TimerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;
import stubs.Backend;
import stubs.SignIn;
import stubs.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayContentTest {
    /**
     * The Robolectric application, used for preferences, sign-in and the record of started and
     * bound services.
     */
    Application app = RuntimeEnvironment.getApplication();
    MusicService music;

    @After
    public void settle() {
        Ui.settle();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        // Every data source reports 60000 ms, so idling 60 seconds reaches a lesson's end; the
        // refill test overrides this with a longer length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        music = Robolectric.buildService(MusicService.class).create().get();
        // Binding to MusicService returns this instance's binder, so music.binder and
        // music.mediaPlayer are the ones PlayContent drives.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class), music.onBind(null));
    }

    /**
     * Signs the user in before the activity is built; type picks the lesson set, and status is
     * passed as the app passes it.
     */
    ActivityController<PlayContent> open(String user, String type, String status) {
        SignIn.as(app, user);
        return Robolectric.buildActivity(PlayContent.class,
                new Intent().putExtra("type", type).putExtra("status", status)).setup();
    }

    static String text(PlayContent pc, int id) {
        return ((TextView) pc.findViewById(id)).getText().toString();
    }

    /**
     * Changing lessons completes asynchronously, so the helper waits for both the new title and
     * the player running again.
     */
    static void nextLesson(PlayContent pc, int id, String title) {
        pc.findViewById(id).performClick();
        Ui.waitFor(() -> text(pc, R.id.title).equals(title) && pc.mediaPlayer.isPlaying());
    }

    @Test
    public void lessonPlaysThroughAndItsEndRewardsCoins() {
        PlayContent pc = open("wx_u1001", "SHICI", "1").get();
        Ui.waitFor(() -> pc.mediaPlayer != null && pc.mediaPlayer.isPlaying());
        List<String> texts = Ui.texts(pc.getWindow().getDecorView());
        // The first eight texts in view order: stamina 10, countdown 10:00, coins after four
        // spaces, then the heading, title, author, line and explanation.
        assertEquals("[10, 10:00,     50000, 听诗词, 《静夜思》, 李白, 床前明月光，疑是地上霜。, 月光照在床前，好像地上的霜。]",
                texts.subList(0, 8).toString());
        assertEquals(R.raw.s1, shadowOf(pc.mediaPlayer).getSourceResId());

        // Pause and play toggle the same player, and playButton is shown only while paused.
        pc.findViewById(R.id.pauseId).performClick();
        assertFalse(pc.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, pc.playButton.getVisibility());
        pc.findViewById(R.id.playId).performClick();
        assertTrue(pc.mediaPlayer.isPlaying());
        assertEquals(View.GONE, pc.playButton.getVisibility());

        // Next moves to the second lesson with raw resource s2, and back returns to s1.
        nextLesson(pc, R.id.nextid, "白日依山尽，黄河入海流。");
        assertEquals("王之涣", text(pc, R.id.title2));
        assertEquals(R.raw.s2, shadowOf(pc.mediaPlayer).getSourceResId());
        nextLesson(pc, R.id.backid, "床前明月光，疑是地上霜。");
        assertEquals(R.raw.s1, shadowOf(pc.mediaPlayer).getSourceResId());

        // Sixty seconds is the fake length from setUp, so the lesson completes and the reward
        // dialog shows with the player stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(pc.strengthDialog.isShowing());
        assertTrue(((GifImageView) pc.findViewById(R.id.ivGifImage)).getDrawable() != null);
        assertEquals(View.VISIBLE, pc.playButton.getVisibility());
        pc.strengthDialog.findViewById(R.id.m_ok2).performClick();
        // Confirming the reward pays 20 coins (50000 to 50020), spends one stamina (10 to 9) and
        // moves on to the next lesson, s2.
        Ui.waitFor(() -> text(pc, R.id.buttonId1).equals("9") && pc.mediaPlayer.isPlaying());
        assertEquals(50020, Backend.user("wx_u1001").coins);
        assertEquals(9, Backend.user("wx_u1001").strength);
        assertFalse(pc.strengthDialog.isShowing());
        assertEquals("白日依山尽，黄河入海流。", text(pc, R.id.title));
        assertEquals(R.raw.s2, shadowOf(pc.mediaPlayer).getSourceResId());
    }

    @Test
    public void lessonsPastFifteenStreamThroughMusicService() {
        // a position past 14 left stored (the app ended without onDestroy): the next open streams that lesson
        app.getSharedPreferences("POSITION", Context.MODE_PRIVATE).edit().putInt("POSITION", 15).commit();
        ActivityController<PlayContent> c = open("wx_u1001", "DUYIN", "1");
        Ui.waitFor(() -> text(c.get(), R.id.title).equals("倔强 jué jiàng") && music.binder.isPlaying());
        // The second open below starts again at the first local lesson, so destroying this screen
        // has cleared the stored position.
        c.destroy();

        PlayContent pc = open("wx_u1001", "DUYIN", "1").get();
        Ui.waitFor(() -> pc.mediaPlayer != null && pc.mediaPlayer.isPlaying());
        String[] titles = {"应届 yīng jiè", "处理 chǔ lǐ", "参差 cēn cī", "酝酿 yùn niàng", "狙击 jū jī", "解剖 jiě pōu",
                "档案 dàng àn", "氛围 fēn wéi", "症结 zhēng jié", "纤维 xiān wéi", "粗犷 cū guǎng", "针灸 zhēn jiǔ",
                "附和 fù hè", "堤防 dī fáng"};
        // Fourteen nexts step from lesson one to fifteen, the last one played locally, from raw
        // p15.
        for (String t : titles) nextLesson(pc, R.id.nextid, t);
        assertEquals(R.raw.p15, shadowOf(pc.mediaPlayer).getSourceResId());

        // The sixteenth lesson stops the local player and plays through the service's own player,
        // whose data source is the lesson's remote file.
        pc.findViewById(R.id.nextid).performClick();
        Ui.waitFor(() -> text(pc, R.id.title).equals("倔强 jué jiàng") && music.binder.isPlaying());
        assertFalse(pc.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("https://www.lesson-api.example/media/lesson16.wav"),
                shadowOf(music.mediaPlayer).getDataSource());
        // Pause and play now act on the service binder instead of the local player.
        pc.findViewById(R.id.pauseId).performClick();
        assertFalse(music.binder.isPlaying());
        assertEquals(View.VISIBLE, pc.playButton.getVisibility());
        pc.findViewById(R.id.playId).performClick();
        assertTrue(music.binder.isPlaying());

        // The streamed lesson also reports 60 seconds, so its end opens the reward dialog in the
        // same way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(pc.strengthDialog.isShowing());
        assertEquals(View.VISIBLE, pc.playButton.getVisibility());
    }

    @Test
    public void outOfStaminaOffersCoinsOrAnAd() {
        // status "0": no stamina counter, no ad; 20 coins buy 1 stamina and the lesson plays
        ActivityController<PlayContent> c = open("wx_u1003", "CHENGYU", "0");
        PlayContent pc = c.get();
        // This user starts with no stamina, so the coin dialog opens on arrival.
        Ui.waitFor(() -> pc.coinDialog.isShowing());
        assertEquals(View.GONE, pc.findViewById(R.id.buttonId1).getVisibility());
        assertEquals(View.GONE, pc.findViewById(R.id.textclock).getVisibility());
        assertEquals(View.GONE, pc.coinDialog.findViewById(R.id.m_look).getVisibility());
        pc.coinDialog.findViewById(R.id.m_ok).performClick();
        Ui.waitFor(() -> pc.mediaPlayer != null && pc.mediaPlayer.isPlaying());
        // Paying takes 20 coins, 300 down to 280, and leaves stamina at 1 with the lesson playing;
        // the coins view shows the same value after four spaces.
        assertEquals(280, Backend.user("wx_u1003").coins);
        assertEquals(1, Backend.user("wx_u1003").strength);
        assertEquals("    280", text(pc, R.id.buttonId2));
        c.destroy();

        // status "1", 19 coins: cancel closes, 金币不足！, the ad gives 2 stamina
        Backend.user("wx_u1003").coins = 19;
        Backend.user("wx_u1003").strength = 0;
        PlayContent pc2 = open("wx_u1003", "CHENGYU", "1").get();
        Ui.waitFor(() -> pc2.coinDialog.isShowing());
        assertEquals(View.VISIBLE, pc2.coinDialog.findViewById(R.id.m_look).getVisibility());
        pc2.coinDialog.findViewById(R.id.m_cancel).performClick();
        assertFalse(pc2.coinDialog.isShowing());
        // While the dialog is closed, play and next reopen it instead of starting a lesson, so
        // mediaPlayer stays null.
        pc2.findViewById(R.id.playId).performClick();
        assertTrue(pc2.coinDialog.isShowing());
        assertNull(pc2.mediaPlayer);
        // At 19 coins the 20-coin price cannot be paid, so OK only toasts and closes, leaving
        // coins and stamina as they were.
        pc2.coinDialog.findViewById(R.id.m_ok).performClick();
        assertEquals("金币不足！", ShadowToast.getTextOfLatestToast());
        assertFalse(pc2.coinDialog.isShowing());
        pc2.findViewById(R.id.nextid).performClick();
        assertTrue(pc2.coinDialog.isShowing());
        // Watching the ad grants two stamina without charging coins and starts a lesson.
        pc2.coinDialog.findViewById(R.id.m_look).performClick();
        Ui.waitFor(() -> text(pc2, R.id.buttonId1).equals("2") && pc2.mediaPlayer != null);
        assertFalse(pc2.coinDialog.isShowing());
        assertEquals(19, Backend.user("wx_u1003").coins);
        assertEquals(2, Backend.user("wx_u1003").strength);
    }

    @Test
    public void staminaRefillsEveryTenMinutesUpToTen() {
        // Starting at 8 of 10 stamina needs two refills; a 1300000 ms length (over 21 minutes)
        // keeps one lesson playing across both.
        Backend.user("wx_u1001").strength = 8;
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1300000, 0));
        PlayContent pc = open("wx_u1001", "MEIRI", "1").get();
        Ui.waitFor(() -> pc.timerReceiver != null && pc.mediaPlayer != null && pc.mediaPlayer.isPlaying());
        MediaPlayer lesson = pc.mediaPlayer;
        // Robolectric records started services without running them, so the test skips other
        // started intents to find TimerService's intent and builds the service from it.
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(TimerService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // as Android runs the started service; a second start keeps one ticker
        Robolectric.buildService(TimerService.class, started).create().startCommand(0, 1).startCommand(0, 2);
        // One second of looper time ticks the countdown from 10:00 to 09:59; four more reach
        // 09:55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("09:59", text(pc, R.id.textclock));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("09:55", text(pc, R.id.textclock));

        // 595 more seconds complete the first 600: the clock restarts at 10:00, the screen shows
        // 9, and the stub's value catches up shortly after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(595));
        assertEquals("10:00", text(pc, R.id.textclock));
        assertEquals("9", text(pc, R.id.buttonId1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("09:59", text(pc, R.id.textclock));
        Ui.waitFor(() -> Backend.user("wx_u1001").strength == 9);

        // 599 more seconds plus the 1 above make the second 600; stamina reaches 10, the maximum,
        // so the countdown hides, the receiver is dropped and TimerService is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(599));
        Ui.waitFor(() -> Backend.user("wx_u1001").strength == 10);
        assertEquals("10", text(pc, R.id.buttonId1));
        assertEquals(View.GONE, pc.findViewById(R.id.textclock).getVisibility());
        assertNull(pc.timerReceiver);
        assertEquals(TimerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // the refills during a long lesson left it playing on
        assertSame(lesson, pc.mediaPlayer);
        assertTrue(lesson.isPlaying());
    }

    @Test
    public void formatTime() {
        assertEquals("10:00", PlayContent.formatTime(600));
        assertEquals("00:59", PlayContent.formatTime(59));
        assertEquals("00:00", PlayContent.formatTime(0));
        assertEquals("00:00", PlayContent.formatTime(-5));
        assertEquals("01:01:01", PlayContent.formatTime(3661));
        assertEquals("99:59:59", PlayContent.formatTime(360000));
    }
}
