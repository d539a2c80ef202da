/*
 * Holds one number that a pool gives out and takes back.
 */
package ec02.utils;

public class QueueObject {
	private long number;

	public QueueObject(long num) {
		this.number = num;
	}

	public long getNumber() {
		return this.number;
	}
}
