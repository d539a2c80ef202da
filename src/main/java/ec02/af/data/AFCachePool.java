package ec02.af.data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide cache of named tables; run() is meant to be executed on its own thread.
 */
public class AFCachePool implements Runnable{

	private final static int DEFAULT_TIMEOUT = 54000;
	private static AFCachePool _instance = null;
	private Map<String,Table> table = new HashMap<String, Table>();

	public static AFCachePool getInstance(){
		// Lock on the class so that concurrent first calls create only one instance.
		synchronized (AFCachePool.class) {
			if(_instance == null){
				_instance = new AFCachePool();
				Thread cleaner = new Thread(_instance);
				cleaner.setDaemon(true);
				cleaner.start();
			}
		}
		return _instance;
	}

	/**
	 * Protected so callers go through getInstance; subclasses can still construct it.
	 */
	protected AFCachePool(){
	}

	/**
	 *
	 * @param tName table name
	 * @param key string
	 * @param value value
	 * @return flag true if success false otherwise
	 */
	public boolean addCacheEntry(String tName, String key, String value){
		return addCacheEntry(tName, key, value, DEFAULT_TIMEOUT);
	}
	/**
	 *
	 * @param tName table name
	 * @param key string
	 * @param value value
	 * @param timeout milliseconds after this add that the table is dropped
	 * @return flag true if success false otherwise
	 */
	public synchronized boolean addCacheEntry(String tName, String key, String value, int timeout){
		// Any exception is reported as false rather than thrown; an existing key is overwritten.
		try{
			Table t = table.get(tName);
			if(t != null){
				t.setKey0(key);
				t.getData().put(key, value);
			}else{
				t = new Table(tName);
				t.setKey0(key);
				t.getData().put(key, value);
				table.put(tName, t);
			}
			t.timeout = timeout;
			t.added = System.currentTimeMillis();
		}catch(Exception e){
			return false;
		}
		return true;
	}

	private String search(String tableName, String k){
		String result = null;
		try{
			Table t = table.get(tableName);
			if(t == null){
				return null;
			}else{
				t.setKey0(k);
				result = t.getData().get(k);
			}
		}catch(Exception e){
			return null;
		}
		return result;
	}
	/**
	 * Looks up the key, shortening it by one character at a time until a
	 * value is found.
	 *
	 * @param tableName table name
	 * @param k key
	 * @return string
	 */
	public synchronized String nearestSearch(String tableName, String k){
		String result = null;
		try{
			Table t = table.get(tableName);
			if(t!=null){
				String key = k;
				while(key.length()>0){
					System.out.println(""+key);
					result = this.search(tableName, key);
					if(result == null){
						key = key.substring(0, key.length()-1);
					}else{
						break;
					}
				}
			}
		}catch(Exception e){
			return null;
		}
		return result;
	}
	/**
	 *
	 * @param tableName table name
	 * @return cache data map or null when no data
	 */
	public synchronized Map<String,String> getCacheEntry(String tableName){
		Map<String, String> result = null;
		try{
			Table t = table.get(tableName);
			if(t == null){
				return null;
			}else{
				result = t.getData();
			}
		}catch(Exception e){
			return null;
		}
		return result;
	}
	/**
	 *
	 * @param tableName table name
	 * @param key key
	 * @return value
	 */
	public synchronized String getCacheEntry(String tableName, String key){
		String result = null;
		try{
			Table t = table.get(tableName);
			if(t == null){
				return null;
			}else{
				t.setKey0(key);
				result = t.getData().get(key);
			}
		}catch(Exception e){
			return null;
		}
		return result;
	}
	/**
	 *
	 * @param tableName table name
	 * @param key key
	 * @return flag
	 */
	public synchronized boolean removeCacheEntry(String tableName, String key){
		try{
			Table t = table.get(tableName);
			if(t != null){
				t.setKey0(key);
				t.getData().remove(key);
			}
		}catch(Exception e){
			return false;
		}
		return true;
	}
	@Override
	public void run(){
		while(true){
			// drop each table whose timeout has passed since its last add
			try{
				synchronized(this){
					Iterator<Map.Entry<String,Table>> it = table.entrySet().iterator();
					while(it.hasNext()){
						Table t = it.next().getValue();
						if(System.currentTimeMillis() - t.added > t.getTimeout()){
							it.remove();
						}
					}
				}
				Thread.sleep(500);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private class Table{
		private int timeout = DEFAULT_TIMEOUT;
		private long added;
		private Map<String,String> data;

		/**
		 * The table name is not kept; tables are found only by their key in the outer map.
		 */
		public Table(String tb){
			data = new HashMap<String, String>();
		}

		public int getTimeout(){
			return this.timeout;
		}
		public void setKey0(String key){
		}
		public Map<String, String> getData(){
			return this.data;
		}
	}
}
