/*
 * Wall-clock millisecond timer for one run. It tracks the total since construction or reset, lap
 * times through getPeriodTimeMillis, and one application segment through afStart and
 * stampApplicationTime. The remaining time is the total minus that segment.
 */
package ec02.utils;

public class TimeCounter {
	/** 起始時間 */
	private long initialTime = 0L;
	/** 起始時間 */
	private long startTime = 0L;
	/** Application 開始時間 */
	private long afStartTime = 0L;
	/** Application 執行時間 */
	private long afProcessTime = 0L;
	/** 整個流程開始到結束的處理時間 */
	private long totalProcessTime = 0L;

	public TimeCounter() {
		this.startTime = System.currentTimeMillis();
		this.initialTime = System.currentTimeMillis();
	}

	/**
	 * 重置start time
	 * @param createTime
	 */
	public void resetStartTime(long createTime) {
		// The createTime argument is not used; both the total and the lap are restarted from the
		// current clock.
		this.startTime = System.currentTimeMillis();
		this.initialTime = System.currentTimeMillis();
	}

	/**
	 * 取得自上次使用此方法執行到現在的時間差
	 * @param createTime 本次時間點
	 * @return 時間差
	 */
	public long getPeriodTimeMillis(long createTime) {
		// Each call begins the next lap: with initialTime 1000 and createTime 1250 it returns 250
		// and the next lap is measured from 1250.
		long poorTime = createTime - this.initialTime;
		this.initialTime = createTime;
		return poorTime;
	}

	/**
	 * 取得從開始到結束的處理時間
	 * @return
	 */
	public long getTotalProcessTime() {
		// Stores the total as well, because getECProcessTime reads the stored value.
		this.totalProcessTime = System.currentTimeMillis() - this.startTime;
		return this.totalProcessTime;
	}

	/**
	 * 起始時間記錄
	 */
	public void afStart() {
		this.afStartTime = System.currentTimeMillis();
	}

	/**
	 * 關閉timer, 整場session的timer會handle呼叫AP經過的時間
	 */
	public void stampApplicationTime() {
		// Call this after afStart; before any afStart the start is 0, so the result is the current
		// epoch milliseconds.
		this.afProcessTime = System.currentTimeMillis() - this.afStartTime;
	}

	/**
	 * 呼叫AP的時間
	 * @return
	 */
	public long getAFProcessTime() {
		return this.afProcessTime;
	}

	/**
	 * getECProcessTime = getTotalProcessTime - getAFProcessTime
	 * @return
	 */
	public long getECProcessTime() {
		// Uses the totals stored by the latest getTotalProcessTime and stampApplicationTime calls;
		// a total of 900 and an application time of 300 give 600.
		return (totalProcessTime - afProcessTime);
	}
}
