/*
 * Fetches the game-data dictionary over HTTP and turns the JSON array into GameDataDicItem
 * objects. load does the request on the calling thread. first runs load on a new thread and
 * reports the result through ItemLoadListener on the main thread. setApiLevel and setDatatime must
 * be called before loading, since their values go into the query string.
 */
package com.jaldara.gamehelper.clean.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jaldara.gamehelper.clean.domain.GameDataDicItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the game-data dictionary: the items changed after a time and allowed for an api level.
 * The server answers a JSON array of {"title", "packageName", "dataPath"}.
 */
public class GameDataDao {

	public interface ItemLoadListener {
		void onLoadStart();
		void onLoaded(List<GameDataDicItem> data);
		void onLoadEmpty();
		void onLoadError();
	}

	private final String url;
	private int apiLevel;
	private long datatime;
	private ItemLoadListener listener;
	/**
	 * Bound to the main looper when the dao is built, so callbacks land on the main thread
	 * whichever thread built it.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/** The context is not needed to load; callers may pass null. */
	public GameDataDao(Context context, String url) {
		this.url = url;
	}

	public void setApiLevel(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	/** Only items changed after this time (ms) are loaded. */
	public void setDatatime(long datatime) {
		this.datatime = datatime;
	}

	public void setLoadListener(ItemLoadListener listener) {
		this.listener = listener;
	}

	/** Loads in the background, answers on the main thread. One page holds all, so refresh changes nothing. */
	public void first(boolean refresh) {
		// The listener must be set beforehand. onLoadStart runs on the caller's thread before the
		// worker starts.
		listener.onLoadStart();
		new Thread() {
			@Override
			public void run() {
				List<GameDataDicItem> items;
				try {
					items = load();
				} catch (IOException e) {
					// A failed request becomes null, which the posted runnable tells apart from an
					// empty list: null gives onLoadError and [] gives onLoadEmpty.
					items = null;
				}
				final List<GameDataDicItem> data = items;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (data == null) {
							listener.onLoadError();
						} else if (data.isEmpty()) {
							listener.onLoadEmpty();
						} else {
							listener.onLoaded(data);
						}
					}
				});
			}
		}.start();
	}

	/** The same request as first, on the calling thread. */
	public List<GameDataDicItem> load() throws IOException {
		// With datatime 0 and apiLevel 1, the request is url + "?time=0&api=1".
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?time=" + datatime + "&api=" + apiLevel).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			// The whole body is buffered, then decoded as UTF-8. A missing key makes getString
			// throw JSONException, which is rethrown below as IOException so callers handle one
			// exception type.
			JSONArray array = new JSONArray(out.toString("UTF-8"));
			List<GameDataDicItem> items = new ArrayList<GameDataDicItem>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				items.add(new GameDataDicItem(o.getString("title"), o.getString("packageName"), o.getString("dataPath")));
			}
			return items;
		} catch (JSONException e) {
			throw new IOException(e);
		} finally {
			// This also runs on the HTTP-error and parse-error paths.
			conn.disconnect();
		}
	}
}
