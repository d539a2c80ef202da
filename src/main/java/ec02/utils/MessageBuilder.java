/*
 * Builds the outgoing XML text for one Equinox message and keeps it in resultMessage. The
 * constructor takes the log, stat, alarm and E01 command lists and their presence flags from a
 * DataBuffer. buildMessage then writes the EquinoxMessage root from the properties, copies each
 * raw data entry, adds one generated section per flagged kind and closes with the EquinoxInstance
 * trailer. getResultMessage returns an empty string until buildMessage has run. Two static helpers
 * turn a received message into a reply: createErrorMessage by regex rewriting of the text, and
 * createRejectMessage by editing the properties and building them with a flag-free builder.
 */
package ec02.utils;

import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.KeyObject;
import ec02.config.ConfigLoader;
import ec02.data.AlarmData;
import ec02.data.CallerFacade;
import ec02.data.E01Data;
import ec02.data.LogData;
import ec02.data.StatData;
import ec02.enums.ECommandName;
import ec02.exception.MessageBuilderException;
import ec02.exception.NumberConversionException;
import ec02.interfaces.constant.IConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBuilder implements IConstant {
	/**
	 * Stays empty until buildMessage finishes, and is replaced on each call.
	 */
	private String							resultMessage		= "";
	private EquinoxProperties				equinoxProperties;
	private List<LogData>					logs;
	private List<AlarmData>					alarms;
	private List<StatData>					stats;
	/**
	 * Written as the invoke attribute of the E01 request and kept when the buffer's invoke is null
	 * or empty.
	 */
	private String							e01Invoke			= "default_invoke";
	/**
	 * A null or empty resource makes genE01 address the request to the ".0" suffix.
	 */
	private String							e01Resource			= "";

	/**
	 * The flags are set only by the buffer constructor and are the only gates in buildMessage, so
	 * lists given through setlogs, setAlarms or setStats on a no-arg builder are never written.
	 */
	private boolean							hasLog				= false;
	private boolean							hasAlarm			= false;
	private boolean							hasStat				= false;
	private boolean							hasE01ListCommand	= false;
	/**
	 * Holds the buffer's own list reference, which genE01ListCommands locks while reading.
	 */
	private List<E01Data>					e01ListCommandDatas;
	
	private String							applicationName		= "";


	public MessageBuilder() {
	}

	public MessageBuilder(EquinoxProperties equinoxProperties, DataBuffer dataBuffer) {
		this.equinoxProperties = equinoxProperties;
		// The assignment inside the condition stores the flag, so the list is fetched only when
		// the buffer reports content.
		if (hasLog = dataBuffer.hasLog()) { // CHECK IS NEED LOG?
			logs = dataBuffer.getLog(); // GET ALL LOG FROM BUFFER
		}

		if (hasStat = dataBuffer.hasStat()) { // CHECK IS NEED STAT?
			stats = dataBuffer.getStat(); // GET ALL STAT FROM BUFFER
		}

		if (hasAlarm = dataBuffer.hasAlarm()) { // CHECK IS NEED ALARM?
			alarms = dataBuffer.getAlarm(); // GET ALL ALARM FROM BUFFER
		}

		if (dataBuffer.getInvoke() != null && !dataBuffer.getInvoke().isEmpty()) {
			e01Invoke = dataBuffer.getInvoke();
		}
		e01Resource = dataBuffer.getE01Resource();

		this.applicationName = equinoxProperties.getApplicationName();
		// The flag comes from emptiness, so an empty command list adds no E01 raw data at all.
		hasE01ListCommand = !dataBuffer.getE01ListCommands().isEmpty();
		e01ListCommandDatas = dataBuffer.getE01ListCommands();
	}

	public void setlogs(List<LogData> logs) {
		this.logs = logs;
	}

	public void setAlarms(List<AlarmData> alarms) {
		this.alarms = alarms;
	}

	public void setStats(List<StatData> stats) {
		this.stats = stats;
	}

	/**
	 * Needs equinoxProperties to be set first, either by the buffer constructor or by
	 * setEquinoxProperties, because every root attribute is read from it.
	 */
	public void buildMessage() throws MessageBuilderException {
		StringBuffer fullxmlMessage = new StringBuffer(EC_MESSAGE_META_DATA);
		String timeoutStr = null;

		// The timeout attribute carries the configured value only when the update flag is on, and
		// otherwise the literal "none".
		if (equinoxProperties.getTimeoutUpdateFlag()) {
			timeoutStr = equinoxProperties.getTimeout();
		} else {
			timeoutStr = "none";
		}

		// Root attribute values are appended as they are, without XML encoding.
		fullxmlMessage.append("<EquinoxMessage ");
		fullxmlMessage.append("diag").append("=\"").append(equinoxProperties.getDiag()).append("\" ");
		fullxmlMessage.append("from").append("=\"").append(equinoxProperties.getFrom()).append("\" ");
		fullxmlMessage.append("ret").append("=\"").append(equinoxProperties.retriveRet()).append("\" ");
		fullxmlMessage.append("session").append("=\"").append(equinoxProperties.getSession()).append("\" ");
		fullxmlMessage.append("via").append("=\"").append(equinoxProperties.getVia()).append("\" ");
		fullxmlMessage.append("timeout").append("=\"").append(timeoutStr).append("\" ");
		fullxmlMessage.append(">");

		final ArrayList<EquinoxRawData> rawDatas = equinoxProperties.getRawDatas(); // GET RAWDATAS FROM EQUINOXPROPERTIES
		if (rawDatas != null && !rawDatas.isEmpty()) {
			final int rawDatasSize = rawDatas.size(); // GET RAWDATAS SIZE
			EquinoxRawData rawData;
			Map<String, String> rawDataAttributes;
			boolean isTextHml = false;
			for (int i = 0; i < rawDatasSize; i++) {
				fullxmlMessage.append("<EquinoxRawData ");
				rawData = rawDatas.get(i); // GET EACH RAWDATA FROM RAWDATAS
				rawDataAttributes = rawData.getRawDataAttributes();
				isTextHml = false;
				// Attributes come out in the map's iteration order. Each value is encoded only
				// when the CallerFacade outgoing-encode switch is on.
				for (Map.Entry<String, String> en : rawDataAttributes.entrySet()) {
					fullxmlMessage.append(en.getKey()).append("=\"");
					fullxmlMessage.append((CallerFacade.isOutgoingMsgEncode()?XML.encode(en.getValue()):en.getValue()));
					fullxmlMessage.append("\" ");
					// For ctype text/html the body goes into a val attribute instead of the
					// element content. For example, a body of " <b>hi</b> " is trimmed and encoded
					// into val, and the element is left empty. If val already exists, the body is
					// dropped because isTextHml is still set.
					if (en.getKey().equals("ctype") && en.getValue().equals("text/html")) {
						isTextHml = true;
						if (!rawDataAttributes.containsKey("val")) {
							fullxmlMessage.append("val=\"");
							fullxmlMessage.append(XML.encode(rawData.getRawDataMessage().trim()));
							fullxmlMessage.append("\" ");
						}
					}
				}

				// Raw data with no invoke attribute gets "default_invoke", which keeps every
				// copied entry carrying an invoke.
				if (!rawDataAttributes.containsKey("invoke")) {
					fullxmlMessage.append(" invoke=\"").append("default_invoke").append("\" ").append(">");
				} else {
					fullxmlMessage.append(">");
				}

				// Bodies of other content types are written as element content verbatim, with no
				// encoding.
				if (!isTextHml) {
					fullxmlMessage.append(rawData.getRawDataMessage());
				}
				fullxmlMessage.append("</EquinoxRawData>"); // FINISH RAW DATA
			}

		}

		// Generated sections follow the copied raw data in a fixed order: logs, stats, alarms,
		// then the E01 request.
		if (hasLog)
			genLog(fullxmlMessage);
		if (hasStat)
			genStat(fullxmlMessage);
		if (hasAlarm)
			genAlarm(fullxmlMessage);
		if (hasE01ListCommand)
			genE01(fullxmlMessage);

		fullxmlMessage.append("<EquinoxInstance>").append("<value val=\"");
		// The instance value has the form state::instance::sequence, and only the instance part is
		// subject to the encode switch.
		fullxmlMessage.append(equinoxProperties.getState()).append("::").append((CallerFacade.isOutgoingMsgEncode()?XML.encode(equinoxProperties.getInstance()):equinoxProperties.getInstance())).append("::").append(equinoxProperties.getInstanceSeq());
		fullxmlMessage.append("\" />").append("</EquinoxInstance>").append("</EquinoxMessage>");

		resultMessage = fullxmlMessage.toString(); // SET fullxmlMessage TO resultMessage

	}

	/**
	 * Groups logs by service, with one noreply EQLOG raw data per group addressed to
	 * application.E06.service. A null or empty service counts as "0". For example, services "a",
	 * "", "a" give two elements: "a" holding two log tags and "0" holding one.
	 */
	private void genLog(StringBuffer stringBuffer) { // FOR GEN LOG TAG
		StringBuffer logBuffer;
		LogData log;
		// The list is read under its own lock so that writers synchronising on the same list
		// cannot change it mid-loop.
		synchronized (logs) {
			HashMap<String, StringBuffer> unSplitedLogs = new HashMap<>();
			int size = logs.size();
			for (int i = 0; i < size; i++) {
				log = logs.get(i); // GET EACH LOG OBJECT FROM LOGS

				final String service;
				if (log.getService() != null && !log.getService().isEmpty()) {
					service = log.getService();
				} else {
					service = "0";
				}

				// The opening tag is created once per service, and later entries for that service
				// are appended to the same buffer.
				if (!unSplitedLogs.containsKey(service)) {
					StringBuffer newRawDataLog = new StringBuffer("<EquinoxRawData ");
					newRawDataLog.append("to").append("=\"").append(applicationName).append(".").append("E06").append(".").append(service).append("\" ");
					newRawDataLog.append("name").append("=\"").append("EQLOG").append("\" ");
					newRawDataLog.append("type").append("=\"").append("noreply").append("\" ");
					newRawDataLog.append(">");
					unSplitedLogs.put(service, newRawDataLog);
				}
				logBuffer = new StringBuffer("<log "); // GEN LOG XML TAG
				logBuffer.append("name").append("=\"").append(log.getName()).append("\" "); // LOG NAME
				// This encoding switch is read from ConfigLoader, not from CallerFacade as in
				// buildMessage.
				logBuffer.append("value").append("=\"").append(ConfigLoader.getInstance().isOutgoingMsgEncode()?XML.encode(log.getlog()):log.getlog()).append("\"").append("/>"); // LOG VALUE
				unSplitedLogs.put(service, unSplitedLogs.get(service).append(logBuffer));
			}

			// Each group is closed here. Group order follows HashMap iteration, not the order of
			// the logs.
			for (Map.Entry<String, StringBuffer> en : unSplitedLogs.entrySet()) {
				stringBuffer.append(en.getValue()).append("</EquinoxRawData>");
			}
		}
		if (ECLog.isDebugEnable()) {
			// This count is read after the lock has been released.
			ECLog.d("Log called : " + logs.size());
		}
	}

	/**
	 * Works like genLog, but the per-service noreply EQALARM elements are addressed to
	 * application.E03.service.
	 */
	private void genAlarm(StringBuffer stringBuffer) { // FOR GEN ALARM TAG
		StringBuffer alarmBuffer;
		AlarmData alarm;

		synchronized (alarms) {
			HashMap<String, StringBuffer> unSplitedAlarms = new HashMap<>();
			int size = alarms.size();
			for (int i = 0; i < size; i++) {
				alarm = alarms.get(i); // GET ALARM OBJECT FROM ALARM[i]
				final String service;
				if (alarm.getService() != null && !alarm.getService().isEmpty()) {
					service = alarm.getService();
				} else {
					service = "0";
				}

				if (!unSplitedAlarms.containsKey(service)) {
					StringBuffer newRawDataLog = new StringBuffer("<EquinoxRawData ");
					newRawDataLog.append("to").append("=\"").append(applicationName).append(".").append("E03").append(".").append(service).append("\" ");
					newRawDataLog.append("name").append("=\"").append("EQALARM").append("\" ");
					newRawDataLog.append("type").append("=\"").append("noreply").append("\" ");
					newRawDataLog.append(">");
					unSplitedAlarms.put(service, newRawDataLog);
				}

				String alarmValueDescription = ""; // ALARM VALUE DESCRIPTION STRING
				// Joins the value array with "|", so ["cpu","90"] becomes "cpu|90"; an empty array
				// gives an empty value.
				for (int j = 0; j < alarm.getValue().length; j++) {
					alarmValueDescription += alarm.getValue()[j]; // ADD VALUE.STRING TO ALARM VALUE DESCRIPTION STRING
					if (j != alarm.getValue().length - 1) {
						alarmValueDescription += "|"; // ADD SPLIT CHARACTOR TO ALARM VALUE DESCRIPTION STRING
					}
				}

				alarmBuffer = new StringBuffer("<alarm ");
				alarmBuffer.append("name").append("=\"").append(alarm.getName()).append("\" "); // ALARM
				alarmBuffer.append("value").append("=\"").append(ConfigLoader.getInstance().isOutgoingMsgEncode()?XML.encode(alarmValueDescription):alarmValueDescription).append("\" ");
				// Severity, category and type names come from the alarm's enum-like objects and
				// are never encoded.
				alarmBuffer.append("severity").append("=\"").append(alarm.getAlarmSeverity().getSeverityName()).append("\" ");
				alarmBuffer.append("category").append("=\"").append(alarm.getAlarmCategory().getCategoryName()).append("\" ");
				alarmBuffer.append("type").append("=\"").append(alarm.getAlarmType().getType()).append("\" ");
				alarmBuffer.append("/>");
				unSplitedAlarms.put(service, unSplitedAlarms.get(service).append(alarmBuffer));
			}

			for (Map.Entry<String, StringBuffer> en : unSplitedAlarms.entrySet()) {
				stringBuffer.append(en.getValue()).append("</EquinoxRawData>");
			}
		}
		if (ECLog.isDebugEnable()) {
			ECLog.d("Alarm called : " + alarms.size());
		}
	}

	/**
	 * Works like genLog, but the per-service noreply EQSTAT elements are addressed to
	 * application.E04.service. Stat name and type are written without encoding.
	 */
	private void genStat(StringBuffer stringBuffer) { // FOR GEN STAT TAG
		StringBuffer statBuffer;
		StatData stat;
		synchronized (stats) {
			HashMap<String, StringBuffer> unSplitedStats = new HashMap<>();
			int size = stats.size();
			for (int i = 0; i < size; i++) {
				stat = stats.get(i); // GET STAT OBJECT FROM STATS[i]
				final String service;
				if (stat.getService() != null && !stat.getService().isEmpty()) {
					service = stat.getService();
				} else {
					service = "0";
				}

				if (!unSplitedStats.containsKey(service)) {
					StringBuffer newRawDataLog = new StringBuffer("<EquinoxRawData ");
					newRawDataLog.append("to").append("=\"").append(applicationName).append(".").append("E04").append(".").append(service).append("\" ");
					newRawDataLog.append("name").append("=\"").append("EQSTAT").append("\" ");
					newRawDataLog.append("type").append("=\"").append("noreply").append("\" ");
					newRawDataLog.append(">");
					unSplitedStats.put(service, newRawDataLog);
				}

				statBuffer = new StringBuffer("<stats ");
				statBuffer.append("name").append("=\"").append(stat.getName()).append("\" "); // STAT
				statBuffer.append("type").append("=\"").append(stat.getType()).append("\"").append("/>");
				unSplitedStats.put(service, unSplitedStats.get(service).append(statBuffer));
			}

			for (Map.Entry<String, StringBuffer> en : unSplitedStats.entrySet()) {
				stringBuffer.append(en.getValue()).append("</EquinoxRawData>");
			}
		}

		if (ECLog.isDebugEnable()) {
			ECLog.d("Stat called : " + stats.size());
		}
	}

	/**
	 * Wraps every queued command in one db request raw data. For example, application "svc" with
	 * an empty resource is addressed to "svc.E01.0".
	 */
	private void genE01(StringBuffer entireRawDataBuffer) { // FOR GEN E01 RAWDATA
		final StringBuffer e01RawDataBuffer; // STRING BUFFER E01 RAW DATA BUFFER
		String e01Address = ""; // E01 ADDRESS

		if (e01Resource == null || e01Resource.isEmpty()) {
			e01Address = applicationName + "." + "E01" + "." + "0"; // DEFAULT E01 ADDRESS = E01.0
		} else {
			e01Address = applicationName + "." + "E01" + "." + e01Resource;
		}
		
		e01RawDataBuffer = new StringBuffer("<EquinoxRawData "); // RAWDATA TAG
		
		e01RawDataBuffer.append("to").append("=\"").append(e01Address).append("\" "); // TO
		e01RawDataBuffer.append("name").append("=\"").append("db").append("\" ");
		e01RawDataBuffer.append("ctype").append("=\"").append("db").append("\" ");
		e01RawDataBuffer.append("type").append("=\"").append("request").append("\" ");
		e01RawDataBuffer.append("invoke").append("=\"").append(e01Invoke).append("\" ");
		e01RawDataBuffer.append(">"); // END TAG

		// Commands are written between the opening and closing tags, so this call must stay
		// between these two appends.
		genE01ListCommands(e01RawDataBuffer);
		e01RawDataBuffer.append("</EquinoxRawData>"); // FINISH E01RAWDATA TAG

		entireRawDataBuffer.append(e01RawDataBuffer);
	}

	/**
	 * Writes each command in one of three shapes. A command marked extends becomes ext-message
	 * with comma-joined keys. An atomic command becomes a self-closing atomic tag. Any other
	 * command becomes a message element with nested foreign elements, one per extra key object.
	 */
	private void genE01ListCommands(StringBuffer e01RawDataBuffer) {
		int e01ArraySize = 0;
		E01Data e01DataObject = null;
		synchronized (e01ListCommandDatas) {
			e01ArraySize = e01ListCommandDatas.size();
			for (int i = 0; i < e01ArraySize; i++) {
				e01DataObject = e01ListCommandDatas.get(i); // GET COMMAND DATA FROM E01LIST
				String objectType = e01DataObject.getId(); // GET ID FROM E01LIST
				String commandName = e01DataObject.getCmdName(); // GET COMMAND NAME FROM E01LIST
				if (e01DataObject.isExtends()) {
					StringBuilder keyValue = new StringBuilder();
					KeyObject key = e01DataObject.getKeyObject();
					int keySize = key.getKeySize();
					for(int j = 0; j < keySize;j++){
						// Only the first key passes through chkKey, and the rest are joined as
						// given. For example, keys ["k","x","y"] give "k,x,y".
						if(j==0){
							keyValue.append(chkKey(key.getKey(j)));
						} else{
							keyValue.append(key.getKey(j));
						}
						if (j != key.getKeySize() - 1) {
							keyValue.append(",");
						}
					}
					e01RawDataBuffer.append("<ext-message command=\"")
									.append(commandName)
									.append("\" ")
									.append("id=\"")
									.append(objectType)
									.append("\" ")
									.append("objecttype=\"")
									.append(e01DataObject.getKeyObject().getObjectType())
									.append("\" ")
									.append("key=\"")
									.append(keyValue.toString())
									.append("\" ")
									.append("data=\"")
									.append(CallerFacade.isOutgoingMsgEncode()?XML.encode(e01DataObject.getData()):e01DataObject.getData())
									.append("\"/>");
				} else if (e01DataObject.isAtomic()) {
					e01RawDataBuffer.append("<atomic ").append("command=\"").append(commandName).append("\"")
									.append(" name=\"").append(e01DataObject.getAtomicName()).append("\"");
					// The id attribute is left out when the id is null or empty.
					if (objectType != null && !objectType.isEmpty()) {
						e01RawDataBuffer.append(" id=\"").append(objectType).append("\"");
					}
					// Value, min and max are written only for an INCREASE command, matched
					// case-insensitively. Min and max are written only when they are non-null.
					if (commandName.equalsIgnoreCase(ECommandName.INCREASE.name())) {
						e01RawDataBuffer.append(" value=\"").append(e01DataObject.getAtomicValue()).append("\"");
						if (e01DataObject.getAtomicMin() != null) {
							e01RawDataBuffer.append(" ").append("min").append("=\"").append(e01DataObject.getAtomicMin().toString()).append("\"");
						}
						if (e01DataObject.getAtomicMax() != null) {
							e01RawDataBuffer.append(" ").append("max").append("=\"").append(e01DataObject.getAtomicMax().toString()).append("\"");
						}
					}
					e01RawDataBuffer.append(" />");

				} else {
					// The first key object opens message, and each further one opens a foreign
					// nested inside the previous one. The data tag goes inside the innermost
					// element. For example, three key objects give message > foreign > foreign >
					// data, closed by two foreign tags and one message tag.
					int keysSize = e01DataObject.getEKeyObjects().size();
					for (int k = 0; k < keysSize; k++) {
						if (k == 0) {
							e01RawDataBuffer.append("<message ").append("command=\"").append(commandName).append("\" ")
											.append("id=\"").append(objectType).append("\" ");
						} else {
							e01RawDataBuffer.append("<foreign ");
						}
						// Only key0 passes through chkKey, while key1 to key4 are written as
						// given.
						e01RawDataBuffer.append("objecttype ").append("=\"").append(e01DataObject.getEKeyObjects().get(k).getObjectType()).append("\" ")
										.append("key0").append("=\"").append(chkKey(e01DataObject.getEKeyObjects().get(k).getKey0()))
										.append("\" ").append("key1").append("=\"").append(e01DataObject.getEKeyObjects().get(k).getKey1())
										.append("\" ").append("key2").append("=\"").append(e01DataObject.getEKeyObjects().get(k).getKey2())
										.append("\" ").append("key3").append("=\"").append(e01DataObject.getEKeyObjects().get(k).getKey3())
										.append("\" ").append("key4").append("=\"").append(e01DataObject.getEKeyObjects().get(k).getKey4())
										.append("\" ").append(">");
						if (k == keysSize - 1) {
							e01RawDataBuffer.append("<data ").append("value").append("=\"").append(CallerFacade.isOutgoingMsgEncode()?XML.encode(e01DataObject.getData()):e01DataObject.getData()).append("\"/>");
						}
					}
					// Starts at 1 because the first key object opened message rather than a
					// foreign element.
					for(int l = 1;l<keysSize;l++){
						e01RawDataBuffer.append("</foreign>");
					}
					e01RawDataBuffer.append("</message>");
				}

			}
		}
	}

	public String getResultMessage() { // GET USER'S MESSAGE RESULT
		return resultMessage;
	}

	public void setEquinoxProperties(EquinoxProperties equinoxProperties) {
		this.equinoxProperties = equinoxProperties;

	}

	public String getE01Invoke() {
		return e01Invoke;
	}

	public void setE01Invoke(String e01Invoke) {
		this.e01Invoke = e01Invoke;
	}

	// IPV4 KEYS ARE CONVERTED TO BINARY, A RANGE IS CUT TO ITS NETMASK LENGTH
	private String chkKey(String key) {
		// Returned as empty when an address does not have exactly four octets or its conversion
		// throws.
		String tmpUniqueKeyValue = "";
		// Plain IPv4 is tested first, so a key with a subnet suffix goes to the second branch only
		// when this pattern does not match it.
		if (RegularMachine.matches(EC_REGEX_IPV4, key)) {
			String[] uniqueKeyValueSplit = key.split("\\.");
			StringBuilder octetIPBinary = new StringBuilder();
			try {
				if (uniqueKeyValueSplit.length == 4) {
					// The four octet conversions are concatenated in order, from the first octet
					// to the last.
					octetIPBinary.append(NumberConversion.DecimalToBinary(uniqueKeyValueSplit[0]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(uniqueKeyValueSplit[1]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(uniqueKeyValueSplit[2]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(uniqueKeyValueSplit[3]));
					tmpUniqueKeyValue = octetIPBinary.toString();
				}
			} catch (NumberConversionException e) {
				// The conversion failure is logged and the key becomes empty instead of
				// propagating.
				ECLog.w("", e);
			}
		} else if (RegularMachine.matches(EC_REGEX_IPV4_WITH_SUBNET, key)) {
			String[] uniqueKeyValueSplit = key.split("/");
			String octetIPs = uniqueKeyValueSplit[0];
			String netmask = uniqueKeyValueSplit[1];
			String[] octetIpSplit = octetIPs.split("\\.");
			StringBuilder octetIPBinary = new StringBuilder();
			try {
				if (octetIpSplit.length == 4) {
					octetIPBinary.append(NumberConversion.DecimalToBinary(octetIpSplit[0]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(octetIpSplit[1]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(octetIpSplit[2]));
					octetIPBinary.append(NumberConversion.DecimalToBinary(octetIpSplit[3]));
					tmpUniqueKeyValue = octetIPBinary.toString().substring(0, Integer.valueOf(netmask));
				}
			} catch (Exception e) {
				ECLog.w("", e);
			}
		} else {
			// Keys that are not addresses pass through unchanged.
			tmpUniqueKeyValue = key;
		}
		return tmpUniqueKeyValue;
	}

	/**
	 * Turns a received message text into an error reply. A null or empty input is returned
	 * unchanged.
	 */
	public static String createErrorMessage(String data) {
		if (ECValidation.isNotNullOrEmpty(data)) {
			String to = XML.extractValueFromAttribute(data, "from");
			String updatedFrom = "";
			if (!to.isEmpty()) {
				// Only the part before the first dot is kept, so from="app.E02.1" gives
				// from="app.ES00" and to="app.E02.1".
				updatedFrom = (to.split("[.]"))[0] + ".ES00";
			}
			// A one- or two-digit ret becomes 1. These patterns need whitespace around ret, to and
			// from, so attributes without it are left as they are.
			data = data.replaceAll("\\sret=['\"][0-9]{1,2}[\"']\\s+", " ret=\"1\" ")
					// TYPE=REQUEST TO TYPE=RESPONSE
					.replaceAll("type=[\"']request[\"']", " type=\"response\" ")
					// SET DIAG
					.replaceAll("diag=[\"'][\\s]*[\"']", " diag=\"ec02 internal error\" ")
					// SET TO ATTRIBUTE
					.replaceAll("\\sto=['\"][\\w\\d.]*['\"]\\s", " to=\"" + to + "\" ")
					// SET FROM ATTRIBUTE
					.replaceAll("\\sfrom=['\"][\\w\\d.]*['\"]\\s", " from=\"" + updatedFrom + "\" ");
		}
		return data;

	}

	/**
	 * Changes the given properties in place, so the caller's object keeps the reply values
	 * afterwards.
	 */
	public static String createRejectMessage(EquinoxProperties ep) throws MessageBuilderException {
		if (ep == null) {
			throw new MessageBuilderException("equinox property is null");
		}
		ep.setRet("2");
		ep.setDiag("application error");
		// The reply comes from the application's ES00 address.
		ep.setFrom(ep.getApplicationName() + ".ES00");
		List<EquinoxRawData> data = ep.getRawDatas();
		int size = data.size();
		for (int i = 0; i < size; i++) {
			EquinoxRawData input = data.get(i);
			// Each raw data goes back to its orig address as a response. The orig attribute is
			// then removed so it is not copied into the output.
			input.setTo(input.getOrig());
			input.setType("response");
			try {
				input.removeAttr("orig");
			} catch (Exception e) {
				// A failed removal is only logged, and that entry is still built.
				ECLog.w(e);
			}
		}
		// The no-arg builder has every section flag false, so the reply holds only the root, the
		// raw data and the instance trailer.
		MessageBuilder msgBuilder = new MessageBuilder();
		msgBuilder.setEquinoxProperties(ep);
		msgBuilder.buildMessage();
		return msgBuilder.getResultMessage();
	}
}
