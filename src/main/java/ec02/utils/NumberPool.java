/*
 * Keeps named pools of reusable numbers, each a bounded blocking queue of QueueObject plus its own
 * AtomicLong counter, in one static map keyed by id. The first getInstance call builds every pool
 * listed in the ConfigLoader settings, and later calls add a default pool for any unknown id.
 * Callers take a number with reserve and hand it back with release, both with timeouts. Each
 * instance method looks up its pool by instanceId in the map, so it works on the registered pool
 * for that id.
 */
package ec02.utils;

import ec02.config.ConfigLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * <pre>
 * 原子物件屬單例概念，回傳後的物件經過改變會影響到所有相同的物件
 * 另外製作Queue物件支援統計議題
 * </pre>
 */
public class NumberPool {
	/**
	 * Counter given out unchanged to every caller of the same pool, so changes made by one caller
	 * are seen by all of them.
	 */
	private AtomicLong atmLong = null;
	private BlockingQueue<QueueObject> queue = null;
	private String instanceId = "";
	/**
	 * Defaults used when the settings give no usable value: size 50 and offset 1, which means the
	 * numbers 1 to 50.
	 */
	private int queueSize = 50;
	private long queueOffset = 1;
	private static Map<String, NumberPool> hmNumberPoolInstance = null;

	/**
	 * Private, with clone blocked below, so pools are created only inside getInstance.
	 */
	private NumberPool() {
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}

	/**
	 * 取得號碼池，首次呼叫時依設定檔建立各內部池物件；設定中不存在的id會以預設值建立
	 * @param instanceId
	 * @return
	 */
	public synchronized static NumberPool getInstance(String instanceId) {
		if (hmNumberPoolInstance == null) {
			// Concurrent, since reserve and release read it outside the class lock.
			hmNumberPoolInstance = new ConcurrentHashMap<>();
			HashMap<String, String[]> hmIniNumberPoolConfig = ConfigLoader.getInstance().getNumberPool();
			if (hmIniNumberPoolConfig != null) {
				for (Map.Entry<String, String[]> entry : hmIniNumberPoolConfig.entrySet()) {
					NumberPool instance = new NumberPool();
					instance.instanceId = entry.getKey();
					// Size and offset are read only when exactly two values are given; a value
					// that is not a number is logged and its default is kept.
					if (entry.getValue().length == 2) {
						try {
							instance.queueSize = Integer.valueOf(entry.getValue()[0]);
						} catch (NumberFormatException nfex) {
							ECLog.w("q-size is not number", nfex);
						}
						try {
							instance.queueOffset = Integer.valueOf(entry.getValue()[1]);
						} catch (NumberFormatException nfex) {
							ECLog.w("q-offset is not number", nfex);
						}
					}
					// The pool holds the numbers from offset through size inclusive. With the
					// defaults that is 1..50, which exactly fills the capacity of 50; an offset below
					// 1 widens the capacity to hold them all.
					instance.queue = new ArrayBlockingQueue<QueueObject>((int) Math.max(instance.queueSize, instance.queueSize - instance.queueOffset + 1));
					instance.atmLong = new AtomicLong();
					// 保留Queue物件從q-offset起號至q-size止號
					for (long i = instance.queueOffset; i <= instance.queueSize; i++) {
						try {
							instance.queue.put(new QueueObject(i));
						} catch (InterruptedException e) {
							ECLog.e(e);
						}
					}
					hmNumberPoolInstance.put(instance.instanceId, instance);
				}
			}
		}
		NumberPool instance = hmNumberPoolInstance.get(instanceId);
		// An id missing from the settings gets a pool with the default numbers 1 to 50, which
		// fills the capacity of 50 exactly.
		if (instance == null) {
			instance = new NumberPool();
			instance.instanceId = instanceId;
			instance.queue = new ArrayBlockingQueue<QueueObject>(instance.queueSize);
			for (long i = instance.queueOffset; i <= instance.queueSize; i++) {
				try {
					instance.queue.put(new QueueObject(i));
				} catch (InterruptedException e) {
					ECLog.e(e);
				}
			}
			instance.atmLong = new AtomicLong();
			hmNumberPoolInstance.put(instance.instanceId, instance);
		}
		// Reads the pool back from the map, so every caller of one id gets the same object.
		return hmNumberPoolInstance.get(instanceId);
	}

	public AtomicLong getAtomicLong() {
		return hmNumberPoolInstance.get(instanceId).atmLong;
	}

	public QueueObject reserve(long timeout, TimeUnit unit) throws InterruptedException {
		// Takes the head number, waiting up to the timeout, and returns null if the pool stays
		// empty that long.
		return hmNumberPoolInstance.get(instanceId).queue.poll(timeout, unit);
	}

	public void release(QueueObject qObject, long timeout, TimeUnit unit) throws InterruptedException {
		// The boolean result of offer is not checked, so the call returns without error even if
		// the queue stayed full for the whole timeout.
		hmNumberPoolInstance.get(instanceId).queue.offer(qObject, timeout, unit);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("NumberPool hashCode:").append(this.hashCode()).append(",");
		// Shows the counter and queue identities so logs can tell whether two callers share a
		// pool.
		sb.append("AtomicLong hashCode:").append(this.atmLong.hashCode()).append(",");
		sb.append("Queue hashCode:").append(this.queue.hashCode()).append("");
		sb.append("[").append("id:").append(this.instanceId).append(",");
		sb.append("Queue size:").append(this.queueSize).append(",");
		sb.append("Queue offset:").append(this.queueOffset).append("");
		sb.append("]");
		return sb.toString();
	}

	public static void main(String[] args) {
	}
}
