package ec02.af.data;

/**
 * One node of a service farm: its seq is its key in the farm, and also its id.
 */
public class ServiceNode {
	private int seq;
	private String context;
	private int priority;
	private String resource;
	private int amountOfUse = 0;

	public ServiceNode(int seq, String context, int priority, String resource) {
		this.seq = seq;
		this.context = context;
		this.priority = priority;
		this.resource = resource;
	}

	public int getSeq() {
		return seq;
	}

	public int getId() {
		return seq;
	}

	public String getContext() {
		return context;
	}

	public int getPriority() {
		return priority;
	}

	public String getResource() {
		return resource;
	}

	public boolean isResource(String resource) {
		return this.resource != null && this.resource.equals(resource);
	}

	public synchronized int getAmountOfUse() {
		return amountOfUse;
	}

	public synchronized void increaseRequestCount() {
		amountOfUse++;
	}
}
