/*
 * Holds trace settings: a type, where "none" means disabled; a directory and file name that form
 * the trace path; and a set of numbers kept as map keys with empty values. Numbers can be matched
 * exactly or as substrings of an event.
 */
package ec02.data;

import java.util.HashMap;
import java.util.Map;

public class TraceNumber {

	private String type = "none";
	private String directory = "";
	private String fileName = "";
	private Map<String, String> traceNumbers;	
	private String fullPath = "/opt/equinoxAS/trace.trc";

	public TraceNumber() {
		traceNumbers = new HashMap<>();
	}
	/**
	 * Rebuilds fullPath on each call, replacing the default; for example, directory "/var/log" and
	 * file "t.trc" give "/var/log//t.trc".
	 */
	public String getFullPathFile(){
		this.fullPath = this.directory+"//"+this.fileName;
		return this.fullPath;
	}

	/**
	 * Matches any registered number that appears anywhere in the event; for example, number "0812"
	 * matches event "from=0812345", whereas containTraceNumbers needs an exact key.
	 */
	public boolean hasNumber(String event) {
		
		for(Map.Entry<String,String> e : this.traceNumbers.entrySet()){
			if(event.contains(e.getKey())){
				return true;
			}
		}
		return false;
	}

	public boolean isEnable() {
		return !("none".equals(this.type));
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDirectory() {
		return directory;
	}

	public void setDirectory(String directory) {
		this.directory = directory;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public boolean containTraceNumbers(String number){
		return this.traceNumbers.containsKey(number);
	}
	
	public void addNumber(String number){
		this.traceNumbers.put(number, "");
	}

	
}
