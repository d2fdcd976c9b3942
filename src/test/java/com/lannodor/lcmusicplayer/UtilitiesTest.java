package com.lannodor.lcmusicplayer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The player's time conversions: whole seconds, hours only when there are any. */
public class UtilitiesTest {

	private final Utilities utils = new Utilities();

	@Test
	public void timerShowsHoursOnlyWhenThereAreAnyAndPadsSeconds() {
		assertEquals("1:2:05", utils.milliSecondsToTimer(3725000));
		assertEquals("12:40", utils.milliSecondsToTimer(760999));
	}

	@Test
	public void progressAndItsTimeAreWholeSeconds() {
		assertEquals(25, utils.getProgressPercentage(30500, 120000));
		assertEquals(50000, utils.progressToTimer(25, 200999));
	}
}
