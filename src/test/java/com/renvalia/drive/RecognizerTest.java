package com.renvalia.drive;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

/**
 * Driving behaviour recognition and trip totals on readings the test makes: one reading a second,
 * speeds in m/s, a window of five readings and a threshold of 7 m/s across the window.
 */
public class RecognizerTest {

    private static final double LNG = 113.65;
    private static final double LAT = 34.75;

    private Recognizer recognizer;
    private long time = 1_600_000_000_000L;

    @Before
    public void setUp() {
        recognizer = Recognizer.build(YTSettings.build().setWindowLength(5).setUpThreshold(7)
                .setDownThreshold(-7).setRepeatAlarm(true));
        // Start every test from the same point, with the trip reset.
        recognizer.recognition(time, LNG, LAT, 0);
        recognizer.reset();
    }

    private Behavior feed(double speed, double lng) {
        time += 1000;
        return recognizer.recognition(time, lng, LAT, speed);
    }

    private Behavior.Mode[] modes(double... speeds) {
        Behavior.Mode[] out = new Behavior.Mode[speeds.length];
        for (int i = 0; i < speeds.length; i++) {
            out[i] = feed(speeds[i], LNG).getMode();
        }
        return out;
    }

    @Test
    public void speedChangeAcrossAFullWindowIsAccelerationOrBraking() {
        Behavior.Mode n = Behavior.Mode.NORMAL;
        // Nothing is classified until the window holds five readings.
        assertArrayEquals(new Behavior.Mode[]{n, n, n, n, Behavior.Mode.SUDDEN_ACCELERATION},
                modes(0, 2, 4, 6, 8));
        recognizer.reset();
        assertArrayEquals(new Behavior.Mode[]{n, n, n, n, Behavior.Mode.SUDDEN_BRAKING},
                modes(20, 16, 12, 8, 4));
        recognizer.reset();
        // A change of exactly the threshold is still normal driving.
        assertArrayEquals(new Behavior.Mode[]{n, n, n, n, n}, modes(10, 12, 14, 16, 17));
    }

    @Test
    public void aGapLongerThanTheWindowStartsTheWindowAgain() {
        modes(0, 2, 4, 6);
        time += 10_000;
        // After the gap the window holds one reading, so the jump from 0 to 30 is not judged.
        assertEquals(Behavior.Mode.NORMAL, feed(30, LNG).getMode());
    }

    @Test
    public void withoutRepeatAlarmsOnlyTheCooldownAfterAnAlarmIsReportedNormal() {
        Recognizer.build(YTSettings.build().setWindowLength(5).setUpThreshold(7).setDownThreshold(-7)
                .setRepeatAlarm(false));
        // Steady readings outlast any cooldown (window length + 1 readings).
        modes(0, 0, 0, 0, 0, 0);
        Behavior.Mode n = Behavior.Mode.NORMAL;
        // The first rise of 8 m/s across the window is shown; the next ones fall in its cooldown.
        assertArrayEquals(new Behavior.Mode[]{n, n, n, Behavior.Mode.SUDDEN_ACCELERATION, n, n},
                modes(2, 4, 6, 8, 10, 12));
    }

    @Test
    public void tripTotalsAreInKilometresAndKilometresPerHour() {
        // Four readings 0.01 degree of longitude apart, at 10, 20, 30 and 10 m/s.
        feed(10, LNG);
        feed(20, LNG + 0.01);
        feed(30, LNG + 0.02);
        Behavior last = feed(10, LNG + 0.03);

        double step = DistanceUtil.distanceBetween(LNG, LAT, LNG + 0.01, LAT);
        assertEquals(step, last.getEvent().getDistanceToPreviousLocation(), 0.05);
        TripInfo trip = recognizer.reset();
        assertEquals(Math.round(3 * step / 100) / 10.0, trip.getDistance(), 1e-9);
        assertEquals(108.0, trip.getMaxSpeed(), 1e-9);
        // The average divides by the count of readings: 70 / 4 m/s.
        assertEquals(63.0, trip.getAvgSpeed(), 1e-9);
        assertEquals(0.0, recognizer.reset().getDistance(), 1e-9);
    }

    @Test
    public void aNewTripAddsNoDistanceFromTheEndOfTheLastTrip() {
        feed(10, LNG + 0.05);
        recognizer.reset();
        feed(10, LNG);
        feed(10, LNG);
        assertEquals(0.0, recognizer.reset().getDistance(), 1e-9);
    }

    @Test
    public void tripTotalsAreReadOnAPhoneThatWritesDecimalCommas() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(36.0, feed(10, LNG).getTripInfo().getAvgSpeed(), 1e-9);
        } finally {
            Locale.setDefault(locale);
        }
    }

    private static void assertArrayEquals(Behavior.Mode[] expected, Behavior.Mode[] actual) {
        org.junit.Assert.assertArrayEquals(expected, actual);
    }
}
