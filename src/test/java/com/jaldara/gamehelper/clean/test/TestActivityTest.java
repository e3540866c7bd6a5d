/*
 * Checks TestActivity's dictionary lookups against a local server that serves a fixed dictionary
 * file: a typed time, the current time, and a server that is down.
 */
package com.jaldara.gamehelper.clean.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.jaldara.lib.utils.constants.Paths;
import com.sun.net.httpserver.HttpServer;
import com.xoxogame.installer.R;

import dicserver.GameDataDicServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	private HttpServer server;

	@Before
	public void serve() throws Exception {
		server = GameDataDicServer.start(0, "stubs/dicserver/mzw_game_data_dic.txt");
		Paths.PATH_PREFIX_GENERAL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/**
	 * Builds a fresh activity for each call and gives the load up to 10 s of real time, running
	 * main-looper tasks every 20 ms while ctxt still shows the first string. After the limit it
	 * returns whatever is shown.
	 */
	private String click(int button) throws Exception {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		activity.findViewById(button).performClick();
		TextView ctxt = activity.findViewById(R.id.ctxt);
		for (long end = System.currentTimeMillis() + 10000; ctxt.getText().toString().equals("开始加载")
				&& System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ctxt.getText().toString();
	}

	@Test
	public void typedTimeShowsNewerTitles() throws Exception {
		// preset 2013-06-06 12:12:00, api level 1; Star Pilot needs 14
		assertEquals("Castle Builder\n", click(R.id.button4));
	}

	@Test
	public void nowShowsEmpty() throws Exception {
		assertEquals("empty", click(R.id.button3));
	}

	@Test
	public void serverDownShowsError() throws Exception {
		// Stopping the server before the click makes the request fail; @After then stops it a
		// second time.
		server.stop(0);
		assertEquals("加载出错", click(R.id.button1));
	}
}
