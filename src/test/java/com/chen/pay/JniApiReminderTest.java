/*
 * Tests how JniApi.sendErinnerung turns a JSON message into AlarmManager alarms and, once an alarm
 * fires, into a posted notification. The tests run under Robolectric with the clock frozen at
 * 14:00 on day 17 of the month that at() builds. Each test sends JSON, peeks the next scheduled
 * alarm through ShadowAlarmManager, and compares its trigger time with a value from at(). fire()
 * does what Android does on a device: it starts the service named by the alarm's intent, so the
 * service's work can be checked.
 */
package com.chen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.chen.GameRunner;
import com.chen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class JniApiReminderTest {
    /**
     * One day in milliseconds, 86,400,000; the 24L keeps the arithmetic in long.
     */
    static final long DAY = 24L * 60 * 60 * 1000;
    private Activity game;
    private ShadowAlarmManager alarms;

    @Before
    public void startGameOnAThursdayAfternoon() throws Exception {
        game = GameRunner.startGame();
        alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
        // This sets the clock that ShadowSystem.currentTimeMillis reports, so every expected time
        // below counts from 14:00 on day 17.
        SystemClock.setCurrentTimeMillis(at(17, 14));
        // a device shows the app's own icon
        shadowOf(game.getPackageManager()).setApplicationIcon(game.getPackageName(), game.getDrawable(R.drawable.ic_launcher));
    }

    /** 2026-12-17 (a Thursday) or a later day of that month, at the hour given. */
    static long at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        // set() leaves the current minutes, seconds and milliseconds in place, and clear() drops
        // them, so at(17, 20) is exactly 20:00:00.000 in the default time zone.
        calendar.clear();
        calendar.set(2026, Calendar.DECEMBER, day, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    /** The host's part: the alarm goes off, Android starts the service that the intent names. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        alarms.fireAlarm(alarm);
        // Robolectric does not run a started service by itself. This takes the intent that firing
        // recorded, resolves it to a service class and, below, builds that service and calls its
        // onStartCommand. The alarm's intent must therefore start a service the package manager
        // can resolve.
        Intent started = shadowOf(game.getApplication()).getNextStartedService();
        String name = game.getPackageManager().resolveService(started, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create().startCommand(0, 1);
    }

    @Test
    public void delayedReminderFiresOnceAndPostsTheNotification() throws Exception {
        long now = ShadowSystem.currentTimeMillis();
        JniApi.sendErinnerung("{\"m_nErinnerungType\":2,\"m_bIsRepeat\":false,\"m_nSendDelaySecondTime\":10,"
                + "\"m_nSendSecondTimeInterval\":60,\"m_sContentTitle\":\"Lives full\",\"m_sContentText\":\"Come back and play\"}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // A 10 second delay puts the alarm at now + 10,000 ms.
        assertEquals(now + 10_000, alarm.triggerAtTime);

        fire(alarm);
        NotificationManager notifications = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under notification id 1.
        Notification posted = shadowOf(notifications).getNotification(1);
        // Android 8 and later do not show a notification whose channel does not exist, so the
        // channel must have been created.
        assertNotNull(notifications.getNotificationChannel(posted.getChannelId()));
        assertEquals("Lives full", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A non-repeating reminder leaves no alarm behind once it has fired.
        assertNull(alarms.peekNextScheduledAlarm());

        JniApi.sendErinnerung("{\"m_nErinnerungType\":2,\"m_nSendDelaySecondTime\":10}");
        JniApi.sendErinnerung("{\"m_nErinnerungType\":0}");
        // A type 0 message sent right after a type 2 one must leave nothing scheduled, so the type
        // 2 alarm is taken away rather than left to go off.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void dailyReminderGoesOffAtItsHourAndRearmsADayLater() throws Exception {
        JniApi.sendErinnerung("{\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungHour\":20}");
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 14:00 is before 20:00, so the daily alarm lands on the same day, day 17.
        assertEquals(at(17, 20), alarm.triggerAtTime);
        // This flag shows the alarm was set through one of AlarmManager's AllowWhileIdle methods,
        // which Doze does not hold back.
        assertTrue(alarm.allowWhileIdle);

        fire(alarm);
        // After a repeating alarm fires, the next one is expected exactly one DAY after the clock
        // reading taken here.
        assertEquals(ShadowSystem.currentTimeMillis() + DAY, alarms.peekNextScheduledAlarm().triggerAtTime);

        JniApi.sendErinnerung("{\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungHour\":9}");
        // 09:00 has already passed at 14:00, so the alarm moves to 09:00 on day 18.
        assertEquals(at(18, 9), alarms.peekNextScheduledAlarm().triggerAtTime);

        JniApi.sendErinnerung("{\"m_nErinnerungType\":1,\"m_nErinnerungHour\":21}");
        // Without m_bIsRepeat the hour still applies: 21:00 is later than 14:00, so the alarm
        // stays on day 17.
        assertEquals(at(17, 21), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void weeklyReminderGoesOffOnTheNextSuchDay() {
        JniApi.sendErinnerung("{\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungWeek\":"
                + Calendar.MONDAY + ",\"m_nErinnerungHour\":10}");
        // Day 17 is a Thursday, so the next Monday is day 21, four days on, at 10:00.
        assertEquals(at(21, 10), alarms.peekNextScheduledAlarm().triggerAtTime);

        JniApi.sendErinnerung("{\"m_nErinnerungType\":1,\"m_bIsRepeat\":true,\"m_nErinnerungWeek\":"
                + Calendar.THURSDAY + ",\"m_nErinnerungHour\":10}");
        // Asking for Thursday on a Thursday after its 10:00 has passed gives the Thursday a week
        // later, day 24.
        assertEquals(at(24, 10), alarms.peekNextScheduledAlarm().triggerAtTime);
    }
}
