/*
 * Holds an optional object type and an ordered list of string keys in one HashMap: the type under
 * "objectType" and each key under its decimal index "0", "1", and so on. The single-value getters
 * return an empty string for an absent entry instead of null. getObjectAndKey joins the type and
 * the keys with "|" into one composite string. For example, type "user" with keys "a" and "b"
 * gives "user|a|b".
 */
package ec02.af.data;

import ec02.interfaces.constant.IConstant;

import java.util.HashMap;

public class KeyObject implements IConstant {

    /**
     * One map holds both the type and the indexed keys. getKeySize relies on "objectType" being
     * the only entry that is not an index.
     */
    private HashMap<String, String> contents = null;
    /**
     * Returned in place of null by getObjectType, getKey0 to getKey4 and getKey.
     */
    private final String defaultValue = "";

    public KeyObject() {
        super();
        this.contents = new HashMap<String, String>();
    }

    /**
     * @param keys
     */
    public KeyObject(String... keys) {
        super();
        String keyName = null;
        this.contents = new HashMap<String, String>();
        // No objectType is stored here, so getObjectAndKey starts with the separator. For keys
        // ("a", "b") the map is {"0":"a","1":"b"}, and the result is "|a|b".
        for (int i=0; i<keys.length; i++) {
            keyName = keys[i];
            this.contents.put(String.valueOf(i), keyName);
        }
    }

    /**
     * @param objectType
     * @param keys
     */
    public KeyObject(String objectType, String[] keys) {
        super();
        String keyName = null;
        this.contents = new HashMap<String, String>();
        // A null objectType is still stored as an entry. getKeySize then subtracts it,
        // getObjectType returns "", and getObjectAndKey starts with no type text.
        this.contents.put("objectType", objectType);
        for (int i=0; i<keys.length; i++) {
            keyName = keys[i];
            this.contents.put(String.valueOf(i), keyName);
        }
    }

    /**
     * @return
     */
    public String getObjectType() {
        String _type = this.contents.get("objectType");
        if (null == _type)
            return this.defaultValue;
        return _type;
    }

    /**
     * @param objectType the objectType to set
     */
    public void setObjectType(String objectType) {
        this.contents.put("objectType", objectType);
    }

    /**
     * @return
     */
    public String getKey0() {
        String _key0 = this.contents.get("0");
        if (null == _key0)
            return this.defaultValue;
        return _key0;
    }

    /**
     * @param key0
     */
    public void setKey0(String key0) {
        this.contents.put("0", key0);
    }

    /**
     * @return
     */
    public String getKey1() {
        String _key1 = this.contents.get("1");
        if (null == _key1)
            return this.defaultValue;
        return _key1;
    }

    /**
     * @param key1
     */
    public void setKey1(String key1) {
        this.contents.put("1", key1);
    }

    /**
     * @return
     */
    public String getKey2() {
        String _key2 = this.contents.get("2");
        if (null == _key2)
            return this.defaultValue;
        return _key2;
    }

    /**
     * @param key2
     */
    public void setKey2(String key2) {
        this.contents.put("2", key2);
    }

    /**
     * @return
     */
    public String getKey3() {
        String _key3 = this.contents.get("3");
        if (null == _key3)
            return this.defaultValue;
        return _key3;
    }

    /**
     * @param key3
     */
    public void setKey3(String key3) {
        this.contents.put("3", key3);
    }

    /**
     * @return
     */
    public String getKey4() {
        String _key4 = this.contents.get("4");
        if (null == _key4)
            return this.defaultValue;
        return _key4;
    }

    /**
     * @param key4
     */
    public void setKey4(String key4) {
        this.contents.put("4", key4);
    }

    /**
     * @param index
     * @return
     */
    public String getKey(int index) {
        // The index is turned into its decimal string, so getKey(0) reads the same entry as
        // getKey0.
        String _key = this.contents.get(String.valueOf(index));
        if (null == _key)
            return this.defaultValue;
        return _key;
    }

    /**
     * @param index
     * @param value
     */
    public void setKey(String index, String value) {
        // The index string is stored as given. Only decimal strings can be read back through
        // getKey and getKeySet.
        this.contents.put(index, value);
    }

    /**
     * @param keys
     */
    public void setKeyObject(String[] keys) {
        String keyName = null;
        // Overwrites indices 0 to n-1 only; existing higher indices and the objectType entry stay.
        // With keys "0" to "2" present, setKeyObject({"x"}) replaces "0" and keeps "1" and "2".
        for (int i=0; i<keys.length; i++) {
            keyName = keys[i];
            this.contents.put(String.valueOf(i), keyName);
        }
    }

    /**
     * @return the keySet
     */
    public String[] getKeySet() {
        String[] _key_all = new String[this.getKeySize()];
        for (int i=0; i<this.getKeySize(); i++) {
            // Reads the raw map values, without the defaultValue substitution that the getters
            // apply.
            _key_all[i] = this.contents.get(String.valueOf(i));
        }
        return _key_all;
    }

    /**
     * @return
     */
    public String getObjectAndKey() {
        StringBuilder _c_key = null;
        String _key_index = null;
        String _key_value = this.defaultValue;
        if (null != this.contents.get("objectType"))
            _c_key = new StringBuilder(this.contents.get("objectType"));
        else
            _c_key = new StringBuilder();

        // The bound contents.size() also counts the objectType entry, so the loop probes one index
        // past the last key when a type is set. containsKey skips any index that is absent.
        for (int i=0; i<this.contents.size(); i++) {
            _key_index = String.valueOf(i);
            if (this.contents.containsKey(_key_index)) {
                _key_value = this.contents.get(_key_index);
                _c_key.append("|").append(_key_value);
            }
        }
        return _c_key.toString();
    }

    /**
     * @return the size
     */
    public int getKeySize() {
        // The objectType entry, when there is one, is the only entry that is not an index. A type
        // plus keys "0" to "2" is a map size of 4 and a key size of 3.
        return this.contents.size() - (this.contents.containsKey("objectType") ? 1 : 0);
    }

}
