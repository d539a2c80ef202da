/*
 * Handles one incoming message from start to end. It parses the text into properties and keeps a
 * clone as a backup, builds global data from the parsed E01 entries, runs the action-framework
 * proxy, and turns the dialogue's outgoing properties into the response text. The response is
 * returned only when it fits the size limit. Otherwise, or on any exception, a reject message is
 * built from the backup. When parsing fails, or the reject cannot be built, an error message is
 * built from the raw input instead. Both property fields are overwritten on every call, and the
 * helper methods read them.
 */
package ec02.controller;

import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.af.data.GlobalDataProxy;
import ec02.af.enums.EStatus;
import ec02.af.proxy.AFProxy;
import ec02.data.E01Data;
import ec02.exception.EC02ControllerException;
import ec02.exception.ECValidationException;
import ec02.exception.MessageBuilderException;
import ec02.exception.MsgParserException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;
import ec02.utils.ECUtils;
import ec02.utils.ECValidation;
import ec02.utils.MessageBuilder;
import ec02.utils.MessageTransform;
import ec02.utils.TimeCounter;
import ec02.utils.XML;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EC02Controller implements IConstant, IMessage{
	private EquinoxProperties equinoxProperties;
	private EquinoxProperties bakEquinoxProperties;

	/**
	 * Lets the caller supply its own timer so that framework timing can be collected outside; the
	 * timer is only used when debug logging is enabled.
	 */
	public String process(String message, int outgoingMsgSize,
			TimeCounter timeCounter) {
		return execute(message, outgoingMsgSize, timeCounter);
	}

	public String process(String message, int outgoingMsgSize) {
		return execute(message, outgoingMsgSize, new TimeCounter());
	}

	private String execute(String message, int outgoingMsgSize,
			TimeCounter timeCounter) {

		MessageTransform transform = new MessageTransform(message);

		try {
			equinoxProperties = transform.parse();
		} catch (MsgParserException e) {
			ECLog.e(e);
			Map<String, String> incomingAttributes = new HashMap<>();
			incomingAttributes.put("session", null);
			incomingAttributes.put("from", null);
			incomingAttributes.put("via", null);
			XML.extractValueFromAttribute(message, incomingAttributes);
			EquinoxProperties properties = new EquinoxProperties();
			properties.setDiag("invalid incoming msg");
			properties.setVia(incomingAttributes.get("via"));
			String applicationName = ECUtils
					.getApplicationName(incomingAttributes.get("via"));
			properties.setFrom(applicationName + ".ES00");
			properties.setRet("1");
			properties.setState("idle");
			properties.setSession(incomingAttributes.get("session"));
			// The reply to an unparsable message is built from the raw incoming text, because no
			// parsed properties exist.
			return MessageBuilder.createErrorMessage(message);
		}

		// The clone is taken before the framework runs because createNewEquinoxProperties rewrites
		// equinoxProperties in place; the backup keeps the incoming via, session and application
		// name. If cloning fails, the backup keeps whatever the previous call left in it, which is
		// null on the first call.
		try {
			bakEquinoxProperties = (EquinoxProperties) equinoxProperties
					.clone();
		} catch (CloneNotSupportedException e) {
			ECLog.w("cannot back up equinox properties", e);
		}
		DataBuffer dataBuffer = new DataBuffer();

		GlobalData globalData = createGlobalData(transform, dataBuffer);

		AFProxy afProxy = new AFProxy();
		String response = "";
		try {
			// Both branches run the same steps. The debug branch also dumps the properties before
			// and after the run, and times afProxy.execute; the other branch passes a null timer.
			if (!ECLog.isDebugEnable()) {

				afProxy.createModel();
				afProxy.prepareModelObject(dataBuffer, globalData,
						equinoxProperties);
				afProxy.execute(null);
				ECDialogue eDialg = afProxy.getECDialogue();
				EquinoxProperties newProperties = createNewEquinoxProperties(
						eDialg,
						afProxy.getNewEquinoxRawData(),
						afProxy.getNewEquinoxInstance());
				response = createResponseMessage(newProperties, dataBuffer);

			} else {

				displayData("INCOMING DATA");

				afProxy.createModel();
				afProxy.prepareModelObject(dataBuffer, globalData,
						equinoxProperties);
				timeCounter.afStart();
				timeCounter.getPeriodTimeMillis(System.currentTimeMillis());
				afProxy.execute(timeCounter);
				timeCounter.stampApplicationTime();
				ECDialogue eDialg = afProxy.getECDialogue();
				EquinoxProperties newProperties = createNewEquinoxProperties(
						eDialg,
						afProxy.getNewEquinoxRawData(),
						afProxy.getNewEquinoxInstance());

				// After createNewEquinoxProperties, equinoxProperties and newProperties are the
				// same object, so this dump shows the outgoing values.
				displayData("OUTGOING DATA");

				response = createResponseMessage(newProperties, dataBuffer);
			}

			// The check is a strict comparison on the String's character count. For example, with
			// outgoingMsgSize 1000, a 999-character response is returned, but a 1000-character one
			// is rejected.
			if (response.length() < outgoingMsgSize) {
				return response;
			} else {
				ECLog.e("Failed,response message is limited size(bytes) - outgoing message size : "
						+ outgoingMsgSize + " - " + response.length());
				return MessageBuilder.createRejectMessage(bakEquinoxProperties);
			}
		} catch (Exception e) {
			ECLog.e("application error", e);
			try {
				return MessageBuilder.createRejectMessage(bakEquinoxProperties);
			} catch (MessageBuilderException ce) {
				ECLog.e("Failed,create reject message", ce);
			}
		} catch (Throwable t) {
			// Errors that are not Exceptions are only logged and then also fall through to the
			// error message.
			ECLog.f("Error occur", t);
		}
		return MessageBuilder.createErrorMessage(message);
	}

	/**
	 * Create Global Data
	 * 
	 * @param transform
	 * @param dataBuffer
	 * @return GlobalData
	 */
	private GlobalData createGlobalData(MessageTransform transform,
			DataBuffer dataBuffer) {

		GlobalDataProxy proxy = null;
		List<E01Data> eData = transform.getE01Data();
		// With no E01 entries the proxy gets only the buffer, and no message type, ids or status
		// are set. With exactly one entry, that entry's command name, description, result code and
		// data are copied onto the proxy. With several entries only the list is passed. In both
		// non-empty cases the invoke value becomes both the transaction id and the message id.
		if (eData == null || eData.isEmpty()) {
			proxy = new GlobalDataProxy(dataBuffer);
		} else {
			if (eData.size() == 1) {
				proxy = new GlobalDataProxy(dataBuffer, eData);
				proxy.setCmdName(eData.get(0).getCmdName());
				proxy.setDescription(eData.get(0).getDescription());
				proxy.setResultCode(eData.get(0).getResultCode());
				proxy.setData(eData.get(0).getData());
			} else {
				proxy = new GlobalDataProxy(dataBuffer, eData);
			}
			proxy.setMessageType(transform.getE01MessageType());
			proxy.setTransactionId(transform.getE01Invoke());
			proxy.setMessageId(transform.getE01Invoke());
			proxy.setStatus(EStatus.Recieve);
		}
		return proxy.getGlobalData();
	}

	// Create Equinox Properties from Action Framework
	private EquinoxProperties createNewEquinoxProperties(ECDialogue eDialg,
			List<EquinoxRawData> eRawDatas, String eInstance)
			throws EC02ControllerException, ECValidationException {

		// A null dialogue is raised as a controller exception, which execute turns into a reject
		// message.
		if (eDialg == null)
			throw new EC02ControllerException(MSG_ERROR_ECDIALOGUE_NULL);

		EquinoxProperties result = null;

		// All values are read into locals before result is repointed at equinoxProperties. Routing
		// values come from the backup, and diag, timeout, state and ret come from the dialogue's
		// properties.
		if ((result = eDialg.getProperties()) != null) {

			String via = bakEquinoxProperties.getVia();
			String session = bakEquinoxProperties.getSession();
			String appName = bakEquinoxProperties.getApplicationName();
			String diag = result.getDiag();
			String timeout = result.getTimeout();
			String state = result.getState();
			String ret = result.retriveRet();

			// reuse the incoming properties as the outgoing ones
			result = equinoxProperties;
			result.setVia(via);
			result.setSession(session);
			result.setDiag(diag);
			result.setApplicationName(appName);
			result.setFrom(bakEquinoxProperties.getApplicationName() + "."
					+ "ES00");
			// A null or empty state defaults to idle and logs a warning.
			if (state != null && !state.isEmpty()) {
				result.setState(state);
			} else {
				state = "idle";
				result.setState(state);
				ECLog.w("state not set");
			}
			// An idle state, compared case-insensitively, always clears the session whatever ret
			// was. For example, state "IDLE" with ret "5" gives RET_CLEARSESSION, while state
			// "wait" with an empty ret gives RET_SUCCESS.
			if ("idle".equalsIgnoreCase(state)) {
				result.setRet(RET_CLEARSESSION);
			} else {
				if (ret != null && !ret.isEmpty()) {
					result.setRet(ret);
				} else {
					result.setRet(RET_SUCCESS);
				}
			}
			if (timeout != null && !timeout.isEmpty()) {
				result.setTimeout(timeout);
			} else {
				result.setTimeout(DEFAULT_TIMEOUT);
			}
			// Empty raw data is stored as null. Otherwise the list is validated first, and an
			// ECValidationException propagates to execute, which answers with a reject.
			if (eRawDatas == null || eRawDatas.isEmpty()) {
				result.setRawData(null);
			}else{
				ECValidation.validate(eRawDatas);
				result.setRawData(eRawDatas);
			}
			result.setInstance(eInstance);
		} else {
			throw new EC02ControllerException(
					"outgoing Equinox properties not found");
		}

		return result;
	}

	/**
	 * Builds the whole dump as one string from the equinoxProperties field and logs it once at
	 * debug level; each raw data entry is listed with its index, event type, message and every
	 * attribute on its own line.
	 */
	private void displayData(String action) {
		String debug = "=== >> " + action;
		debug += "\n-->applicationName  :  "
				+ equinoxProperties.getApplicationName();
		debug += "\n-->session  : " + equinoxProperties.getSession()
				+ "\n-->via  : " + equinoxProperties.getVia() + "\n-->from  : "
				+ equinoxProperties.getFrom() + "\n-->diag  : "
				+ equinoxProperties.getDiag() + "\n-->state  : "
				+ equinoxProperties.getState() + "\n-->timeout  : "
				+ equinoxProperties.getTimeout() + "\n\n-->rawdata(s)  : "
				+ (equinoxProperties.getRawDataSize() > 0 ? String
						.valueOf(equinoxProperties.getRawDataSize())
						: "no raw data");
		if (equinoxProperties.getRawDataSize() > 0) {
			int index = 0;
			for (EquinoxRawData data : equinoxProperties.getRawDatas()) {
				debug += "\n-->raw data index : " + index++
						+ "\n\t-->raw event type : " + data.getRawEventType()
						+ "\n\t-->messsage : " + data.getRawDataMessage();
				for (Map.Entry<String, String> d : data.getRawDataAttributes()
						.entrySet()) {
					debug += "\n\t-->" + d.getKey() + " : " + d.getValue();
				}
			}
		}
		ECLog.d(debug);
	}

	/**
	 * buildMessage must run before getResultMessage, since the result is read from the builder
	 * only after building.
	 */
	private String createResponseMessage(EquinoxProperties properties,
			DataBuffer dataBuffer) throws MessageBuilderException {
		MessageBuilder builder = new MessageBuilder(properties, dataBuffer);
		builder.buildMessage();
		return builder.getResultMessage();
	}
}
