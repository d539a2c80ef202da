package ec02.data;

/**
 * One log record (E06) an application queues for the reply.
 */
public class LogData {
	private String name;
	private String log;
	private String service;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getlog() {
		return log;
	}

	public void setlog(String log) {
		this.log = log;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}
}
