/*
 * Keeps string keys with a time-to-live, checked only for presence. Expiry happens only while
 * run() loops on some thread, sweeping every five seconds. getInstance lazily creates one shared
 * instance, but the public constructor also allows separate caches.
 */
package ec02.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheData implements Runnable {

	private Map<String, Info> data;
	private static CacheData cacheObj = null;

	public static CacheData getInstance() {
		if (cacheObj == null) {
			cacheObj = new CacheData();
		}
		return cacheObj;
	}

	public CacheData() {
		// Concurrent, since request threads add while run() iterates.
		data = new ConcurrentHashMap<>();
	}

	/**
	 * An existing key is left untouched, so adding it again does not restart its lifetime.
	 */
	public void addCache(String key) {

		if (data.containsKey(key)) {
			return;
		}
		Info info = new Info(key);
		data.put(key, info);
	}
	/**
	 * ttl is in milliseconds, because Info compares it with a difference of currentTimeMillis
	 * values.
	 */
	public void addCache(String key,long ttl) {

		if (data.containsKey(key)) {
			return;
		}
		Info info = new Info(key,ttl);
		data.put(key, info);
	}

	/**
	 * An expired key still counts as available until the next sweep removes it, which can be up to
	 * about five seconds late.
	 */
	public boolean isAvailable(String key) {
		return data.containsKey(key);
	}

	@Override
	public void run() {
		while (true) {
			try {

				List<String> expiredKeys = new ArrayList<>();
				Thread.sleep(1000 * 5);

				// Expired keys are collected first and removed after the loop.
				for (Map.Entry<String, Info> e : data.entrySet()) {
					
						if (!e.getValue().isAlive()) {
							if (data.containsKey(e.getValue().getKey())) {								
								expiredKeys.add(e.getValue().getKey());
							}
						}									
				}
				// Removal happens in a second pass over the collected keys, after iteration over
				// the map has finished.
				for (String e : expiredKeys) {
					data.remove(e);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
	}

	private class Info {

		private String key = "";
		private long bornTime = 0; // Milli Second
		/**
		 * 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms.
		 */
		private long ttl = 1000L * 60 * 60 * 24 * 7; // default time to live: a week

		public Info(String key) {
			this.key = key;
			bornTime = System.currentTimeMillis();
		}
		public Info(String key,long ttl) {
			this.key = key;
			this.bornTime = System.currentTimeMillis();
			this.ttl = ttl;
		}

		public boolean isAlive() {
			
			// The comparison is strict, so a key is still alive at exactly ttl milliseconds and
			// expires one millisecond later.
			if((System.currentTimeMillis() - bornTime) > ttl){
				return false;
			}
			return true;
		}

		public String getKey() {
			return key;
		}
	}

}
