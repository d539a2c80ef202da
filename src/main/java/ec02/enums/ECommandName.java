package ec02.enums;

import ec02.interfaces.constant.IConstant;

/**
 * Database (E01) commands; getCommandName gives the text written into the message.
 */
public enum ECommandName {
	ADD(IConstant.E01_ADD),
	DELETE(IConstant.E01_DELETE),
	SEARCH(IConstant.E01_SEARCH),
	REPLACE(IConstant.E01_REPLACE),
	INCREASE("increase");

	private String commandName;

	ECommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getCommandName() {
		return this.commandName;
	}
}
