/*
 * Pairs an EquinoxProperties with any instance object; the two-argument constructor stores both
 * through the setters, while the empty constructor leaves both null.
 */
package ec02.af.data;

public class ECDialogue {
	private EquinoxProperties properties;
	private Object oInstance;

	public ECDialogue(){
	
	}
	public ECDialogue(EquinoxProperties properties, Object oInstance){
		setProperties(properties);
		setoInstance(oInstance);
	}
	public void setProperties(EquinoxProperties prop){
		this.properties = prop;
	}
	public EquinoxProperties getProperties(){
		return this.properties;
	}
	public void setoInstance(Object obj){
		this.oInstance = obj;
	}
	public Object getoInstance(){
		return this.oInstance;
	}
}
