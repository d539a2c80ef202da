/*
 * Drives one processing pass of a model object built by ModelFactory. Calls must come in order:
 * createModel, then prepareModelObject to give the model its buffer, global data, cold and warm
 * config and properties, then execute. execute runs five model steps in a fixed order on a single
 * extracted object. It keeps their results in fields, which the three getters read back
 * afterwards.
 */
package ec02.af.proxy;

import ec02.af.abstracts.AbstractAF;
import ec02.af.data.ECDialogue;
import ec02.af.data.EquinoxProperties;
import ec02.af.data.EquinoxRawData;
import ec02.af.data.GlobalData;
import ec02.data.CallerFacade;
import ec02.exception.ModelFactoryException;
import ec02.utils.DataBuffer;
import ec02.utils.ECLog;
import ec02.utils.ModelFactory;
import ec02.utils.TimeCounter;

import java.util.ArrayList;
import java.util.List;

public class AFProxy {

	private AbstractAF cmdModelObj;
	private EquinoxProperties propObj;
	private ECDialogue ecDialogue;
	private ArrayList<EquinoxRawData> newRaws;
	private String newInstance;
	
	/**
	 * Builds the model from CallerFacade.getLibraryFunction through ModelFactory. Every later
	 * method dereferences cmdModelObj, so this must be called first.
	 */
	public void createModel() throws ModelFactoryException{
		
		ModelFactory factory = new ModelFactory();
		
		factory.setModel(CallerFacade.getLibraryFunction());
		factory.createModel();
		cmdModelObj = factory.getModel();
	}
	
	public void prepareModelObject (DataBuffer dBuffer, GlobalData gData, EquinoxProperties prop) {
		
		// propObj is kept here because execute reads both the instance and the raw data list from
		// it.
		propObj = prop;
		cmdModelObj.getUtils().setDatabuffer(dBuffer);
		cmdModelObj.getUtils().setGlobalData(gData);
		cmdModelObj.getUtils().setHmColdconfig(CallerFacade.getColdConfig());
		cmdModelObj.getUtils().setHmWarmConfig(CallerFacade.getWarmConfig());
		cmdModelObj.setEquinoxProperties(prop);
	}
	
	/**
	 * Both branches run the same sequence, and the debug branch only adds a log of elapsed time
	 * from timeCounter after each step. Order matters: extractRawData and actionProcess work on
	 * the object that extractInstance returns, and constructRawData and composeInstance read that
	 * same object afterwards.
	 */
	public void execute(TimeCounter timeCounter) throws Exception {		
		try {
			if(!ECLog.isDebugEnable()) {
				Object o = cmdModelObj.extractInstance(propObj.getInstance());
				cmdModelObj.extractRawData(o, propObj.getRawDatas());
				
				ecDialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), o);
				
				newRaws		= cmdModelObj.constructRawData(o);
				newInstance = cmdModelObj.composeInstance(o);
			} else {
				
				Object o = cmdModelObj.extractInstance(propObj.getInstance());
				ECLog.d("extract instance completed :: " + timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
				cmdModelObj.extractRawData(o, propObj.getRawDatas());
				ECLog.d("extract raw data completed ::" + timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				ecDialogue = cmdModelObj.actionProcess(propObj, propObj.getRawDatas(), o);
				ECLog.d("action process completed :: " + timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				newRaws		= cmdModelObj.constructRawData(o);
				ECLog.d("construct rawdata completed :: " + timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
				
				newInstance = cmdModelObj.composeInstance(o);
				ECLog.d("compose instance completed :: " + timeCounter.getPeriodTimeMillis(System.currentTimeMillis()));
			}
		} catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Holds the dialogue from the last execute that got through actionProcess, and is null before
	 * any such run.
	 */
	public ECDialogue getECDialogue() {
		return ecDialogue;
	}
	
	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<EquinoxRawData> getNewEquinoxRawData() {
		return newRaws;
	}
	
	public String getNewEquinoxInstance() {
		return newInstance;
	}
}
