package ec02.server;

import ec02.af.abstracts.AbstractAF;
import ec02.config.ConfigLoader;
import ec02.controller.EC02Controller;
import ec02.data.CallerFacade;
import ec02.exception.ConfStrValidationException;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.ECLog;
import ec02.utils.ECStringUtils;
import ec02.utils.ModelFactory;
import ec02.utils.TimeCounter;
import ec02.utils.XML;
import ec02.validation.ConfStrValidation;

import java.io.File;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * 
 * ECHandler is main hand-shaking interface that let AS can initial 
 * configuration and send the request to EC02 for getting the result 
 * from AF 
 *
 */
public class EC02Handler implements IConstant, IMessage {
		
	/**
	 * Reload EC02 configuration file. And , the result value will be return to user.<br>
	 * If return value is "OK" , it means that reload operation is success. otherwise, 
	 * reload operation is fail. 
	 * 
	 * @param config	(String) xml configuration string.
	 * @return 			(String) reload result value.
	 */
	public String reloadConfig(String config) {
		
		// An empty or null config returns null without logging.
		if(config == null || config.isEmpty()) {
			return null;
		}
		
		// The && short-circuits, so reload runs only after verification returns "OK". A failure at
		// either step gives null.
		if(!("OK".equals(verifyAFConfig(config)) && ConfigLoader.getInstance().reload(config))) {
			ECLog.w(MSG_ERROR_CANT_RELOAD);	
			return null;
		} else {
			ECLog.i(MSG_FINISHED_RELOAD);	
			return "OK";
		}
	}
	
	/**
	 * Returns "OK" or null. The string must pass structural validation before any model is built.
	 */
	public String verifyAFConfig(String config) {
		try {
			ConfStrValidation validation = new ConfStrValidation();
			validation.validate(config);

		} catch(ConfStrValidationException e) {
			ECLog.e(e);
			return null;
		}
		
		try {
			ModelFactory modelFactory = new ModelFactory();
			// A fresh model of the configured library class is created on every call.
			modelFactory.setModel(CallerFacade.getLibraryFunction());
			modelFactory.createModel();
			
			AbstractAF model = modelFactory.getModel();
			
			ConfigLoader configLoader = ConfigLoader.getInstance();
			// The model gets the current cold and warm configuration before it verifies the new
			// string.
			model.getUtils().setHmColdconfig(configLoader.getColdConfiguration());
			model.getUtils().setHmWarmConfig(configLoader.getWarmConfiguration());
			
			if(model.verifyAFConfiguration(config)) {
				
				XPath xpath = XPathFactory.newInstance().newXPath();
				Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(config)));
				String libDir = xpath.evaluate("//Library/@directory", document);
				NodeList javaLibs = (NodeList) xpath.evaluate("//JavaLibrary", document, XPathConstants.NODESET);
				String jarPath = "";
				
				//檢查所有的LIB檔是否存在
				for(int i = 0; i < javaLibs.getLength(); i++) {
					// The path is the directory joined with each value, so "lib" and "a.jar" give
					// "lib/a.jar". The first missing file rejects the whole config.
					jarPath = libDir + "/" + javaLibs.item(i).getAttributes().getNamedItem("value").getNodeValue();
					if(!new File(jarPath).exists()) {
						ECLog.f("Library not found : " + jarPath);
						return null;
					}
				}
				
				//配置檔校驗OK
				return "OK";
				
			}else {
				return null;
			}			
			
		} catch(Exception e) {
			ECLog.f(e);
			return null;
		}
	}
	
	/**
	 * This method is handle client request and get the inquiry result from application server
	 * 
	 * @param incomingMsg	(String) the request message string.
	 * @return 				(String) the result message.
	 */
	public String handle(String incomingMsg, int mode) {
		String outgoingMsg = "";
		
		if(incomingMsg == null || incomingMsg.isEmpty()) {
			ECLog.e("incoming message is null or empty");
			return null;
		}
		
		//Set session info to debug extractor
		String session = XML.extractValueFromAttribute(incomingMsg, "session");
		// A session is cached only once, and only when tracing is on and the message holds a trace
		// number.
		if(CallerFacade.isTraceNumberEnable() && !CallerFacade.hasTraceNumberSession(session)
				&& CallerFacade.getTraceNumber().hasNumber(incomingMsg)) {
			CallerFacade.addCache(session);
		}
		//EC02 Controller
		EC02Controller ec = new EC02Controller();
		//Trim the message : incoming
		if(CallerFacade.getConfig().isIncomingMsgTrim()) {
			incomingMsg = ECStringUtils.trimString(incomingMsg);
		}

		if(!ECLog.isDebugEnable()) {
			outgoingMsg = ec.process(incomingMsg, mode);
		} else {
			
			TimeCounter counter = new TimeCounter();
			//Set session info to debug extractor
			session = XML.extractValueFromAttribute(incomingMsg, "session");
			if(CallerFacade.isTraceNumberEnable() && !CallerFacade.hasTraceNumberSession(session)
					&& CallerFacade.getTraceNumber().hasNumber(incomingMsg)) {
				CallerFacade.addCache(session);
			}
			
			// The thread takes the session name only on the debug path, which tags that request's
			// log lines.
			Thread.currentThread().setName(session);
			//Debug on
			ECLog.d("\n#====> Incoming Message :" + incomingMsg);
			outgoingMsg = ec.process(incomingMsg, mode, counter);
			//Debug on
			ECLog.d("\n#====> Outgoing Message is:" + outgoingMsg);

			//EC02 Top-Down process (including handle tools and library)
			ECLog.d("\n-->TIME,total Processing Time(msec) : " + counter.getTotalProcessTime()
					+ "\n-->TIME,application process (msec) :" + counter.getAFProcessTime()
					+ "\n-->TIME,ec02 process(msec) : " + counter.getECProcessTime());
		}

		// An empty result becomes null, so trimming is applied only to non-empty output.
		if(outgoingMsg == null || outgoingMsg.isEmpty()) {
			ECLog.w("outgoing message is null or empty");
			return null;
		}else if(CallerFacade.isOutgoingMsgTrim()) {
			outgoingMsg = ECStringUtils.trimString(outgoingMsg);
		}
		
		return outgoingMsg;
	}
	
}
