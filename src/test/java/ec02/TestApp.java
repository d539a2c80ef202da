/*
 * Acts as the application the tests drive. load builds and loads a minimal configuration that
 * names this class, message wraps text as a request, and the overridden callbacks run in turn.
 * extractRawData keeps the first raw data, actionProcess picks its action from that data's text,
 * and constructRawData answers it. The instance is a StringBuilder that actionProcess appends "+"
 * to and composeInstance turns back into text.
 */
package ec02;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.AFCachePool;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.af.data.KeyObject;
import ec02.af.exception.ActionProcessException;
import ec02.af.exception.ConstructRawDataException;
import ec02.af.utils.AlarmCategory;
import ec02.af.utils.AlarmSeverity;
import ec02.af.utils.AlarmType;
import ec02.config.ConfigLoader;
import ec02.data.E01Data;
import ec02.enums.ECommandName;
import ec02.enums.ELogLevel;
import ec02.exception.EquinoxUtilitiesException;
import ec02.utils.RegularMachine;

import java.util.ArrayList;

/**
 * The application the tests run: the first request raw data's text chooses what it does.
 */
public class TestApp extends AbstractAF {
	/**
	 * Static, so a test can read the global data of the latest actionProcess call.
	 */
	public static GlobalData lastGlobalData;
	/**
	 * Set by extractRawData; actionProcess and constructRawData read it, so they depend on that
	 * call coming first.
	 */
	private EquinoxRawData request;

	/**
	 * A configuration of this application with the given warm elements, loaded as the server does.
	 */
	public static String load(String warm) {
		RegularMachine.start();
		// The cold identity g1, s1, i1 matches the values passed to firstLoad; returning the
		// string lets tests derive altered variants with replace.
		String config = "<configuration><cold><Application group=\"g1\" service=\"s1\" instance=\"i1\"/>"
				+ "<Listener port=\"18089\" backlog=\"10\"/>"
				+ "<Library directory=\"target\" name=\"test\" function=\"ec02.TestApp\"/></cold>"
				+ "<warm><SFLOG value=\"INFO|WARN|ERROR|FATAL\"/><Setting value=\"one\"/>" + warm + "</warm></configuration>";
		ConfigLoader.getInstance().firstLoad(config, "g1", "s1", "i1");
		return config;
	}

	public static String message(String text, String instance) {
		return "<EquinoxMessage ret=\"0\" session=\"ss1\" via=\"app.ES00.1\" from=\"cl.ES01\">"
				+ "<EquinoxRawData name=\"HTTP\" orig=\"cl.ES01\" to=\"app.ES00\" type=\"request\" invoke=\"i9\">" + text
				+ "</EquinoxRawData>" + instance + "</EquinoxMessage>";
	}

	@Override
	public boolean verifyAFConfiguration(String configuration) {
		return true;
	}

	@Override
	public Object extractInstance(String instance) {
		return new StringBuilder(instance);
	}

	@Override
	public void extractRawData(Object instance, ArrayList<EquinoxRawData> rawDatas) {
		request = rawDatas.get(0);
	}

	@Override
	public ECDialogue actionProcess(EquinoxProperties properties, ArrayList<EquinoxRawData> rawDatas, Object instance)
			throws ActionProcessException {
		lastGlobalData = getUtils().getGlobalData();
		String text = request.getRawDataMessage();
		if ("fail".equals(text)) {
			throw new ActionProcessException("fail");
		} else if ("db".equals(text)) {
			E01Data search = new E01Data("7");
			search.setCmdName(ECommandName.SEARCH);
			search.setKeyObject(new KeyObject("subscriber", new String[] { "10.0.0.1", "k1" }));
			E01Data increase = new E01Data();
			increase.setCmdName(ECommandName.INCREASE);
			increase.isAtomicMessage(true);
			increase.setAtomicName("counter");
			increase.setAtomicValue(5);
			increase.setAtomicMin(0L);
			increase.setAtomicMax(100L);
			getUtils().getGlobalData().addE01Data(search);
			getUtils().getGlobalData().addE01Data(increase);
			E01Data range = new E01Data("8");
			range.setCmdName(ECommandName.SEARCH);
			range.extendMessage();
			range.setKeyObject(new KeyObject(new String[] { "10.0.0.0/8", "k1" }));
			getUtils().getGlobalData().addE01Data(range);
			getUtils().getGlobalData().setE01Invoke("inv-db");
			getUtils().getGlobalData().setE01Resource("1");
		} else if (text.startsWith("cache ")) {
			// "cache k=v" keeps an entry; "cache k" logs the value of k and the nearest one, then drops k
			String[] entry = text.substring(6).split("=");
			// substring(6) drops "cache ". For example, "cache 668=north" splits into two parts
			// and is kept for 1000, while "cache 668" gives one part and takes the lookup branch.
			if (entry.length == 2) {
				getUtils().addCacheEntry("prefix", entry[0], entry[1], 1000);
			} else {
				// Logs the exact entry, then nearestSearch's result, and then removes the exact
				// key. For example, asking for 66812 while only 668 is kept logs "null north".
				getUtils().writeLog("applog", getUtils().getCacheEntry("prefix", entry[0]) + " "
						+ AFCachePool.getInstance().nearestSearch("prefix", entry[0]));
				getUtils().removeCacheEntry("prefix", entry[0]);
			}
		} else if (text.startsWith("local:")) {
			getUtils().writeLocalLog(ELogLevel.INFO, "testlog", text);
		} else {
			// Any other text logs, counts a stat and raises an alarm, so a single reply carries
			// all three outputs.
			getUtils().writeLog("applog", "logged " + text);
			getUtils().incrementStats("appstat");
			getUtils().raiseAlarm("appalarm", new String[] { "a", "b" }, AlarmSeverity.MAJOR, AlarmCategory.APPLICATION,
					AlarmType.Normal);
		}
		((StringBuilder) instance).append("+");
		EquinoxProperties result = new EquinoxProperties();
		result.setState("active");
		return new ECDialogue(result, instance);
	}

	@Override
	public ArrayList<EquinoxRawData> constructRawData(Object instance) throws ConstructRawDataException {
		EquinoxRawData response = new EquinoxRawData();
		try {
			// The reply's ctype is the configured group, g1 under load; a lookup failure becomes
			// ConstructRawDataException.
			response.setCType(getUtils().getConfigurationValue("//Application/@group"));
		} catch (EquinoxUtilitiesException e) {
			throw new ConstructRawDataException(e.getMessage());
		}
		response.setTo(request.getOrig());
		response.setName(request.getName());
		response.setType("response");
		// The body is the first warm Setting value, "one" under load, so reloading Setting changes
		// every later reply.
		response.setRawMessage(getUtils().getHmWarmConfig().get("Setting").get(0));
		ArrayList<EquinoxRawData> responses = new ArrayList<>();
		responses.add(response);
		return responses;
	}

	@Override
	public String composeInstance(Object instance) {
		return instance.toString();
	}
}
