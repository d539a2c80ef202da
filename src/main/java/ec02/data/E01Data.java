/*
 * Holds one E01 entry: its command, result code, description, data, list of key objects, an
 * identifier, an extend flag, and atomic-counter settings. The constructor chosen decides the
 * identifier. An int is stored as a decimal string in mid, a String goes into id, and the
 * no-argument form sets neither. The result code, description and data getters turn null into an
 * empty string.
 */
package ec02.data;

import ec02.af.data.KeyObject;
import ec02.enums.ECommandName;

import java.util.ArrayList;

public class E01Data {

	private ArrayList<KeyObject> keyObjects;
	private String resultCode = null;
	private String description = null;
	private String data = null;
	private boolean isExtend = false;
	private ECommandName cmdName = null;
	private String mid = null;
	private String id = null;
	private boolean isAtomic;
	private String atomicName = "";
	private long atomicValue = 0;
	private Long atomicMin = null;
	private Long atomicMax = null;

	/**
	 * For example, new E01Data(42) gives getMid() "42" and getId() null.
	 */
	public E01Data(int mid) {

		this.isAtomic = false;
		this.mid = String.valueOf(mid);
		this.keyObjects = new ArrayList<>();

	}

	public E01Data(String id) {

		this.isAtomic = false;
		this.id = id;
		keyObjects = new ArrayList<>();

	}

	public E01Data() {

		this.isAtomic = false;
		this.keyObjects = new ArrayList<>();

	}

	public String getMid() {
		return mid;
	}

	/**
	 * Returns the first key object, or null when the list is empty.
	 */
	public KeyObject getKeyObject() {
		return this.keyObjects.size() > 0 ? this.keyObjects.get(0) : null;
	}

	/**
	 * Replaces the whole list with a new one-element list, so any key objects added earlier are
	 * dropped.
	 */
	public void setKeyObject(KeyObject keyObject) {
		this.keyObjects = new ArrayList<>();
		this.keyObjects.add(keyObject);
	}

	public void addKeyObjectToList(KeyObject keyObject) {
		this.keyObjects.add(keyObject);
	}

	public void extendMessage() {
		isExtend = true;
	}

	public boolean isExtends() {
		return isExtend;
	}

	/**
	 * Returns the live list itself, so changes made by callers show up in this object.
	 */
	public ArrayList<KeyObject> getEKeyObjects() {
		return keyObjects;
	}

	public void setKeyObjects(ArrayList<KeyObject> keyObjects) {
		this.keyObjects = keyObjects;
	}

	public String getData() {
		return data == null ? "" : data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getResultCode() {

		return resultCode == null ? "" : resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public String getDescription() {
		return description == null ? "" : description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * setCmdName must have been called first, because the enum is dereferenced here.
	 */
	public String getCmdName() {
		return cmdName.getCommandName();
	}

	public void setCmdName(ECommandName cmdName) {
		this.cmdName = cmdName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Assigns the given flag and returns the value it was set to.
	 */
	public boolean isAtomicMessage(boolean isAtomic) {
		return this.isAtomic = isAtomic;

	}

	public boolean isAtomic() {
		return this.isAtomic;
	}

	public String getAtomicName() {
		return atomicName;
	}

	public void setAtomicName(String atomicName) {
		this.atomicName = atomicName;
	}

	public long getAtomicValue() {
		return atomicValue;
	}

	public void setAtomicValue(long value) {
		this.atomicValue = value;
	}

	/**
	 * The bounds are Long and stay null when unset, unlike atomicValue, which defaults to 0.
	 */
	public Long getAtomicMin() {
		return atomicMin;
	}

	public void setAtomicMin(Long atomicMin) {
		this.atomicMin = atomicMin;
	}

	public Long getAtomicMax() {
		return atomicMax;
	}

	public void setAtomicMax(Long atomicMax) {
		this.atomicMax = atomicMax;
	}	
}
