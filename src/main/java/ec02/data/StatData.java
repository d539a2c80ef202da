package ec02.data;

import ec02.af.enums.EStatType;

/**
 * One stat (E04) an application queues for the reply; the type defaults to INCREMENT.
 */
public class StatData {
	private String name;
	private EStatType type = EStatType.INCREMENT;
	private String service;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the type's text, as written into the reply ("increment")
	 */
	public String getType() {
		return type.getType();
	}

	public void setType(EStatType type) {
		this.type = type;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}
}
