/*
 * Names configuration keys as enum constants; cold and warm match IConfiguration's two key groups,
 * and name() of constants such as HomeDirectory or SFLOG equals the key strings there.
 */
package ec02.enums;

public enum EConfiguration {
	cold,
	warm,
	HomeDirectory,
	Application,
	Listener,
	Library,
	ECProperties,
	ThreadPool,
	AutoCpuUtilize,
	CpuUtilizeList,
	JavaOption,
	JavaLibrary, 
	StatInterval,
	HousekeeperInterval,
	RestartDelay,
	ServerMaxSession,
	ServerReadTimeout,
	ServerWriteTimeout,
	ServerIdleTimeout,
	IncomingMsgDecode, 
	OutgoingMsgEncode,
	IncomingMsgTrim,
	OutgoingMsgTrim,
	SFLOG,
	AFLOG,
	LogMaxFileSize,
	HiddenInstance;
}
