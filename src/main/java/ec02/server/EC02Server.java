package ec02.server;

import ec02.af.data.ServiceFarm;
import ec02.af.utils.ConnectionPool;
import ec02.config.ConfigLoader;
import ec02.data.CallerFacade;
import ec02.interfaces.constant.IConstant;
import ec02.interfaces.constant.IMessage;
import ec02.utils.ECLog;
import ec02.utils.RegularMachine;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Locale;

/**
 * EC02Server主要是確保程序可以順利的運作,包含配置檔的取得及正確性的驗證,<br>
 * 程序是否符合開發作業流程的驗證,plugin API的回傳值是否符合EC02規範,加上一<br>
 * 些log的記載還有一些工具的介面設計...所以這並不是單純的程序傳遞工作,而是負<br>
 * 有功能框架整合的意義。<br>
 * <br>
 * 這裡面主要是確保EC02的運作正確
 * 
 *
 */
public final class EC02Server implements IConstant, IMessage {
	
	/**
	 * These defaults are always replaced by the arguments, because startup exits unless all four
	 * are given.
	 */
	private static String serviceGroup = "defaultGroup";
	private static String serviceName = "defaultService";
	private static String serviceInstance = "defaultInstance";
	private static String xmlConfigString = "";
	
	private EC02Server() {}

	@Override
	public Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
	
	/**
	 * Server的進入點，啟動前必須要有服務資訊: <group><br>
	 * ->服務群組名<br>
	 * <service><br>
	 * ->服務名稱<br>
	 * <instance><br>
	 * ->Instance名稱<br>
	 * <configXmlString><br>
	 * ->主設定檔xml字串<br>
	 * 
	 * @param args	input parameter.
	 */
	@SuppressWarnings("deprecation")
	public static void main(String[] args) throws IOException {
		try {
		    // All four arguments are positional, and fewer than four falls into the usage branch.
		    serviceGroup = args[0];
		    serviceName = args[1];
		    serviceInstance = args[2];
		    xmlConfigString = args[3];
		 } catch (ArrayIndexOutOfBoundsException e) {
			/*
			 * Missing start parameters: write the usage message to the console log file
			 */
			
			PrintStream outStream = null;
			FileOutputStream consoleFOS = null;
			PrintStream originalOut = System.out;
			PrintStream originalErr = System.err;
			
			try {
				// The file is opened in append mode, so earlier console output is kept.
				String consoleFile = "./log/ec_console";
								
				//copy console log to another file for inspection
				consoleFOS = new FileOutputStream(consoleFile, true);
				outStream = new PrintStream(consoleFOS);

				// If the file can't be opened, the streams stay unchanged and the usage line goes
				// to the original console.
				System.setOut(outStream);
				System.setErr(outStream);
			} catch(Exception ex) {}
			
		    System.out.println("Java main need: <group> <service> <instance> <configXmlString>");
		    
		    //Recover to default
		    System.setOut(originalOut);
		    System.setErr(originalErr);
		    if(consoleFOS != null) {
		    	consoleFOS.close();
		    }
		    if(outStream != null) {
		    	outStream.close();
		    }
		    
		    // The exit status is 0 here and on initialization failure too.
		    System.exit(0);
			
		} //try

		/*
		 * EC2 Bootstrap
		 */
		if(!initialize()) {
			ECLog.f(MSG_ERROR_NOT_INITIAL_SERVICE);
			System.exit(0);
		}		
		
		/*
		 * execute main process thread
		 */
		startMainThread();
			
		/*
		 * application level ready
		 */
		ECLog.i("application level ready");
	}

	/**
	 * EC02 bootstrap initialize<br>
	 * <br>
	 * 把EC02必須要有的工具進行起始化
	 * 
	 * @return true means initialize is success; otherwise, it is fail.
	 */
	private static boolean initialize() {
		// The configuration must load before the steps that follow. Any failure returns false, and
		// main then exits.
		try {
			//1) start RegularMachine
			RegularMachine.start();
			//set Default Locale to US
			Locale.setDefault(Locale.US);
			
			//2) ConfigLoader is configuration loader
			ConfigLoader config = ConfigLoader.getInstance();
			if(!config.firstLoad(xmlConfigString, serviceGroup, serviceName, serviceInstance)) {
				ECLog.f("Load configuration Error");
				return false;
			}

			/*
			 *display version
			 */
			displayVersion();
			
			/**
			 * 3)check application function class name which can be implements by application
			 *  developer
			 */
			verifyApplicationFunction();

			//4)Initial Application Framework Log Configuration
			if(config.isCustomLogEnable()) {
				config.initialAFLogConfiguration();
			}

			//5)Initial trace number extractor
			if(config.isTraceNumberEnable()) {
				config.initialTraceFile();
			}
			
			//6)Initial connector service farm
			if(config.isServiceFarmEnable()) {
				List<ServiceFarm> farms = config.getServiceFarms();
				
				ConnectionPool pool = ConnectionPool.getInstance();
				for(ServiceFarm farm : farms) {
					pool.registServiceFarm(farm);
				}
			}
			
		} catch(ClassNotFoundException e) {
			ECLog.f(MSG_ERROR_CLASS_NOT_FOUND + e.getMessage(), e);
			return false;
		} catch(Exception e) {
			ECLog.f(e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * check the application class which will be extension by application developers.
	 * 
	 * @throws ClassNotFoundException
	 */
	private static void verifyApplicationFunction() throws ClassNotFoundException {
		String className = CallerFacade.getLibraryFunction();
		if(Class.forName(className) == null) {
			throw new ClassNotFoundException();
		}		
	}
		
	/**
	 * create and run the main thread
	 */
	private static void startMainThread() {
		// main returns after starting this thread. The process keeps running while the thread
		// does.
		new Thread(new MainThread()).start();		
	}
	
	private static void displayVersion() {
		Version version = new Version("");
		ECLog.i(version.display());		
	}
	
}
