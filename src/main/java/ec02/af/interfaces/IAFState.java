/*
 * Contract for one state step: doAction takes the AF, an instance object and a raw data list, and
 * returns a String.
 */
package ec02.af.interfaces;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.EquinoxRawData;

import java.util.ArrayList;

public interface IAFState {
    public String doAction(AbstractAF af, Object instance, ArrayList<EquinoxRawData> equinoxRawDatas);
}
