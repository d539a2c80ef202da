/*
 * Pairs the short routing codes RR and RC with their full method names.
 */
package ec02.enums;

public enum ERoutingMethod {
	RR("round_robin"),
	RC("routing context");
	
	String fullMethodName = "";
	ERoutingMethod(String fullMethodName){
		this.fullMethodName = fullMethodName;
	}
	
	public String getFullMethodName(){
		return this.fullMethodName;
	}
}
