/*
 * Gives each log level a numeric code, from 0 for DEBUG to 9 for AFATAL.
 */
package ec02.enums;

public enum ELogLevel {
	DEBUG(0),
	INFO(1),
	WARN(2),
	ERROR(3),
	FATAL(4),
	ADEBUG(5),
	AINFO(6),
	AWARN(7),
	AERROR(8),
	AFATAL(9);
	
	int levelCode;
	ELogLevel(int levelCode){
		this.levelCode = levelCode;
	}
	
	public int getLevelCode(){
		return this.levelCode;
	}
}
