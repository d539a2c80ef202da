package ec02.af.data;

import ec02.af.enums.EStatus;
import ec02.data.E01Data;
import ec02.utils.DataBuffer;

import java.util.List;

/**
 * An application's view of the database (E01): the answer that came with the message, read
 * through the getters, and the requests it queues for the reply.
 */
public class GlobalData {
	private DataBuffer dataBuffer;
	private List<E01Data> e01Data;
	private String cmdName;
	private String description;
	private String resultCode;
	private String data;
	private String messageType;
	private String transactionId;
	private String messageId;
	private EStatus status = EStatus.NonRecieve;

	GlobalData(DataBuffer dataBuffer, List<E01Data> e01Data) {
		this.dataBuffer = dataBuffer;
		this.e01Data = e01Data;
	}

	/**
	 * Queues a database request for the reply.
	 */
	public void addE01Data(E01Data request) {
		dataBuffer.putE01Command(request);
	}

	/**
	 * The invoke of the reply's database request.
	 */
	public void setE01Invoke(String invoke) {
		dataBuffer.setInvoke(invoke);
	}

	/**
	 * The resource the database request goes to: &lt;application&gt;.E01.&lt;resource&gt;.
	 */
	public void setE01Resource(String resource) {
		dataBuffer.setE01Resource(resource);
	}

	/**
	 * @return each element of the database answer, empty when none came
	 */
	public List<E01Data> getE01Data() {
		return e01Data;
	}

	public String getCmdName() {
		return cmdName;
	}

	public String getDescription() {
		return description;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getData() {
		return data;
	}

	public String getMessageType() {
		return messageType;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getMessageId() {
		return messageId;
	}

	public EStatus getStatus() {
		return status;
	}

	void setCmdName(String cmdName) {
		this.cmdName = cmdName;
	}

	void setDescription(String description) {
		this.description = description;
	}

	void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	void setData(String data) {
		this.data = data;
	}

	void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	void setStatus(EStatus status) {
		this.status = status;
	}
}
