package com.selrefen.webtoon.iap;

/**
 * Gson serializes this envelope by field name, so method and param become the JSON keys sent to
 * the server.
 */
public class CommandRequest {

	public final String method; // 단말과 서버간 통신 action 명칭
	public final CommandRequest$Parameter param; // 단말의 Request data 객체 ( 단말이 보내는 data ) 

	private CommandRequest(String method, CommandRequest$Parameter param) {
		this.method = method;
		this.param = param;
	}

	/**
	 * 
	 * @param command 명령
	 * @param param params
	 * @return Request 객체
	 */
	public static CommandRequest makeRequest(String command, CommandRequest$Parameter param) {
		return new CommandRequest(command, param);
	}
}
