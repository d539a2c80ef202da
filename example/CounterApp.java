package example;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;

/**
 * An example application: it answers each request raw data with a response that carries its own
 * warm setting Greeting and the count of requests in the session, kept in its instance. Each
 * request also writes a log (E06) and a stat (E04).
 */
public class CounterApp extends AbstractAF {
	private ArrayList<EquinoxRawData> requests;

	@Override
	public boolean verifyAFConfiguration(String configuration) {
		return configuration.contains("<Greeting");
	}

	@Override
	public Object extractInstance(String instance) {
		return new int[] { instance == null || instance.isEmpty() ? 0 : Integer.parseInt(instance) };
	}

	@Override
	public void extractRawData(Object instance, ArrayList<EquinoxRawData> rawDatas) {
		requests = rawDatas;
	}

	@Override
	public ECDialogue actionProcess(EquinoxProperties properties, ArrayList<EquinoxRawData> rawDatas, Object instance) {
		int[] count = (int[]) instance;
		count[0]++;
		getUtils().writeLog("example", "request " + count[0] + " of session " + properties.getSession());
		getUtils().incrementStats("example.request");
		EquinoxProperties result = new EquinoxProperties();
		result.setState("active");
		return new ECDialogue(result, instance);
	}

	@Override
	public ArrayList<EquinoxRawData> constructRawData(Object instance) {
		String greeting = getUtils().getHmWarmConfig().get("Greeting").get(0);
		ArrayList<EquinoxRawData> responses = new ArrayList<>();
		for (EquinoxRawData request : requests) {
			if ("request".equals(request.getType())) {
				EquinoxRawData response = new EquinoxRawData();
				response.setTo(request.getOrig());
				response.setName(request.getName());
				response.setType("response");
				response.setInvoke(request.getInvoke());
				response.setRawMessage(greeting + ", request " + ((int[]) instance)[0]);
				responses.add(response);
			}
		}
		return responses;
	}

	@Override
	public String composeInstance(Object instance) {
		return String.valueOf(((int[]) instance)[0]);
	}
}
